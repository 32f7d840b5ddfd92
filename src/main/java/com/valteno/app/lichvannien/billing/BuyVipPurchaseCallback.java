/*
 * Purchase listener bound to one SkuItem on BuyVipActivity. On success it logs both the ID the
 * billing side reported and the item's own skuId, then runs the activity's vipPurchaseInteractor
 * with the item's skuId, not the reported one. Cancel only logs.
 */
package com.valteno.app.lichvannien.billing;

import app.util.DebugLog;

import com.valteno.app.lichvannien.request.VipPurchaseInteractor;
import com.valteno.app.lichvannien.support.data.SkuItem;

class BuyVipPurchaseCallback implements BillingManager.PurchaseListener {

    final BuyVipActivity activity;

    final SkuItem skuItem;

    BuyVipPurchaseCallback(BuyVipActivity activity, SkuItem skuItem) {
        this.activity = activity;
        this.skuItem = skuItem;
    }

    @Override
    public void onPurchaseSuccess(String zSku) {
        DebugLog.logDebugErrorTagged(BuyVipActivity.TAG2, "onPurchaseSuccess: " + zSku);
        DebugLog.logDebugErrorTagged(BuyVipActivity.TAG2, "onPurchaseSuccess: target" + skuItem.skuId);
        activity.vipPurchaseInteractor.execute(VipPurchaseInteractor.PurchaseParams.of(skuItem.skuId));
    }

    @Override
    public void onPurchaseCanceled() {
        DebugLog.logDebugErrorTagged(BuyVipActivity.TAG2, "onPurchaseCanceled: " + skuItem.skuId);
    }

    @Override
    public void onPurchaseError(final int errorCode) {
        // The error dialog is posted with runOnUiThread. The numeric code goes into the message
        // text, so Integer.MIN_VALUE from a failed signature check appears as that number.
        activity.runOnUiThread(() -> activity.showErrorDialog(new Exception("UNKNOWN Error code: " + errorCode)));
    }
}
