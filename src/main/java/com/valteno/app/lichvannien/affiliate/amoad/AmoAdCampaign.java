package com.valteno.app.lichvannien.affiliate.amoad;

import com.google.gson.annotations.SerializedName;

/**
 * One campaign of a placement, as the ad server sends it.
 */
public class AmoAdCampaign {
    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("subtitle")
    String subtitle;
    @SerializedName("description")
    String description;
    @SerializedName("image_url")
    String imageUrl;
    @SerializedName("fallback_url")
    String fallbackUrl;
    @SerializedName("package_name")
    String packageName;
    @SerializedName("url")
    String url;
    @SerializedName("tracking_value")
    String trackingValue;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackingValue() {
        return trackingValue;
    }
}
