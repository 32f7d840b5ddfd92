package com.valteno.utils.ads;

/**
 * Forwards ad state events to an optional listener. Only onAdFailed also updates state on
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
    public void onAdShown() {
        if (stateListener != null) {
            stateListener.onAdShown();
        }
    }

    @Override
    public void onAdClicked() {
        if (stateListener != null) {
            stateListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed(boolean reward) {
        if (stateListener != null) {
            stateListener.onAdClosed(reward);
        }
    }

    @Override
    public void onAdFailed(String partner) {
        // The time is recorded on AdManager before forwarding, even when there is no
        // stateListener.
        owner.lastRewardTime = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onAdFailed(partner);
        }
    }

    @Override
    public void onPartnerSelected(String partner) {
        // AdCallback is used as a PartnerListener here, so partner selection goes through the same
        // listener.
        BaseAdLoader.PartnerListener stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onPartnerSelected(partner);
        }
    }
}
