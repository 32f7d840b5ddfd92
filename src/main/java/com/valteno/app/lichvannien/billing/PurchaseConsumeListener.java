package com.valteno.app.lichvannien.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;
import com.android.billingclient.api.f;

/**
 * Reports purchase.e() only when consumeResult.b() is 0; any other result, or a null listener,
 * reports nothing.
 */
class PurchaseConsumeListener implements f {

    final BillingManager billing;
    final Purchase purchase;

    PurchaseConsumeListener(BillingManager billing, Purchase purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }
    @Override
    public void a(d consumeResult, String purchaseToken) {
        if (consumeResult.b() == 0) {
            if (billing.listener != null) {
                billing.listener.onPurchaseSuccess(purchase.e());

            }
        }
    }
}
