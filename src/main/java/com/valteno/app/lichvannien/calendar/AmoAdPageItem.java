/*
 * Pairs an ad view with the calendar day it was fetched for, so an ad pager can show that view as
 * one of its pages.
 */
package com.valteno.app.lichvannien.calendar;

import android.view.View;

import com.valteno.app.lichvannien.affiliate.adpager.AdPageItem;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdView;

class AmoAdPageItem implements AdPageItem {
    final CalendarDay calendarDay;
    final AmoAdView adView;

    AmoAdPageItem(CalendarDay calendarDay, AmoAdView adView) {
        this.calendarDay = calendarDay;
        this.adView = adView;
    }

    @Override
    public View getView() {
        return adView;
    }
}
