/*
 * Steps the controller's Scroller once per message and reports the change in y to the callback. It
 * re-posts the same message at once until the Scroller finishes, then settles after message 0 or
 * ends the scroll after message 1.
 */
package com.valteno.utils.widget.roll;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final ScrollController controller;

    ScrollHandler(ScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        controller.scroller.computeScrollOffset();
        int currentYOffset = controller.scroller.getCurrY();
        // lastY minus current y: a run from 0 to 30 yields deltas totalling -30.
        int delta = controller.lastY - currentYOffset;
        controller.lastY = currentYOffset;
        if (delta != 0) {
            controller.callback.onScrollBy(delta);
        }

        // Within one pixel of the final y counts as finished.
        if (Math.abs(currentYOffset - controller.scroller.getFinalY()) < 1) {
            controller.scroller.getFinalY();
            controller.scroller.forceFinished(true);
        }

        // A finished settle run, message 1, ends the scroll; a finished scroll run settles first.
        if (!controller.scroller.isFinished()) {
            controller.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            // scroll message finished: settle on an item
            controller.settle();
        } else {
            controller.notifyScrollEnd();
        }
    }
}
