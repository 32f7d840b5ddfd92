/*
 * Converts a lottery result into a lottery day, copying the title and mapping the result table row
 * by row through the prize mapper given to the constructor, wrapped in a list mapper. A null
 * result gives null, and a null table gives a null resultTable.
 */
package com.valteno.app.lichvannien.mapper2;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.api.net.response.LotteryPrize;
import com.valteno.app.lichvannien.api.net.response.LotteryResult;
import com.valteno.app.lichvannien.extend.lottery.model.LotteryDay;
import com.valteno.app.lichvannien.extend.lottery.model.PrizeEntry;

public class LotteryMapper implements Mapper<LotteryResult, LotteryDay> {
    private final ListMapper<LotteryPrize, PrizeEntry> prizeMapper;

    public LotteryMapper(@NonNull LotteryPrizeMapper mapper) {
        prizeMapper = new ListMapper<>(mapper);
    }

    @Override
    public LotteryDay map(LotteryResult origin) {
        if (origin == null)
            return null;

        LotteryDay output = new LotteryDay();
        output.title = origin.title;
        output.resultTable = prizeMapper.map(origin.resultTable);

        return output;
    }
}
