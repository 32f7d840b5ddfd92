/*
 * Holds one day's text fields, which Gson fills from the JSON keys named in the annotations. A
 * static helper maps a Gregorian date to a position from 1 to 28, counted from a fixed base Julian
 * day.
 */
package com.valteno.app.lichvannien.data.calendar;

import app.util.lunar.LunarConverter;

import com.google.gson.annotations.SerializedName;

public class DayRecord {
    /**
     * Julian day number of the fixed base date, computed once when the class loads.
     */
    private static final int BASE_JULIAN_DAY = LunarConverter.toJulianDay(1, 1, 1995);

    @SerializedName("title_name")
    public String titleName;

    @SerializedName("title_detail")
    public String titleDetail;

    @SerializedName("should_do")
    public String shouldDo;

    @SerializedName("taboo")
    public String taboo;

    @SerializedName("exeption")
    public String exception;

    @SerializedName("poetics")
    public String poetics;

    @SerializedName("ngu_hanh")
    public String element;

    @SerializedName("star")
    public String star;

    @SerializedName("star_animal")
    public String starAnimal;

    public int index;

    /**
     * The arguments come as year, month, day, but LunarConverter takes day, month, year.
     */
    public static int dayIndex(int y, int m, int d) {
        int diff = LunarConverter.toJulianDay(d, m, y) - BASE_JULIAN_DAY;
        int sign = diff == 0 ? 0 : (diff / (Math.abs(diff)));
        // Worked example: diff -3 gives -3 + 10 = 7, which needs no wrap and returns 8; the base
        // day itself (diff 0) returns 11.
        int p = ((Math.abs(diff) % 28) * sign) + 10; // signed remainder in -27..27, shifted by 10
        if (p < 0) {
            p += 28; // (-27)+28-->1
        } else if (p >= 28) {
            p -= 28; // (28)-28-->0
        }
        // Shifts the 0..27 range to 1..28.
        ++p;
        return p;
    }
}
