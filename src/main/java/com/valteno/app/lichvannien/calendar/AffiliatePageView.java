/*
 * Adapts the calendar day screen into an ad pager item whose page view is the screen's in-app
 * view, read afresh each time the pager asks for it.
 */
package com.valteno.app.lichvannien.calendar;

import android.view.View;

import com.valteno.app.lichvannien.affiliate.adpager.AdPageItem;

class AffiliatePageView implements AdPageItem {
    final CalendarDay day;

    AffiliatePageView(CalendarDay day) {
        this.day = day;
    }

    @Override
    public View getView() {
        return day.inAppView;
    }
}
