/*
 * Holds a weekday label and three region text fields, each null until set.
 */
package com.valteno.app.lichvannien.extend.lottery.model;

public class ScheduleEntry {
    public String dayOfWeek = null;
    public String north = null;
    public String center = null;
    public String south = null;
}
