/*
 * Handles the two choices of the AdsHub dialog. Each records a user interaction and removes the
 * hub first; continue then runs the optional onSuccess action, and purchase opens the purchase
 * feature through DeepLinkRouter.
 */
package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.adshub.dialog.AdsHubDialog;

class PurchaseDialogListener implements AdsHubDialog.Listener {
    final BaseActivity activity;
    final Runnable onSuccess;

    PurchaseDialogListener(BaseActivity activity, Runnable onSuccess) {

        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onContinue() {
        activity.recordUserInteraction();
        // Both choices record the interaction and call removeAdsHub first. Only continue runs
        // onSuccess, which may be null.
        activity.removeAdsHub();

        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    @Override
    public void onPurchase() {
        activity.recordUserInteraction();
        activity.removeAdsHub();
        // Purchase never runs onSuccess, even when it is set.
        DeepLinkRouter.getInstance().openFeature(activity, FeatureHost.PURCHASE);
    }
}
