/*
 * Reacts to an interactive view that shows one AmoAd campaign. A click records user interaction,
 * clears the ad container, opens the campaign target and logs an AmoAdClicked_Icon analytics event
 * with the campaign id. A close only records the interaction and clears the container. Load
 * callbacks are empty.
 */
package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.affiliate.amoad.AmoAdCampaign;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdManager;
import com.valteno.app.lichvannien.affiliate.base.view.InteractiveView;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;

class AmoAdListener implements InteractiveView.InteractiveViewListener {
    final BaseActivity activity;
    final AmoAdCampaign ad;

    AmoAdListener(BaseActivity activity, AmoAdCampaign ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        activity.recordUserInteraction();
        activity.clearAdContainer();
        AmoAdManager.openAdTarget(activity, ad);
        AnalyticsLogger.logActionContent(Action.AmoAdClicked_Icon, ad.getId());
    }

    @Override
    public void onClose() {
        activity.recordUserInteraction();
        activity.clearAdContainer();
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onLoadFailed() {
    }
}
