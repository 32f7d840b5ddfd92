/*
 * Receives the result of the load started by AdAppOpenManager.loadAd and writes it into the
 * manager. Both outcomes clear isLoading so that loadAd can run again.
 */
package com.valteno.utils.ads;

import app.util.DebugLog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AdAppOpenManager manager;

    AppOpenLoadCallback(AdAppOpenManager adAppOpenManager) {
        this.manager = adAppOpenManager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Called when an app open ad has loaded.
        manager.isLoading = false;
        manager.appOpenAd = ad;
        // This timestamp starts the 4 hour window checked by isAdValid.
        manager.loadTime = (new Date()).getTime();
        DebugLog.logDebugErrorTagged(AdAppOpenManager.LOG_TAG, "onAppOpenAdLoaded");

        // This runs after the ad and loadTime are stored, so the callback can call showIfReady and
        // find a valid ad.
        if (manager.onLoadedCallback != null) {
            manager.onLoadedCallback.run();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure, the ad already held stays unchanged and no retry is made here. The next
        // loadAd call, for example from showIfReady, tries again.
        manager.isLoading = false;
        String message = "";
        if (loadAdError != null) {
            message = loadAdError.toString();
        }
        DebugLog.logErrorTagged(AdAppOpenManager.LOG_TAG, "LoadAdError: " + message);
    }
}
