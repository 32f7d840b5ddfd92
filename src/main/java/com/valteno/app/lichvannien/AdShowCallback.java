/*
 * Rewarded-ad callback that gates launching a home menu scheme. A fully watched ad (onAdClosed
 * with rewarded true) dismisses the progress HUD, may prompt for an app review and launches the
 * scheme. An unrewarded close only shows a message. If the rewarded ad fails, the flow falls back
 * to an interstitial: it is shown at once when one can be shown, otherwise it is loaded through
 * AdLoadCallback, which reads this object's activity and scheme.
 */
package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BaseAdLoader;

class AdShowCallback implements BaseAdLoader.AdCallback {
    final BaseActivity activity;
    final HomeMenuItem scheme;

    AdShowCallback(BaseActivity activity, HomeMenuItem scheme) {
        this.activity = activity;
        this.scheme = scheme;
    }

    @Override
    public void onAdFailed() {

        if (AdManager.getInstance().canShowAd()) {
            activity.dismissProgressHud();

            final HomeMenuItem scheme = this.scheme;

            Runnable runnable = () -> DeepLinkRouter.getInstance().launch(activity, scheme);
            // All three callback slots get the same runnable, so every way the interstitial ends
            // launches the scheme.
            AdManager.getInstance().showInterstitial(activity, runnable, runnable, runnable, true, false);

        } else {
            // load, then show
            AdManager.getInstance().loadInterstitial(null, new AdLoadCallback(this));
        }
    }

    @Override
    public void onAdOpening() {

    }

    @Override
    public void onAdShown(String message) {

    }

    @Override
    public void onAdClosed(boolean rewarded) {
        activity.dismissProgressHud();

        if (rewarded) {
            activity.checkAppReviewPrompt();

            // launch menu scheme
            DeepLinkRouter.getInstance().launch(activity, scheme);

        } else {
            // display message to user
            MyApplication.showMessage("Bạn phải xem hết video trước khi mở tính năng này");
        }
    }

    @Override
    public void onAdClicked(String partnerId) {

    }
}
