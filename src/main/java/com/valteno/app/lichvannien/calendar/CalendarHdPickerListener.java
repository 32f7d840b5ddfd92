/*
 * Passes the date dialog's choices to the calendar screen. Today or a confirmed date is set on the
 * week adapter, then shown.
 */
package com.valteno.app.lichvannien.calendar;

import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;

class CalendarHdPickerListener implements SolarLunarDialog.SolarLunarListener {
    final CalendarHD hd;

    CalendarHdPickerListener(CalendarHD hd) {
        this.hd = hd;
    }

    @Override
    public void onToday() {
        int[] todayArray = CalendarCenter.getToday();

        hd.weekAdapter.setDates(todayArray);
        hd.showDate(todayArray[0], todayArray[1], todayArray[2]);
    }

    @Override
    public void destroy() {
        hd.dismissDialog();
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        // The dialog passes year first, while the adapter and showDate take day, month, year. The
        // weekday is computed for that date.
        hd.weekAdapter.setDate(day, month, year, CalendarCenter.getWeekday(day, month, year));
        hd.showDate(day, month, year);
    }
}
