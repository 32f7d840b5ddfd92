/*
 * Date strategy for a year roll alone: updateDate forwards the shown and start year with the
 * view's enabled flag to updateYearWheel. The year is the roll position plus minYear, and month
 * and day are always 0.
 */
package com.valteno.utils.widget.roll;

class YearOnlySource implements ZDateView.DateStrategy {
    final ZDateView dateView;

    YearOnlySource(ZDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void updateDate(int year, int startYear, int month, int monthOfYear, int dayOfMonth, int dayOfMonth2) {
        this.dateView.updateYearWheel(year, startYear, dateView.enabled);
    }

    @Override
    public int getYear() {
        return dateView.yearRoll.getCurrentItem() + dateView.minYear;
    }

    @Override
    public int getMonth() {
        return 0;
    }

    @Override
    public int getDayOfMonth() {
        return 0;
    }
}
