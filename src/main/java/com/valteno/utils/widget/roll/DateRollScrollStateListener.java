package com.valteno.utils.widget.roll;

/**
 * Maintains layoutPending, which the date change listeners check before refreshing.
 */
class DateRollScrollStateListener implements RollStateListener {
	final ZVnDateRollView dateRollView;
	DateRollScrollStateListener(ZVnDateRollView view) {
		dateRollView = view;
	} 
	
	@Override
	public void onRollStart(RollView wheel) {
		// Cleared when a roll starts, so the change listeners skip refresh while it moves.
		dateRollView.layoutPending = false;
		if (dateRollView.changedListener != null && dateRollView.changedListener instanceof ZVnDateRollView.ScrollAwareChangedListener) {
			((ZVnDateRollView.ScrollAwareChangedListener) dateRollView.changedListener).onScrollEnded();
		}
	}

	@Override
	public void onRollStop(RollView wheel) {
		// Set when a roll stops, so later value changes refresh the date view.
		dateRollView.layoutPending = true;
		if (dateRollView.changedListener != null && dateRollView.changedListener instanceof ZVnDateRollView.ScrollAwareChangedListener) {
			((ZVnDateRollView.ScrollAwareChangedListener) dateRollView.changedListener).onScrollStarted();
		}
	}
}
