package com.valteno.app.lichvannien.billing;

import com.android.billingclient.api.d;
import com.android.billingclient.api.i;
import com.android.billingclient.api.k;

import java.util.List;

/**
 * Appends details to billing.skuDetails only when result.b() is 0, and runs onComplete for any
 * result, so callers must handle an unchanged list.
 */
class PurchaseQueryListener implements k {

    final BillingManager billing;
    final Runnable onComplete;

    PurchaseQueryListener(BillingManager billing, Runnable onComplete) {
        this.billing = billing;
        this.onComplete = onComplete;
    }

    @Override
    public void a(d result, List<i> list) {
        if (result.b() == 0) {
            if (list != null) {
                billing.skuDetails.addAll(list);
            }
        }

        if (onComplete != null) {
            onComplete.run();
        }
    }
}
