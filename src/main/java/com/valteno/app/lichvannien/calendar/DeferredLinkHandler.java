/*
 * Implements the deferred app-link completion callback for the calendar day screen and keeps a
 * reference to that screen; the fetched link data is not read.
 */
package com.valteno.app.lichvannien.calendar;

import com.facebook.applinks.AppLinkData;

class DeferredLinkHandler implements AppLinkData.CompletionHandler {
    final CalendarDay day;

    DeferredLinkHandler(CalendarDay day) {
        this.day = day;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

    }
}
