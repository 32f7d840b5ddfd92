package com.valteno.utils.ads;

/**
 * Forwards ad state events to an optional listener. Only onAdShown also updates state on
 * AdManager.
 */
class ForwardingStateListener implements BaseAdLoader.AdCallback {
    final AdManager owner;
    final BaseAdLoader.AdCallback stateListener;

    ForwardingStateListener(AdManager adManager, BaseAdLoader.AdCallback stateListener) {
        this.owner = adManager;
        this.stateListener = stateListener;
    }

    @Override
    public void onAdFailed() {
        if (stateListener != null) {
            stateListener.onAdFailed();
        }
    }

    @Override
    public void onAdOpening() {
        if (stateListener != null) {
            stateListener.onAdOpening();
        }
    }

    @Override
    public void onAdClosed(boolean reward) {
        if (stateListener != null) {
            stateListener.onAdClosed(reward);
        }
    }

    @Override
    public void onAdShown(String partner) {
        // The time is recorded on AdManager before forwarding, even when there is no
        // stateListener.
        owner.lastRewardTime = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onAdShown(partner);
        }
    }

    @Override
    public void onAdClicked(String partner) {
        // AdCallback is used as a PartnerListener here, so the click goes through the same
        // listener.
        BaseAdLoader.PartnerListener stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onAdClicked(partner);
        }
    }
}
