/*
 * Carries the result of Play Billing's consume step back to BillingManager, announcing a consumed
 * purchase through the manager's shared listener field, which is read when the callback fires
 * rather than when the listener is built.
 */
package com.valteno.app.lichvannien.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Reports purchase.getSku() only when consumeResult.getResponseCode() is 0; any other result, or a null listener,
 * reports nothing.
 */
class PurchaseConsumeListener implements ConsumeResponseListener {

    final BillingManager billing;
    final Purchase purchase;

    PurchaseConsumeListener(BillingManager billing, Purchase purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }
    @Override
    public void onConsumeResponse(BillingResult consumeResult, String purchaseToken) {
        // Response code 0 is Play Billing's OK result.
        if (consumeResult.getResponseCode() == 0) {
            if (billing.listener != null) {
                billing.listener.onPurchaseSuccess(purchase.getSku());

            }
        }
    }
}
