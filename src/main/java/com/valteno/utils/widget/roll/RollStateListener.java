/*
 * Pair of callbacks for a roll starting and stopping.
 */
package com.valteno.utils.widget.roll;

public interface RollStateListener {
    void onRollStart(RollView view);

    void onRollStop(RollView view);
}
