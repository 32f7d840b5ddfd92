/*
 * Callback told that a roll scrolled, with the scroll delta.
 */
package com.valteno.utils.widget.roll;

public interface RollScrollListener {
    void onRollScrolled(RollView view, int delta);
}
