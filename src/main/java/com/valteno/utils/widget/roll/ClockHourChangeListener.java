/*
 * On any roll change, ignores the event's values and calls updateRolls on the clock view with
 * getHour(), its hour field, getMinute() and its minute field.
 */
package com.valteno.utils.widget.roll;

class ClockHourChangeListener implements RollChangedListener {
    final ZClockRollView clockView;

    ClockHourChangeListener(ZClockRollView clockView) {
        this.clockView = clockView;
    }

    @Override
    public void onRollChanged(RollView roll, int oldValue, int newValue) {
        this.clockView.updateRolls(this.clockView.getHour(), clockView.hour, this.clockView.getMinute(), clockView.minute);
    }
}
