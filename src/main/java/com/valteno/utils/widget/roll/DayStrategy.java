/*
 * Drives only the year roll of a ZLunarDateView, passing the view's enabled flag, and reads the
 * year back as the roll index plus minYear.
 */
package com.valteno.utils.widget.roll;

/**
 * Year-only strategy of ZLunarDateView: month and day read as 0.
 */
class DayStrategy implements ZLunarDateView.DateStrategy {
    final ZLunarDateView dateView;

    DayStrategy(ZLunarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void updateDate(int year, int selectedYear, int month, int selectedMonth, int day, int selectedDay) {
        dateView.updateYearRoll(year, selectedYear, dateView.enabled);
    }

    @Override
    public int getDayOfMonth() {
        return 0;
    }

    @Override
    public int getMonth() {
        return 0;
    }

    @Override
    public int getYear() {
        // For example, roll index 3 with a minYear of 1900 reads as 1903.
        return dateView.yearRoll.getCurrentItem() + dateView.minYear;
    }
}
