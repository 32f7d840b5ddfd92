/*
 * Plain mutable record that Gson fills from JSON by the serialized names; it carries a campaign's
 * display texts, image and link targets, a store id, a price and a valid-by value, and has no
 * behaviour of its own.
 */
package com.valteno.app.lichvannien.data.entity;

import com.google.gson.annotations.SerializedName;

public class Campaign {
    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("icon")
    public String iconUrl;

    @SerializedName("banner")
    public String bannerUrl;

    @SerializedName("store_id")
    public String storeId;

    @SerializedName("valid_by")
    public long validBy;

    @SerializedName("price")
    public int price;

    @SerializedName("web_url")
    public String webUrl;
}
