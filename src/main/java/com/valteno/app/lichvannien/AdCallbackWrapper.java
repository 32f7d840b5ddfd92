/*
 * Keeps the activity's rewardedAdActive flag in step with whether an ad is on screen, sitting
 * between the ad loader and an optional caller callback.
 */
package com.valteno.app.lichvannien;

import com.valteno.utils.ads.BaseAdLoader;

/**
 * Forwards every ad event to callback when it is non-null, after updating
 * activity.rewardedAdActive on close and on show.
 */
class AdCallbackWrapper implements BaseAdLoader.AdCallback {
    final BaseActivity activity;
    /**
     * May be null; each method checks it before forwarding, so the flag is still updated when no
     * caller callback was given.
     */
    final BaseAdLoader.AdCallback callback;

    AdCallbackWrapper(BaseActivity activity, BaseAdLoader.AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailed() {
        if (callback != null) callback.onAdFailed();
    }

    @Override
    public void onAdOpening() {
        if (callback != null) callback.onAdOpening();
    }

    @Override
    public void onAdClosed(boolean isAdFinished) {
        // Cleared before forwarding, so the wrapped callback already sees the ad as inactive when
        // it runs.
        activity.rewardedAdActive = false;
        if (callback != null) callback.onAdClosed(isAdFinished);
    }

    @Override
    public void onAdShown(String partner) {
        // Set before forwarding, so the wrapped callback sees the ad as active.
        activity.rewardedAdActive = true;
        if (callback != null) callback.onAdShown(partner);
    }

    @Override
    public void onAdClicked(String partner) {
        if (callback != null) callback.onAdClicked(partner);
    }
}
