/*
 * Inbox message as listed in InitResponse.messages. It has an id, type, title and content, an
 * action with a reference value, a valid_by long, and an icon title and URL.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class InboxMessage {
    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("action")
    public String action;

    @SerializedName("reference")
    public String reference;

    @SerializedName("valid_by")
    public long validBy;

    @SerializedName("icon_title")
    public String iconTitle;

    @SerializedName("icon_url")
    public String iconUrl;



}
