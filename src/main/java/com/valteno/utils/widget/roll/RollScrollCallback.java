/*
 * Applies scroll controller events to a roll. It moves the roll and clamps its offset to plus or
 * minus its height, keeps the scrolling flag paired with start and end notices, and springs back
 * on settle.
 */
package com.valteno.utils.widget.roll;

class RollScrollCallback implements ScrollController.ScrollCallback {
    final RollView roll;

    RollScrollCallback(RollView roll) {
        this.roll = roll;
    }

    @Override
    public void onScrollBy(int diff) {
        roll.doScroll(diff);
        int rollHeight = roll.getHeight();

        // Beyond one roll height either way, pin the offset and stop the scroller so a fling
        // cannot carry further.
        if (roll.scrollOffset > rollHeight) {
            roll.scrollOffset = rollHeight;
            roll.scroller.stop();
        } else if (roll.scrollOffset < (-rollHeight)) {
            roll.scrollOffset = -rollHeight;
            roll.scroller.stop();
        }
    }

    @Override
    public void onScrollEnd() {
        if (roll.scrolling) {
            roll.notifyScrollingEnd();
            roll.scrolling = false;
        }
        roll.scrollOffset = 0;
        roll.invalidate();
    }

    @Override
    public void onScrollStart() {
        roll.scrolling = true;
        roll.notifyScrollingStart();
    }

    @Override
    public void onSettle() {
        // An offset of one pixel or less is not animated; onScrollEnd sets it to 0.
        if (Math.abs(roll.scrollOffset) > 1) {
            roll.scroller.startScroll(roll.scrollOffset, 0);
        }
    }
}
