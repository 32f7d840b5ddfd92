/*
 * Receives Facebook native ad events for NativeAdController. A load marks the controller loaded,
 * draws the ad into the container if the weak reference still holds it, and tells the load
 * listener. An error passes "facebook" to retryWithNextPartner.
 */
package com.valteno.utils.ads;

import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class FacebookNativeAdListener implements NativeAdListener {
    final NativeAdController controller;

    FacebookNativeAdListener(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // markLoaded runs before showIn, and showIn draws nothing unless hasLoadedAd() holds.
            controller.markLoaded();

            if (controller.container != null && controller.container.get() != null) {
                controller.showIn(controller.container.get());
            }

            if (controller.listener != null) {
                controller.listener.onLoaded("facebook");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        controller.retryWithNextPartner("facebook");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Clicks go to the partnerListener, and not to the load listener.
        if (controller.partnerListener != null) {
            controller.partnerListener.onAdClicked("facebook");
        }
    }
}
