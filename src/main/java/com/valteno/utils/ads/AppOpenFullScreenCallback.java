package com.valteno.utils.ads;

import app.util.DebugLog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Date;

class AppOpenFullScreenCallback extends FullScreenContentCallback {
    final AdAppOpenManager manager;

    AppOpenFullScreenCallback(AdAppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared before loadAd. A held fresh ad makes isAdValid true, and then
        // loadAd would return without loading.
        manager.appOpenAd = null;
        manager.isShowing = false;
        // Starts the 5 minute gap during which isAdValid refuses another show.
        manager.lastShownTime = (new Date()).getTime();
        manager.loadAd();
        AdManager.getInstance().markAppOpenShown();

        if (manager.onDismissedCallback != null) {
            manager.onDismissedCallback.run();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String message = "";
        if (adError != null) {
            message = adError.toString();
        }
        DebugLog.logErrorTagged(AdAppOpenManager.LOG_TAG, "LoadAdError: " + message);
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.isShowing = true;
        // The timestamp is also set on show, so the gap holds even before the ad is dismissed.
        manager.lastShownTime = (new Date()).getTime();
    }
}
