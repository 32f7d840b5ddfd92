/*
 * Zodiac report with a title, a text body and a list of ZodiacDetail entries read from details.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZodiacReport {
    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("details")
    public ArrayList<ZodiacDetail> details;
}
