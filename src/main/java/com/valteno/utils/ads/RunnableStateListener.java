/*
 * Serves as an AdCallback that writes into AdManager as events arrive. A close records
 * lastInterstitialTime, and a click sets adsBlocked.
 */
package com.valteno.utils.ads;

/**
 * Maps ad state events to up to three optional Runnables. onAdOpening and onAdShown are
 * ignored; a click blocks further ads.
 */
class RunnableStateListener implements BaseAdLoader.AdCallback {
    final AdManager owner;
    final Runnable onFailCallback;
    final Runnable onClosedCallback;
    final Runnable onPartnerFailCallback;

    RunnableStateListener(AdManager adManager, Runnable onFailCallback,
                          Runnable onClosedCallback, Runnable onPartnerFailCallback) {
        this.owner = adManager;
        this.onFailCallback = onFailCallback;
        this.onClosedCallback = onClosedCallback;
        this.onPartnerFailCallback = onPartnerFailCallback;
    }

    @Override
    public void onAdFailed() {
        if (onFailCallback != null) {
            onFailCallback.run();
        }
    }

    @Override
    public void onAdOpening() {

    }

    @Override
    public void onAdClosed(boolean rewarded) {
        // The time is recorded whether or not a reward was earned, and before onClosedCallback
        // runs, so the callback already sees it.
        owner.lastInterstitialTime = System.currentTimeMillis();

        if (onClosedCallback != null) {
            onClosedCallback.run();
        }
    }

    @Override
    public void onAdShown(String partner) {

    }

    @Override
    public void onAdClicked(String partner) {
        // adsBlocked is set before the runnable runs. onPartnerFailCallback runs on a click, not
        // on a failure.
        owner.adsBlocked = true;
        if (onPartnerFailCallback != null) {
            onPartnerFailCallback.run();
        }
    }
}
