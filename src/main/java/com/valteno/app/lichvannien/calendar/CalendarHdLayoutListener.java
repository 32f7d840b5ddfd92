/*
 * Waits for the next global layout of a view and unregisters itself, so it acts once. It then
 * shows the stored solar day, month and year on the calendar screen.
 */
package com.valteno.app.lichvannien.calendar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.valteno.app.lichvannien.data.calendar.CalendarDate;

class CalendarHdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalendarHD hd;
    final View view;
    final CalendarDate dayDetail;

    CalendarHdLayoutListener(CalendarHD hd, View view, CalendarDate dayDetail) {
        this.hd = hd;
        this.view = view;
        this.dayDetail = dayDetail;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering before showing the date keeps later layout passes from showing it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        hd.showDate(dayDetail.solarDay, dayDetail.solarMonth, dayDetail.solarYear);
    }
}
