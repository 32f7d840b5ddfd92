package com.valteno.utils.widget.roll;

/**
 * Year-only strategy: only the year arguments are used, and month and day always read as 0.
 */
class YearOnlySource implements ZDateView.DateStrategy {
    final ZDateView dateView;

    YearOnlySource(ZDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void setDateLimits(int year, int startYear, int month, int monthOfYear, int dayOfMonth, int dayOfMonth2) {
        this.dateView.updateYearOnly(year, startYear, dateView.enabled);
    }

    @Override
    public int getYear2() {
        return dateView.yearRoll.getCurrentItem() + dateView.minYear;
    }

    @Override
    public int getMonth2() {
        return 0;
    }

    @Override
    public int getDayOfMonth2() {
        return 0;
    }
}
