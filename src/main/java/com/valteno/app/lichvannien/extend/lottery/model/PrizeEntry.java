package com.valteno.app.lichvannien.extend.lottery.model;

/**
 * One prize line: its name (prize_str) and drawn numbers (prize_int), both kept as text.
 */
public class PrizeEntry {
    public String prizeInt;
    public String prizeStr;
}
