/*
 * Record that Gson fills from JSON for one in-app message: its texts, icon, an action, a reference
 * and a valid-by value, with no logic of its own.
 */
package com.valteno.app.lichvannien.data.entity;

import com.google.gson.annotations.SerializedName;

public class InAppMessage {
    /**
     * Values to compare against the action field; nothing in this class sets or checks them, so
     * action may hold any other string.
     */
    public static final String OPEN_STORE = "open_store";
    public static final String OPEN_APP = "open_app";
    public static final String OPEN_URL = "open_url";

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("icon_title")
    public String iconTitle;

    @SerializedName("action")
    public String action;

    @SerializedName("content")
    public String content;

    @SerializedName("reference")
    public String reference;

    @SerializedName("valid_by")
    public long validBy;

    @SerializedName("type")
    public String type;
}
