/*
 * One row of a lottery result table; both prize_int and prize_str are read as strings.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class LotteryPrize {
    @SerializedName("prize_int")
    public String prizeInt;

    @SerializedName("prize_str")
    public String prizeStr;

}
