/*
 * Receives the result of InterstitialAd.load for InterstitialAdController. A loaded ad is stored
 * on the controller and announced to its load listener. A failure is logged and handed to
 * retryWithNextPartner with the partner name this callback was created for.
 */
package com.valteno.utils.ads;

import androidx.annotation.NonNull;

import app.util.DebugLog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    final InterstitialAdController controller;
    final String placement;

    AdMobInterstitialLoadCallback(InterstitialAdController controller, String placement) {
        this.controller = controller;
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The ad is stored first because isReady() for "admob" needs this field non-null, so the
        // listener notified below can show the ad at once.
        controller.adMobInterstitial = interstitialAd;
        controller.markLoaded();
        if (controller.listener != null) {
            controller.listener.onLoaded(controller.loadedPartner);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        DebugLog.logDebugErrorTagged(InterstitialAdController.TAG, "Admob Inter onAdFailedToLoad: " + loadAdError);
        controller.retryWithNextPartner(placement);
    }
}
