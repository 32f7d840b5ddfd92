/*
 * Handles AdMob events for one banner load started by BannerAdController and writes the results
 * back into that controller. A load places the banner's AdView in the container and marks it
 * loaded. A failure drops the view and moves to the next partner. A click is reported to the
 * controller's callback with its loadedPartner.
 */
package com.valteno.utils.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdMobBannerListener extends AdListener {
    final BannerAdController banner;
    final String placement;

    AdMobBannerListener(BannerAdController banner, String placement) {
        this.banner = banner;
        this.placement = placement;
    }

    @Override
    public void onAdClicked() {
        if (banner.callback != null) {
            banner.callback.onAdClicked(banner.loadedPartner);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The failed AdView is destroyed and cleared, so the next partner's load starts without
        // it.
        if (banner.adMobView != null) {
            banner.adMobView.destroy();
        }
        banner.adMobView = null;
        banner.retryWithNextPartner(placement);
    }

    @Override
    public void onAdLoaded() {
        banner.attachView(banner.adMobView);
        banner.markLoaded();
    }
}
