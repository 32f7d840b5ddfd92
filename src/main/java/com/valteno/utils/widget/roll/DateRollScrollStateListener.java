package com.valteno.utils.widget.roll;

/**
 * Maintains scrolling, which the date change listeners check before refreshing.
 */
class DateRollScrollStateListener implements RollStateListener {
	final ZVnDateRollView dateRollView;
	DateRollScrollStateListener(ZVnDateRollView view) {
		dateRollView = view;
	} 
	
	@Override
	public void onRollStart(RollView wheel) {
		// Set when a roll starts, so the change listeners skip refresh while it moves.
		dateRollView.scrolling = true;
		if (dateRollView.changedListener != null && dateRollView.changedListener instanceof ZVnDateRollView.ScrollAwareChangedListener) {
			((ZVnDateRollView.ScrollAwareChangedListener) dateRollView.changedListener).onScrollStarted();
		}
	}

	@Override
	public void onRollStop(RollView wheel) {
		// Cleared when a roll stops; the date reached is then applied once.
		dateRollView.scrolling = false;
		if (dateRollView.changedListener != null && dateRollView.changedListener instanceof ZVnDateRollView.ScrollAwareChangedListener) {
			((ZVnDateRollView.ScrollAwareChangedListener) dateRollView.changedListener).onScrollEnded();
		}
		dateRollView.refresh();
	}
}
