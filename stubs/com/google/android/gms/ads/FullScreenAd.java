// Stand-in for what Google Mobile Ads' full-screen ads (interstitial, rewarded, app open) share, written
// from this app's calls: load hands an ad to the callback at once on the main thread (or fails with no ad
// unit id); show runs the full-screen callbacks (shown, then dismissed) as if the user closed it; an ad
// shows once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd() {
    }

    /** Answers a load on the main thread: a new ad, or an error when there is no ad unit id. */
    protected static <AdT> void answerLoad(String adUnitId, AdLoadCallback<AdT> callback, Supplier<AdT> newAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
            } else {
                callback.onAdLoaded(newAd.get());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Shows the ad once, on the main thread: shown, then the reward (if any), then dismissed; a second
     * show, or one with no activity, fails to show.
     */
    protected final void showOnce(Activity activity, Runnable reward) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || again) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(0, again ? "The ad has already been shown" : "No activity"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
