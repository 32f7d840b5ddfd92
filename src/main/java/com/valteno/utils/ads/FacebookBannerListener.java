/*
 * Handles Facebook banner events for one load started by BannerAdController. A loaded ad attaches
 * facebookView to the container and marks the load. An error destroys that view and tries the next
 * partner. A click is reported after AdManager.markBlocked().
 */
package com.valteno.utils.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookBannerListener implements AdListener {
    final BannerAdController banner;
    final String placement;

    FacebookBannerListener(BannerAdController banner, String placement) {
        this.banner = banner;
        this.placement = placement;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (banner.facebookView != null) {
            banner.facebookView.destroy();
        }
        banner.facebookView = null;
        banner.retryWithNextPartner(placement);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        banner.attachView(banner.facebookView);
        banner.markLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdManager.getInstance().markBlocked();

        if (banner.callback != null) {
            // Reports the fixed name "facebook", where the AdMob banner listener reports
            // loadedPartner.
            banner.callback.onAdClicked("facebook");
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
