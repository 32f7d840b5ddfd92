/*
 * Copies a lottery prize's numeric and text values into a new prize entry, or returns null for
 * null input.
 */
package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.LotteryPrize;
import com.valteno.app.lichvannien.extend.lottery.model.PrizeEntry;

public class LotteryPrizeMapper implements Mapper<LotteryPrize, PrizeEntry> {
    @Override
    public PrizeEntry map(LotteryPrize origin) {
        if (origin == null)
            return null;

        PrizeEntry output = new PrizeEntry();
        output.prizeInt = origin.prizeInt;
        output.prizeStr = origin.prizeStr;

        return output;
    }
}
