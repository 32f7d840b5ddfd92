/*
 * Handles swipes in the week pager. It logs the swipe, then moves both the adapter and the shared
 * calendar date one day in the swipe's direction. It then shows the adapter's selected solar date
 * on the calendar screen.
 */
package com.valteno.app.lichvannien.calendar;

import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.calendar.adapter.WeekPagerAdapter;
import com.valteno.app.lichvannien.data.CalendarCenter;

class CalendarHdPageListener implements ViewPager.OnPageChangeListener {
    final CalendarHD hd;
    final WeekPagerAdapter adapter;

    CalendarHdPageListener(CalendarHD hd, WeekPagerAdapter adapter) {
        this.hd = hd;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        // ** LOG HIT ** //
        AnalyticsLogger.logAction(Action.WeekSwipe);

        // The center index is read before the adapter moves. A position equal to it changes
        // nothing, but the selected date is still redrawn.
        int centerIndex = adapter.getCenterIndex();

        if (position > centerIndex) {
            adapter.goNext();
            CalendarCenter.getInstance().moveToNextDay();
        } else if (position < centerIndex) {
            CalendarCenter.getInstance().moveToPreviousDay();
            adapter.goPrevious();
        }

        hd.showDateFromArray(adapter.getSelectedDate().getSolarDate());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
