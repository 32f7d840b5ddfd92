package com.valteno.utils.widget.roll;

/**
 * Turns notifyEnabled off while a roll scrolls; the date change listeners check it before
 * refreshing.
 */
class DateRollScrollStateListener implements RollStateListener {
	final ZVnDateRollView dateRollView;
	DateRollScrollStateListener(ZVnDateRollView view) {
		dateRollView = view;
	} 
	
	@Override
	public void onRollStart(RollView wheel) {
		// Cleared when a roll starts, so the change listeners skip refresh while it moves.
		dateRollView.notifyEnabled = false;
		if (dateRollView.changedListener != null && dateRollView.changedListener instanceof ZVnDateRollView.ScrollAwareChangedListener) {
			((ZVnDateRollView.ScrollAwareChangedListener) dateRollView.changedListener).onScrollStarted();
		}
	}

	@Override
	public void onRollStop(RollView wheel) {
		// Set when a roll stops; the date reached is then applied and reported once.
		dateRollView.notifyEnabled = true;
		if (dateRollView.changedListener != null && dateRollView.changedListener instanceof ZVnDateRollView.ScrollAwareChangedListener) {
			((ZVnDateRollView.ScrollAwareChangedListener) dateRollView.changedListener).onScrollEnded();
		}
		dateRollView.refresh();
	}
}
