package com.valteno.utils.widget.roll;

/**
 * Year-only strategy that ignores month and day limits.
 */
class ZVnDateRollSimpleDelegate implements ZVnDateRollView.DateStrategy {
	final ZVnDateRollView dateRollView;
	ZVnDateRollSimpleDelegate(ZVnDateRollView view) {
		dateRollView = view;
	} 
	@Override
	public void setDateLimits(int minYear,int maxYear,int minMonth,int maxMonth,int minDay,int maxDay) {
		dateRollView.updateYearOnly(minYear, maxYear, dateRollView.notifyEnabled);
	}
	@Override
	public int getYear() {
		return (dateRollView.yearRoll.getCurrentItem() + dateRollView.minYear);
	}

	/**
	 * Always 0, because this strategy has no month value.
	 */
	@Override
	public int getMonth() {
		return 0;
	}

	/**
	 * Always 0, because this strategy has no day value.
	 */
	@Override
	public int getDayOfMonth() {
		return 0;
	}
}
