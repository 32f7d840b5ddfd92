/*
 * Follows a Facebook interstitial from load to dismissal for InterstitialAdController. Loading
 * marks the controller loaded and notifies its load listener. Display reports the partner and
 * mutes music, and dismissal records the show, resets the controller, reports a close and restores
 * music. Errors are logged and passed to retryWithNextPartner, and clicks call
 * AdManager.markBlocked() before the callback.
 */
package com.valteno.utils.ads;

import app.util.DebugLog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener {
    final InterstitialAdController controller;
    final String placement;

    FacebookInterstitialListener(InterstitialAdController controller, String placement) {
        this.controller = controller;
        this.placement = placement;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (controller.callback != null) {
            // placement holds the partner name given to loadPartner, so this reports "facebook".
            controller.callback.onAdShown(placement);
        }

        BaseAdLoader.setMusicAudible(controller.context, false);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.getInstance().markInterstitialShown();
        // The close callback runs after onStop has emptied loadedPartner, so isReady() is false
        // there.
        controller.onStop();

        if (controller.callback != null) {
            controller.callback.onAdClosed(true);
        }

        BaseAdLoader.setMusicAudible(controller.context, true);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // adError may be null, and the retry below runs either way.
        if (adError != null) {
            DebugLog.logDebugErrorTagged(InterstitialAdController.TAG, "FBInter onError: " + adError.getErrorMessage());
        }

        controller.retryWithNextPartner(placement);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        controller.markLoaded();
        if (controller.listener != null) {
            controller.listener.onLoaded(controller.loadedPartner);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
        AdManager.getInstance().markBlocked();
        if (controller.callback != null) {
            controller.callback.onAdClicked(placement);
        }
    }
}
