/*
 * Receives the result of an ad load started by the calendar day screen. A failure schedules a new
 * load on the screen's handler after ten seconds. A success records the provider. When the remote
 * config show type is at least 4 and native ads were allowed for this load, it also tries to show
 * the ad and tags later clicks with the on-created action.
 */
package com.valteno.app.lichvannien.calendar;

import app.util.DebugLog;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.utils.ads.BaseAdLoader;

class DayAdLoadListener implements BaseAdLoader.LoadListener {
    final CalendarDay day;
    final boolean allowNativeAd;

    DayAdLoadListener(final CalendarDay day, final boolean allowNativeAd) {
        this.day = day;
        this.allowNativeAd = allowNativeAd;
    }

    @Override
    public void onError(Throwable throwable) {
        // Retry after 10s
        day.handler.postDelayed(() -> {
            // The delay 10 * 1000 is in milliseconds, so ten seconds; the reload passes false
            // whatever this listener's flag was.
            day.loadAndShowAd(false);
        }, 10 * 1000);

    }

    @Override
    public void onLoaded(String provider) {
        // A load can finish after the screen closes, and returning here keeps a closed screen from
        // being touched.
        if (day.isFinishing() || day.isDestroyedSafe()) return;
        DebugLog.logDebugErrorTagged(CalendarDay.TAG, "onAdLoadSuccess partner: " + provider);

        // Stored before the show check, so it is set even when no ad ends up shown.
        day.adProvider = provider;
        if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() >= 4) {
            if (allowNativeAd && day.tryShowAd()) {
                // Set only when tryShowAd reports success, so a failed show leaves the previous
                // action in place.
                day.adAction = Action.NativeAdClicked_Main_OnCreated;
            }
        }
    }
}
