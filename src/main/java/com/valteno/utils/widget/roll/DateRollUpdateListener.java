package com.valteno.utils.widget.roll;

class DateRollUpdateListener implements RollChangedListener {
	final ZVnDateRollView dateRollView;
	DateRollUpdateListener(ZVnDateRollView view) {
		dateRollView = view;
	} 
	@Override
	public void onRollChanged(RollView wheel, int oldValue, int newValue) {
		// Refresh is skipped while notifications are off: during a fill by applyDate or a scroll.
		if (!dateRollView.notifyEnabled) return;
		dateRollView.refresh();
	}
}
