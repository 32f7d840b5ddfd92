/*
 * Passes adapter data events to the roll: onChanged invalidates its items with false,
 * onInvalidated with true.
 */
package com.valteno.utils.widget.roll;

import android.database.DataSetObserver;

class RollDataObserver extends DataSetObserver {
    final RollView roll;

    RollDataObserver(RollView roll) {
        this.roll = roll;
    }

    @Override
    public void onChanged() {
        roll.invalidateItems(false);
    }

    @Override
    public void onInvalidated() {
        roll.invalidateItems(true);
    }
}
