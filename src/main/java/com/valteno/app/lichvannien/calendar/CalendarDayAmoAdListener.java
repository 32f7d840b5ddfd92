/*
 * Handles the result of an ad fetch for one calendar day. On success it logs the item count and
 * the ad, then passes the ad to that day to show as pages. On failure it only logs the error.
 */
package com.valteno.app.lichvannien.calendar;

import app.util.DebugLog;

import com.valteno.app.lichvannien.affiliate.amoad.AmoAd;
import com.valteno.app.lichvannien.affiliate.amoad.callback.AdFetchCallback;

class CalendarDayAmoAdListener implements AdFetchCallback {
    final CalendarDay day;

    CalendarDayAmoAdListener(CalendarDay day) {
        this.day = day;
    }

    @Override
    public void onLoaded(AmoAd ad) {
        DebugLog.logDebugError("onAmoAdLoadSuccess: ad.getItemCount() = " + ad.getItemCount());
        DebugLog.logDebugError("onAmoAdLoadSuccess: " + ad);
        day.showAmoAdPages(ad);
    }

    @Override
    public void onError(Throwable throwable) {
        DebugLog.logDebugError("onAmoAdLoadError: " + throwable);
    }
}
