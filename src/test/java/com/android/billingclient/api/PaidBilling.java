package com.android.billingclient.api;

/**
 * Test code alone: sets the Play Billing stand-in to paid (a purchase flow then buys, and the purchase
 * is owned until consumed) or back to unpaid, which also forgets every owned purchase.
 */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void set(boolean paid) {
        BillingClient.paid = paid;
        if (!paid) {
            synchronized (BillingClient.owned) {
                BillingClient.owned.clear();
            }
        }
    }
}
