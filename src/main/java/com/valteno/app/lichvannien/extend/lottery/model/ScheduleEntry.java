package com.valteno.app.lichvannien.extend.lottery.model;

/**
 * One schedule row; each field stays null until it is filled.
 */
public class ScheduleEntry {
    public String time = null;
    public String place = null;
    public String note = null;
    public String result = null;
}
