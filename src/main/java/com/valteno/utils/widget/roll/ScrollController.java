/*
 * Turns touch input and programmatic scrolls into vertical deltas for a ScrollCallback.
 * ACTION_MOVE deltas go straight to the callback, while flings and startScroll run a Scroller that
 * ScrollHandler steps through this controller's Handler. When a message-0 run finishes, settle()
 * lets the callback line up and posts message 1, and the end of that run reports onScrollEnd. The
 * scrolling flag keeps onScrollStart and onScrollEnd paired, and lastY is shared with
 * ScrollHandler and ScrollGestureListener as the last Scroller y read.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollController {
    /**
     * Message ids: 0 steps a scroll or fling, and 1 steps the settle and then ends the scroll.
     * ScrollGestureListener and ScrollHandler use the literal 0.
     */
    private final int scrollMessage = 0;
    private final int settleMessage = 1;

    public interface ScrollCallback {
        void onScrollBy(int delta);
        void onSettle();
        void onScrollStart();
        void onScrollEnd();
    }

    Handler handler = new ScrollHandler(this);

    Scroller scroller;
    ScrollCallback callback;
    private Context context;
    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);
    private GestureDetector gestureDetector;
    private float lastTouchY;
    private boolean scrolling;
    /**
     * Scroller y at the last step. It is reset to 0 before each new run, because every run starts
     * at y 0.
     */
    int lastY;

    public ScrollController(Context context, ScrollCallback callback) {
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        // Long press detection is off so a held finger is not taken as a long press.
        this.gestureDetector.setIsLongpressEnabled(false);

        this.scroller = new Scroller(context);

        this.callback = callback;
        this.context = context;
    }

    private void cancelMessages() {
        this.handler.removeMessages(this.scrollMessage);
        this.handler.removeMessages(this.settleMessage);
    }

    /**
     * onSettle may call startScroll, which posts message 0. The settle message sent after it
     * cancels that message, so the settling motion is stepped as message 1 and ends in
     * notifyScrollEnd.
     */
    final void settle() {
        this.callback.onSettle();
        sendMessage(this.settleMessage);
    }

    private void notifyScrollStart() {
        // Only the first start of a scroll reaches the callback.
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStart();
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        // The running scroll is stopped because its Scroller is replaced. Later scrolls use the
        // new interpolator.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public void startScroll(int value, int duration) {
        scroller.forceFinished(true);
        // ScrollHandler takes deltas from lastY, and the new run starts at y 0.
        lastY = 0;

        // Scrolls value pixels from 0; a duration of 0 means 400 ms.
        scroller.startScroll(0, 0, 0, value, duration != 0 ? duration : 400);
        sendMessage(scrollMessage);
        notifyScrollStart();
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A new touch stops any fling or settle and drops pending steps.
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
            scroller.forceFinished(true);
            cancelMessages();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Truncated to int. A move under one pixel leaves lastTouchY unchanged, so small moves
            // add up until they reach a pixel.
            int delta = (int) (event.getY() - lastTouchY);
            if (delta != 0) {
                notifyScrollStart();
                callback.onScrollBy(delta);
                lastTouchY = event.getY();
            }
        }
        // The event is always consumed. A release the detector does not handle, which includes one
        // without a fling, settles here. A fling settles when its Scroller finishes.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                settle();
            }
            return true;
        }
    }



    void sendMessage(int message) {
        // Both message kinds are cancelled first, so at most one is queued.
        cancelMessages();
        handler.sendEmptyMessage(message);
    }

    void notifyScrollEnd() {
        if (scrolling) {
            callback.onScrollEnd();
            scrolling = false;
        }
    }
}
