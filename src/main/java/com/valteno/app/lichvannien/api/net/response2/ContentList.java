/*
 * Holds the contents JSON array, which Gson reads into a list of ZodiacReport.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.api.net.response.ZodiacReport;

import java.util.ArrayList;

public class ContentList {
    @SerializedName("contents")
    public ArrayList<ZodiacReport> contents;

}
