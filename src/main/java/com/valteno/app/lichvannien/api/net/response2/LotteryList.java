/*
 * Maps the lotteries JSON array onto a list of LotteryResult objects.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.api.net.response.LotteryResult;

import java.util.ArrayList;

public class LotteryList {
    @SerializedName("lotteries")
    public ArrayList<LotteryResult> lotteries;

}
