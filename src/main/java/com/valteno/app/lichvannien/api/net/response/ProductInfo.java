/*
 * Purchasable product with its sku, text, icon and type. It holds a float price next to ready-made
 * strings for the current and original price, and a float sale_off value.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {

    @SerializedName("sku")
    public String sku;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("type")
    public String type;

    @SerializedName("price")
    public float price;

    @SerializedName("price_str")
    public String priceStr;

    @SerializedName("origin_price_str")
    public String originPriceStr;

    @SerializedName("sale_off")
    public float saleOff;

}
