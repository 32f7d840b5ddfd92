/*
 * One mission entry: a completion flag, title, sku, sponsored text, call-to-action label, icon
 * URL, type and action strings, and an integer gift amount.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class MissionTask {
    @SerializedName("is_completed")
    public boolean completed;

    @SerializedName("title")
    public String title;

    @SerializedName("sku")
    public String sku;//product sku

    @SerializedName("sponsored_translation")
    public String sponsoredTranslation;

    @SerializedName("call_action")
    public String callAction;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("type")
    public String type;

    @SerializedName("action")
    public String action;

    @SerializedName("gift")
    public int gift;
}
