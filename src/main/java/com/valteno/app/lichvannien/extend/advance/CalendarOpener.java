/*
 * Listener of the solar/lunar date dialog that opens CalendarHD. onToday and onConfirm both close
 * the popup and the dialog first, then start CalendarHD with year, month and day extras. destroy
 * only closes the dialog.
 */
package com.valteno.app.lichvannien.extend.advance;

import android.content.Intent;

import com.valteno.app.lichvannien.calendar.CalendarHD;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;

/**
 * {@link SolarLunarDialog.SolarLunarListener} that opens {@link CalendarHD}
 * at the chosen date.
 */
class CalendarOpener implements SolarLunarDialog.SolarLunarListener {

    final AdvanceActivity activity;

    CalendarOpener(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToday() {
        activity.dismissPopup();
        activity.dismissDialog();
        Intent i = new Intent(activity, CalendarHD.class);

        // getToday's array is read as day at index 0, month at 1 and year at 2, the reverse of the
        // order the extras are put in.
        int[] today = CalendarCenter.getToday();
        i.putExtra("year", today[2]);
        i.putExtra("month", today[1]);
        i.putExtra("day", today[0]);

        activity.startActivity(i);
    }

    @Override
    public void destroy() {
        activity.dismissDialog();
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        //Open new Activity
        activity.dismissPopup();
        // Same extras as onToday, but taken directly from the date the dialog confirmed.
        activity.dismissDialog();
        Intent i = new Intent(activity, CalendarHD.class);
        i.putExtra("year", year);
        i.putExtra("month", month);
        i.putExtra("day", day);

        activity.startActivity(i);
    }
}
