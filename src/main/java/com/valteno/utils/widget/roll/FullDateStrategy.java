package com.valteno.utils.widget.roll;

/**
 * Day, month and year strategy of ZLunarDateView. Roll indices are zero-based, so month and day
 * add 1 and the year adds minYear.
 */
class FullDateStrategy implements ZLunarDateView.DateStrategy {
    final ZLunarDateView dateView;

    FullDateStrategy(ZLunarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void updateDate(int year, int selectedYear, int month, int selectedMonth, int day, int selectedDay) {
        dateView.updateAllRolls(year, selectedYear, month, selectedMonth, day, selectedDay, dateView.enabled);
    }

    @Override
    public int getDayOfMonth() {
        return dateView.dayRoll.getCurrentItem() + 1;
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
