/*
 * Callback for a roll's value change, with old and new values.
 */
package com.valteno.utils.widget.roll;

public interface RollChangedListener {
    void onRollChanged(RollView view, int oldVal, int newVal);
}
