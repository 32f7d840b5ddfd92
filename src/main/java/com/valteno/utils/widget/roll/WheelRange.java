/*
 * Inclusive range of item positions: start 3 with count 4 covers 3 to 6, and a count of 0 gives an
 * end of start minus 1, so the range contains nothing.
 */
package com.valteno.utils.widget.roll;

public class WheelRange {
    private int start;
    private int count;

    public WheelRange() {
        this(0, 0);
    }

    public WheelRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return getStart() + getCount() - 1;
    }

    public int getCount() {
        return this.count;
    }

    public boolean contains(int itemIndex) {
        return itemIndex >= getStart() && itemIndex <= getEnd();
    }
}
