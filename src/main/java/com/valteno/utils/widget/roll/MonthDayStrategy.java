package com.valteno.utils.widget.roll;

/**
 * Month and year strategy of ZLunarDateView: the day arguments are ignored and the day reads as 0.
 */
class MonthDayStrategy implements ZLunarDateView.DateStrategy {
    final ZLunarDateView dateView;

    MonthDayStrategy(ZLunarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void updateDate(int year, int selectedYear, int month, int selectedMonth, int day, int selectedDay) {
        dateView.updateYearMonthRolls(year, selectedYear, month, selectedMonth, dateView.enabled);
    }

    @Override
    public int getDayOfMonth() {
        return 0;
    }

    @Override
    public int getMonth() {
        return dateView.monthRoll.getCurrentItem() + 1;
    }

    @Override
    public int getYear() {
        return dateView.yearRoll.getCurrentItem() + dateView.minYear;
    }
}
