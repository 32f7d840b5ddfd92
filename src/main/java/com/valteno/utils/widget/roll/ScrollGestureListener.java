/*
 * Gesture callbacks for a ScrollController: a fling hands its velocity to the controller's
 * Scroller and starts the step loop, and scrolls are claimed with no action because onTouchEvent
 * already handles drags.
 */
package com.valteno.utils.widget.roll;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScrollController controller;

    ScrollGestureListener(ScrollController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        controller.lastY = 0;
        // The velocity is negated and y is bounded only by the int range. ScrollHandler's lastY
        // minus current y flips the sign back.
        controller.scroller.fling(0, controller.lastY, 0, (int) (-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // 0 is the scroll message
        controller.sendMessage(0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
