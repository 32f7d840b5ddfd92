/*
 * Handles the choices in the Xem Ngày Tốt VIP dialog for TuviOverView. Buying VIP records a
 * pending launch and opens BuyVipActivity, so the overview opens the feature on resume; watching a
 * rewarded video opens the feature right away.
 */
package com.valteno.app.lichvannien.tuvi;

import android.content.Intent;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.billing.BuyVipActivity;
import com.valteno.app.lichvannien.dialog.vipfeature.VipFeatureDialog;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;

class VipDialogListener implements VipFeatureDialog.VipFeatureListener {
    final TuviOverView overview;

    VipDialogListener(TuviOverView tuviOverView) {
        overview = tuviOverView;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUpgrade() {
        AnalyticsLogger.logAction(Action.WatchVideo_XemNgayTot_Clicked);

        overview.recordUserInteraction();

        // Set before startActivity so that onResume sees it when the user comes back from the
        // purchase screen.
        overview.pendingNgayTot = true;

        Intent intent = new Intent(overview, BuyVipActivity.class);
        intent.putExtra("SkuTypeKey", "vip_purchase");
        overview.startActivity(intent);
    }

    /**
     * This path opens Xem Ngày Tốt right away through showHomeMenuItem; pendingNgayTot is not used.
     */
    @Override
    public void onWatchRewardedVideo() {
        overview.recordUserInteraction();

        HomeMenuItem mainMenuItem = DeepLinkRouter.getInstance().findRoute(FeatureHost.XEM_NGAY_TOT);
        overview.showHomeMenuItem(mainMenuItem);
    }
}
