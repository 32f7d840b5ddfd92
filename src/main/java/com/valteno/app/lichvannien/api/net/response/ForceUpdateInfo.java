/*
 * Force update notice carried by the init reply, giving its type, title, content and version as
 * strings.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class ForceUpdateInfo {
    @SerializedName("content")
    public String content;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

    @SerializedName("version")
    public String version;
}
