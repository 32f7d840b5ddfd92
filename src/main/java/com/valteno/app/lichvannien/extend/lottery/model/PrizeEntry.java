package com.valteno.app.lichvannien.extend.lottery.model;

/**
 * One prize line: its title and drawn value, both kept as text.
 */
public class PrizeEntry {
    public String title;
    public String value;
}
