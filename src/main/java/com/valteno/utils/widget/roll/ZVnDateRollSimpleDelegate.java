/*
 * Passes only the years and the current notifyEnabled flag to updateYearOnly, and reads the year
 * as the wheel position plus minYear.
 */
package com.valteno.utils.widget.roll;

/**
 * Year-only strategy that ignores the month and day values.
 */
class ZVnDateRollSimpleDelegate implements ZVnDateRollView.DateStrategy {
	final ZVnDateRollView dateRollView;
	ZVnDateRollSimpleDelegate(ZVnDateRollView view) {
		dateRollView = view;
	} 
	@Override
	public void updateDate(int currentYear,int startYear,int currentMonth,int startMonth,int currentDay,int startDay) {
		dateRollView.updateYearOnly(currentYear, startYear, dateRollView.notifyEnabled);
	}
	@Override
	public int getYear() {
		return (dateRollView.yearRoll.getCurrentItem() + dateRollView.minYear);
	}

	@Override
	public int getMonth() {
		// Always 0, whatever the wheels show, so callers get no month or day from this strategy.
		return 0;
	}

	@Override
	public int getDayOfMonth() {
		return 0;
	}
}
