package com.valteno.app.lichvannien.extend.lottery.model;

import java.util.ArrayList;

/**
 * One draw (its title, e.g. the region and date) together with its list of prize entries.
 */
public class LotteryDay {

    public String title;

    public ArrayList<PrizeEntry> resultTable;

}
