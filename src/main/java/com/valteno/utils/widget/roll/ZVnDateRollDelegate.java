package com.valteno.utils.widget.roll;

/**
 * Date strategy where every roll position maps directly to a 1-based value.
 */
class ZVnDateRollDelegate implements ZVnDateRollView.DateStrategy {
	final ZVnDateRollView dateRollView;
	
	ZVnDateRollDelegate(ZVnDateRollView view) {
		dateRollView = view;
	} 
	
	@Override
	public void setDateLimits(int minYear,int maxYear,int minMonth,int maxMonth,int minDay,int maxDay) {
		dateRollView.updateMonthWheels(minYear, maxYear, minMonth, maxMonth, minDay, maxDay, dateRollView.notifyEnabled);
	}

	@Override
	public int getYear() {
		// With minYear 1900, item 5 gives 1905.
		return (dateRollView.yearRoll.getCurrentItem() + dateRollView.minYear);
	}

	@Override
	public int getMonth() {
		// Position 0 is month 1.
		return (dateRollView.monthRoll.getCurrentItem() + 1);
	}

	@Override
	public int getDayOfMonth() {
		return (dateRollView.dayRoll.getCurrentItem() + 1);
	}
}
