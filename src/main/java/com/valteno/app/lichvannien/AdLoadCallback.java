/*
 * Finishes the interstitial fallback started by an AdShowCallback (the owner). On both outcomes it
 * first dismisses the progress HUD. A load failure launches the owner's menu scheme directly. A
 * successful load shows the interstitial, and the scheme is launched when the interstitial
 * finishes.
 */
package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BaseAdLoader;

class AdLoadCallback implements BaseAdLoader.LoadListener {
    final AdShowCallback owner;

    AdLoadCallback(AdShowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable err) {
        owner.activity.dismissProgressHud();

        // Skip and switch to app
        DeepLinkRouter.getInstance().launch(owner.activity, owner.scheme);
    }

    @Override
    public void onLoaded(String adUnitId) {
        owner.activity.dismissProgressHud();

        // show ad
        final HomeMenuItem scheme = owner.scheme;
        Runnable runnable = () -> DeepLinkRouter.getInstance().launch(owner.activity, scheme);
        // The same launch runnable fills all three callback slots, so the scheme opens however the
        // interstitial ends.
        AdManager.getInstance().showInterstitial(owner.activity, runnable, runnable, runnable, true, false);
    }
}
