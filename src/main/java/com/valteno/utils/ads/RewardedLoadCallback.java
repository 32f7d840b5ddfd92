/*
 * Finishes one RewardedAd.load for the controller. On success it stores the ad, calls markLoaded
 * and reports to the listener. On failure it passes the partner name it was given to
 * retryWithNextPartner.
 */
package com.valteno.utils.ads;

import androidx.annotation.NonNull;

import app.util.DebugLog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedLoadCallback extends RewardedAdLoadCallback {
    final RewardedAdController controller;
    final String partner;

    RewardedLoadCallback(RewardedAdController controller, String partnerName) {
        this.controller = controller;
        this.partner = partnerName;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        controller.rewardedAd = ad;
        controller.markLoaded();
        if (controller.listener != null) {
            // loadedPartner is read after markLoaded has run, not taken from the partner field.
            controller.listener.onLoaded(controller.loadedPartner);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // The retry is started before the error is logged, and it does not depend on the error's
        // content.
        this.controller.retryWithNextPartner(partner);
        if (loadAdError != null) {
            DebugLog.logDebugErrorTagged(RewardedAdController.TAG, loadAdError.toString());
        }
    }
}
