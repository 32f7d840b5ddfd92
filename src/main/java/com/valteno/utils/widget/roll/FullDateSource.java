/*
 * Date strategy for day, month and year rolls: updateDate forwards all six values with the view's
 * enabled flag, and the getters read 0-based roll positions back as a 1-based month and day.
 */
package com.valteno.utils.widget.roll;

class FullDateSource implements ZDateView.DateStrategy {
    final ZDateView dateView;

    FullDateSource(ZDateView dateView) {
        this.dateView = dateView;
    }


    @Override
    public void updateDate(int year, int startYear, int month, int monthOfYear, int dayOfMonth, int dayOfMonth2) {
        this.dateView.updateYearMonthDayWheels(year, startYear, month, monthOfYear, dayOfMonth, dayOfMonth2, dateView.enabled);
    }

    @Override
    public int getMonth() {
        return dateView.monthRoll.getCurrentItem() + 1;
    }

    @Override
    public int getDayOfMonth() {
        return dateView.dayRoll.getCurrentItem() + 1;
    }

    @Override
    public int getYear() {
        // Position plus minYear gives the full year: position 3 with minYear 1901 is 1904.
        return dateView.yearRoll.getCurrentItem() + dateView.minYear;
    }
}
