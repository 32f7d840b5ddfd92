/*
 * Date strategy that refreshes through updateMonthWheels and reads values straight from wheel
 * positions, shifted by minYear or by one.
 */
package com.valteno.utils.widget.roll;

class ZVnDateRollDelegate implements ZVnDateRollView.DateStrategy {
	final ZVnDateRollView dateRollView;
	
	ZVnDateRollDelegate(ZVnDateRollView view) {
		dateRollView = view;
	} 
	
	@Override
	public void updateDate(int currentYear,int startYear,int currentMonth,int startMonth,int currentDay,int startDay) {
		dateRollView.updateMonthWheels(currentYear, startYear, currentMonth, startMonth, currentDay, startDay, dateRollView.notifyEnabled);
	}

	@Override
	public int getYear() {
		// Wheel positions start at minYear, so position 5 with minYear 1900 gives 1905.
		return (dateRollView.yearRoll.getCurrentItem() + dateRollView.minYear);
	}

	@Override
	public int getMonth() {
		// Zero-based positions map to one-based numbers: position 0 is month 1.
		return (dateRollView.monthRoll.getCurrentItem() + 1);
	}

	@Override
	public int getDayOfMonth() {
		return (dateRollView.dayRoll.getCurrentItem() + 1);
	}
}
