package com.valteno.app.lichvannien.extend.lottery.model;

import java.util.ArrayList;

/**
 * One draw date together with its list of prize entries.
 */
public class LotteryDay {

    public String date;

    public ArrayList<PrizeEntry> prizes;

}
