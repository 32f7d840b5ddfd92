/*
 * Response model for one campaign as listed in InitResponse.campaigns. It has an id, text fields,
 * an integer price, a valid_by long, a web URL, a store id, and icon and banner strings.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class CampaignItem {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public int price;

    @SerializedName("valid_by")
    public long validBy;

    @SerializedName("web_url")
    public String webUrl;

    @SerializedName("store_id")
    public String storeId;


    @SerializedName("icon")
    public String icon;

    @SerializedName("banner")
    public String banner;
}
