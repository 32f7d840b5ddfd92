package com.valteno.app.lichvannien.support.data;

/**
 * One VIP package card of the purchase grid. skuId is the product id bought (the Play SKU or the
 * server's zepoint package).
 * discountLabel is null when there is no discount.
 */
public class SkuItem {
    public final String title;
    public final String discountLabel;
    public final String price;
    public final String originalPrice;
    public final String skuId;
    public final String skuType;

    public SkuItem(String title, String discountLabel, String price, String originalPrice, String skuId, String skuType) {
        this.title = title;
        this.discountLabel = discountLabel;
        this.price = price;
        this.originalPrice = originalPrice;
        this.skuId = skuId;
        this.skuType = skuType;
    }
}
