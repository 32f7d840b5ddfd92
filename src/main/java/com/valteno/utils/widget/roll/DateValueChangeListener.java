package com.valteno.utils.widget.roll;

class DateValueChangeListener implements RollChangedListener {
	final ZVnDateRollView dateRollView;
	
	DateValueChangeListener(ZVnDateRollView view) {
		dateRollView = view;
	} 
	
	@Override
	public void onRollChanged(RollView wheel, int oldValue, int newValue) {
		// Refresh is skipped while a roll is scrolling.
		if (dateRollView.scrolling) return;
		dateRollView.refresh();
	}
}
