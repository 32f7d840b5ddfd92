/*
 * Response model for an article: a title, a short summary, a list of titled content blocks read
 * from content_json, and a literal content string.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Article {
    @SerializedName("title")
    public String title;

    @SerializedName("short_content")
    public String shortContent;

    @SerializedName("content_json")
    public ArrayList<ContentBlock> contentJson;

    @SerializedName("content_literal")
    public String contentLiteral;
}
