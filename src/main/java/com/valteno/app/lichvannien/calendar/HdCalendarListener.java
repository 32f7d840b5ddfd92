/*
 * Reacts to the solar–lunar date dialog opened from the calendar day screen. Choosing today resets
 * the screen to the current date. Confirming a date records a conversion event for app review,
 * sets the shared current date and pushes it to the pager. Both paths then check for a review
 * prompt and open the CalendarHD screen, and the dialog's destroy callback dismisses the screen's
 * dialog.
 */
package com.valteno.app.lichvannien.calendar;

import android.content.Intent;

import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;
import com.valteno.app.lichvannien.data.CalendarCenter;

class HdCalendarListener implements SolarLunarDialog.SolarLunarListener {
    final CalendarDay day;

    HdCalendarListener(CalendarDay day) {
        this.day = day;
    }

    @Override
    public void onToday() {
        day.resetToToday();

        day.checkAppReviewPrompt();
        Intent intent = new Intent(day, CalendarHD.class);
        day.startActivity(intent);
    }

    @Override
    public void destroy() {
        day.dismissDialog();
    }

    @Override
    public void onConfirm(int year, int month, int dayOfMonth) {
        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.CONVERT_DATE);

        // The shared current date is set first, because the pager adapter is then given that date.
        // Arguments go day, month, year.
        CalendarCenter.getInstance().setDateFromYmd(dayOfMonth, month, year);
        // getCurrentDate reads back the date that was set just above.
        day.pagerAdapter.setDates(CalendarCenter.getInstance().getCurrentDate());
        day.refreshHeader();

        day.checkAppReviewPrompt();
        Intent intent = new Intent(day, CalendarHD.class);
        day.startActivity(intent);
    }
}
