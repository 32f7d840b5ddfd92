/*
 * Reacts to a shown AdMob interstitial for InterstitialAdController. Showing mutes the app's music
 * and reports the "admob" partner. Dismissal records the show with AdManager, resets the
 * controller, reports a close and restores the music. A failure to show resets the controller and
 * reports the failure.
 */
package com.valteno.utils.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobFullScreenCallback extends FullScreenContentCallback {
    final InterstitialAdController controller;

    AdMobFullScreenCallback(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.getInstance().markInterstitialShown();
        // onStop runs before the callback, so the controller already has an empty loadedPartner
        // and isReady() returns false when the caller reacts.
        controller.onStop();

        if (controller.callback != null) {
            controller.callback.onAdClosed(true);
        }

        BaseAdLoader.setMusicAudible(controller.context, true);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (controller.callback != null) {
            controller.callback.onAdShown("admob");
        }

        BaseAdLoader.setMusicAudible(controller.context, false);
    }

    /**
     * Called when ad fails to show: the caller hears that no ad could be shown, so its flow goes on.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        controller.onStop();
        if (controller.callback != null) {
            controller.callback.onAdFailed();
        }
    }
};
