/*
 * Refreshes the owning ZLunarDateView whenever any roll it listens to changes its value.
 */
package com.valteno.utils.widget.roll;

class LunarDateViewChangeListener implements RollChangedListener {
    final ZLunarDateView dateView;

    LunarDateViewChangeListener(ZLunarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onRollChanged(RollView roll, int oldVal, int newVal) {
        this.dateView.refresh();
    }
}
