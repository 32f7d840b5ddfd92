/*
 * Holds one VIP product offer. VipAdapter groups these by type, formats the price according to
 * that type, and also builds its section header as a VipProduct.
 */
package com.valteno.app.lichvannien.extend.advance.banner;

public class VipProduct {
    public final String title, imageUrl, badge, type, description, thumbnail, currency;
    public final float price, discountPercent;

    public VipProduct(String imageUrl, String title, String description, String thumbnail, String type, float price, String currency, String badge, float discountPercent) {
        this.imageUrl = imageUrl;
        this.title = title;

        this.price = price;
        this.currency = currency;
        this.badge = badge;

        this.thumbnail = thumbnail;
        this.type = type;
        this.description = description;

        this.discountPercent = discountPercent;
    }
}
