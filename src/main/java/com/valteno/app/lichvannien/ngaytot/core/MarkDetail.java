package com.valteno.app.lichvannien.ngaytot.core;

/**
 * One criterion's verdict on a day: a title, the explanation lines (never null) and the points it
 * gives, with diemMax the most it can give.
 */
public class MarkDetail {
    public String title = "";
    public String content = "";
    public int mark;
    public int diemMax;
}
