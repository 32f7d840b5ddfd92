/*
 * Reading for one zodiac sign, with its text content and a list of rate strings.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZodiacDetail {

    @SerializedName("zodiac")
    public String zodiac;

    @SerializedName("content")
    public String content;

    @SerializedName("rates")
    public ArrayList<String> rates;
}
