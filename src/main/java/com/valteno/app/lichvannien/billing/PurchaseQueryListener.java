package com.valteno.app.lichvannien.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Appends details to billing.skuDetails only when result.getResponseCode() is 0, and runs onComplete for any
 * result, so callers must handle an unchanged list.
 */
class PurchaseQueryListener implements SkuDetailsResponseListener {

    final BillingManager billing;
    final Runnable onComplete;

    PurchaseQueryListener(BillingManager billing, Runnable onComplete) {
        this.billing = billing;
        this.onComplete = onComplete;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        if (result.getResponseCode() == 0) {
            if (list != null) {
                billing.skuDetails.addAll(list);
            }
        }

        if (onComplete != null) {
            onComplete.run();
        }
    }
}
