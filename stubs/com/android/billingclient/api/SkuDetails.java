// Stand-in for Google Play Billing's SkuDetails, written from this app's calls: a product the store
// lists, known by its id.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
