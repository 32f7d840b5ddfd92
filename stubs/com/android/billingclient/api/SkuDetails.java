// Stand-in for Google Play Billing's SkuDetails, written from this app's calls: a product the store
// lists, known by its id.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }
}
