/*
 * Date strategy for year and month rolls: updateDate forwards the year and month pairs with the
 * view's enabled flag to updateYearMonthWheels and drops the day values. The month is the roll
 * position plus 1, and getDayOfMonth is always 0.
 */
package com.valteno.utils.widget.roll;

class YearMonthSource implements ZDateView.DateStrategy {
    final ZDateView dateView;

    YearMonthSource(ZDateView dateView) {
        this.dateView = dateView;
    }


    @Override
    public void updateDate(int year, int startYear, int month, int monthOfYear, int dayOfMonth, int dayOfMonth2) {
        this.dateView.updateYearMonthWheels(year, startYear, month, monthOfYear, dateView.enabled);
    }

    @Override
    public int getMonth() {
        return dateView.monthRoll.getCurrentItem() + 1;
    }

    @Override
    public int getYear() {
        return dateView.yearRoll.getCurrentItem() + dateView.minYear;
    }

    @Override
    public int getDayOfMonth() {
        return 0;
    }
}
