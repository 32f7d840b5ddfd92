// What the stand-ins for Facebook Audience Network's InterstitialAd and native ads share, written from
// this app's calls: an ad of a placement that loads at once on the main thread (or fails with no
// placement id) unless destroyed first, and stays loaded until used or destroyed.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlacementAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    boolean loaded;
    boolean destroyed;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig.Builder<L> buildLoadAdConfig() {
        return new AdLoadConfig.Builder<>();
    }

    public void loadAd(AdLoadConfig<L> config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onError(this, new AdError("No placement id"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                reportLoaded(listener);
            }
        });
    }

    /** Tells the listener the ad loaded. */
    abstract void reportLoaded(L listener);

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
