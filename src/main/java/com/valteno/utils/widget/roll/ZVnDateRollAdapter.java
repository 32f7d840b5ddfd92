/*
 * Reads and refreshes a lunar date for ZVnDateRollView: updates go to updateLunarWheels, and the
 * getters turn wheel positions into year, month and day.
 */
package com.valteno.utils.widget.roll;

class ZVnDateRollAdapter implements ZVnDateRollView.DateStrategy {
	final ZVnDateRollView dateRollView;
	ZVnDateRollAdapter(ZVnDateRollView view) {
		dateRollView = view;
	} 

	@Override
	public void updateDate(int currentYear,int startYear,int currentMonth,int startMonth,int currentDay,int startDay) {
		dateRollView.updateLunarWheels(currentYear, startYear, currentMonth, startMonth, currentDay, startDay, 0, dateRollView.notifyEnabled);
	}
	@Override
	public int getYear() {
		return (dateRollView.yearRoll.getCurrentItem() + dateRollView.minYear);
	}

	@Override
	public int getMonth() {
		// The month comes from the entry at the wheel's position in lunarYear.months, so it need
		// not equal the position plus one.
		return dateRollView.lunarYear.months.get(dateRollView.monthRoll.getCurrentItem()).lunarMonth;
	}

	@Override
	public int getDayOfMonth() {
		return (dateRollView.dayRoll.getCurrentItem()+1);
	}
}
