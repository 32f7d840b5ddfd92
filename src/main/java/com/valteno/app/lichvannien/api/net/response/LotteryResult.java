/*
 * Lottery result with a title and its prize rows, read in order from result_table.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LotteryResult {
    @SerializedName("title")
    public String title;

    @SerializedName("result_table")
    public ArrayList<LotteryPrize> resultTable;
}
