/*
 * One titled piece of content, used as an element of Article.contentJson.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class ContentBlock {
    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
}
