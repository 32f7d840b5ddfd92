// Stand-in for Facebook Audience Network's InterstitialAd, written from this app's calls: it loads at
// once on the main thread (see PlacementAd); show reports it displayed and then dismissed, as if the
// user closed it, and uses the ad up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd extends PlacementAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void reportLoaded(InterstitialAdListener listener) {
        listener.onAdLoaded(this);
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onInterstitialDisplayed(this);
                target.onLoggingImpression(this);
                target.onInterstitialDismissed(this);
            }
        });
        return true;
    }
}
