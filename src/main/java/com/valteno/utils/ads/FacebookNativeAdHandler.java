/*
 * Receives Facebook native ad events for a NativeAdLoader. A load marks the loader loaded, shows
 * the ad in the layout held by layoutRef if that layout still exists, and notifies the load
 * listener. An error passes "facebook" to retryWithNextPartner, and a click goes to
 * partnerListener.
 */
package com.valteno.utils.ads;

import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class FacebookNativeAdHandler implements NativeAdListener {
    final NativeAdLoader controller;

    FacebookNativeAdHandler(NativeAdLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Any Throwable from showing or from the listener is caught and printed, so it never
        // reaches the SDK code that invoked this callback.
        try {
            controller.markLoaded();

            if (controller.layoutRef != null && controller.layoutRef.get() != null) {
                controller.show(controller.layoutRef.get());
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
        if (controller.partnerListener != null) {
            controller.partnerListener.onAdClicked("facebook");
        }
    }
}
