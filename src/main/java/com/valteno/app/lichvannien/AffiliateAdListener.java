/*
 * Listener for an interactive ad view. A click or a close first records a user interaction. A
 * click then clears the activity's ad container and opens the ad through InteractiveAdManager. A
 * close marks the ad closed there and then clears the container. Load callbacks are ignored.
 */
package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.ads.interactive.InteractiveAdManager;
import com.valteno.app.lichvannien.affiliate.base.view.InteractiveView;

class AffiliateAdListener implements InteractiveView.InteractiveViewListener {
    final BaseActivity activity;

    AffiliateAdListener(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        activity.recordUserInteraction();
        activity.clearAdContainer();
        InteractiveAdManager.getInstance().openAd(activity);
    }

    @Override
    public void onClose() {
        activity.recordUserInteraction();
        // Only close marks the ad closed; a click does not.
        InteractiveAdManager.getInstance().markClosed();
        activity.clearAdContainer();
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onLoadFailed() {

    }
}
