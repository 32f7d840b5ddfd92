/*
 * Refreshes the attached date view whenever a roll it listens to changes, whatever the roll or
 * values.
 */
package com.valteno.utils.widget.roll;

class DateViewChangeListener implements RollChangedListener {
    final ZDateView dateView;

    DateViewChangeListener(ZDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onRollChanged(RollView roll, int oldVal, int newVal) {
        this.dateView.refresh();
    }
}
