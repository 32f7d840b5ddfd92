/*
 * Passes the date dialog's choices to the month screen. Today or a confirmed date is shown as a
 * month, and closing the dialog dismisses it.
 */
package com.valteno.app.lichvannien.calendar;

import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;

class MonthActivityPickerListener implements SolarLunarDialog.SolarLunarListener {
    final MonthActivity activity;

    MonthActivityPickerListener(MonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToday() {
        int[] todayArray = CalendarCenter.getToday();
        activity.showMonth(todayArray[0], todayArray[1], todayArray[2]);
    }

    @Override
    public void destroy() {
        activity.dismissDialog();
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        // The dialog passes year first, while showMonth takes day, month, year.
        activity.showMonth(day, month, year);
    }
}
