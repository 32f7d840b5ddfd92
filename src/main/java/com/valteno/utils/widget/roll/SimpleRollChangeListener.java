/*
 * Forwards each new roll value to the ZSimpleRollView's updateRoll and keeps its current
 * highlightIndex unchanged.
 */
package com.valteno.utils.widget.roll;

class SimpleRollChangeListener implements RollChangedListener {
	final ZSimpleRollView roll;
	SimpleRollChangeListener(ZSimpleRollView view) {
		roll = view;
	}

	@Override
	public void onRollChanged(RollView wheel, int oldValue, int newValue) {
		roll.updateRoll(newValue, roll.highlightIndex);
	}
}
