/*
 * Turns a Truc value into its Vietnamese display name, optionally with a "Trực " prefix and
 * upper-cased, and works out which Truc a solar date falls on. describeTrucUpper builds on
 * describeTruc, which builds on getTrucName. For a date, computeTrucIndex turns the three date
 * fields into a Julian day number. It reads the sun's longitude near that day's start to pick a
 * position from 1 to 11 (or 0), then subtracts that from a day count taken modulo 12.
 * getTrucOfDate maps the 0–11 result through Truc.fromIndex.
 */
package com.valteno.app.lichvannien.ngaytot.core;

import app.util.lunar.LunarConverter;
import app.util.StringUtils;

public class KienTrucHelper {

    public static String describeTrucUpper(ThapNhiKienTruModel.Truc truc) {
        return describeTruc(truc).toUpperCase();
    }

    public static String describeTruc(ThapNhiKienTruModel.Truc truc) {
        String trucName = getTrucName(truc);
        // A result that StringUtils.isEmpty rejects is passed back as it is, without the "Trực "
        // prefix.
        if (StringUtils.isEmpty(trucName)) return trucName;
        return "Trực " + trucName;
    }

    public static String getTrucName(ThapNhiKienTruModel.Truc truc) {
        // This fallback is returned only when truc is an enum constant that none of the cases
        // below match; a null truc makes the switch throw NullPointerException.
        String trucName = " ";
        switch (truc) {
            case KIEN:
                return "Kiến";
            case TRU:
                return "Trừ";
            case MAN:
                return "Mãn";
            case BINH:
                return "Bình";
            case DINH:
                return "Định";
            case CHAP:
                return "Chấp";
            case PHA:
                return "Phá";
            case NGUY:
                return "Nguy";
            case THANH:
                return "Thành";
            case THU:
                return "Thu";
            case BE:
                return "Bế";
            case KHAI:
                return "Khai";
        }
        return trucName;
    }

    public static ThapNhiKienTruModel.Truc getTrucOfDate(int[] solarDate) {
        final int trucIndex = computeTrucIndex(solarDate);
        return ThapNhiKienTruModel.Truc.fromIndex(trucIndex);
    }

    public static int computeTrucIndex(int[] solarDate) {
        // The three array elements go to toJulianDay in array order, so solarDate must hold them
        // in the order that method expects.
        int jd = LunarConverter.toJulianDay(solarDate[0], solarDate[1], solarDate[2]);
        // sun longitude at the start of the day, shifted by 7 hours
        double sunAngle = LunarConverter.getSunLongitude(jd - 0.5 - 7.0 / 24.0);
        // Each position spans 30 degrees: [0, 15) is the 1st, [15, 45) the 2nd, ...
        // [285, 315) the 11th, [345, 360) the 1st again; [315, 345) keeps 0.
        int truc = 0;
        // Exact multiples of 15 are tested first because the open ranges further down leave out
        // those boundary values.
        if (sunAngle == 0) {
            truc = 1;
        } else if (sunAngle == 15 || sunAngle == 30) {
            truc = 2;
        } else if (sunAngle == 45 || sunAngle == 60) {
            truc = 3;
        } else if (sunAngle == 75 || sunAngle == 90) {
            truc = 4;
        } else if (sunAngle == 105 || sunAngle == 120) {
            truc = 5;
        } else if (sunAngle == 135 || sunAngle == 150) {
            truc = 6;
        } else if (sunAngle == 165 || sunAngle == 180) {
            truc = 7;
        } else if (sunAngle == 195 || sunAngle == 210) {
            truc = 8;
        } else if (sunAngle == 225 || sunAngle == 240) {
            truc = 9;
        } else if (sunAngle == 255 || sunAngle == 270) {
            truc = 10;
        } else if (sunAngle == 285 || sunAngle == 300) {
            truc = 11;
        } else if (sunAngle == 345 || (sunAngle > 0 && sunAngle < 15)) {
            truc = 1;
        } else if ((sunAngle > 15 && sunAngle < 30) || (sunAngle > 30 && sunAngle < 45)) {
            truc = 2;
        } else if ((sunAngle > 45 && sunAngle < 60) || (sunAngle > 60 && sunAngle < 75)) {
            truc = 3;
        } else if ((sunAngle > 75 && sunAngle < 90) || (sunAngle > 90 && sunAngle < 105)) {
            truc = 4;
        } else if ((sunAngle > 105 && sunAngle < 120) || (sunAngle > 120 && sunAngle < 135)) {
            truc = 5;
        } else if ((sunAngle > 135 && sunAngle < 150) || (sunAngle > 150 && sunAngle < 165)) {
            truc = 6;
        } else if ((sunAngle > 165 && sunAngle < 180) || (sunAngle > 180 && sunAngle < 195)) {
            truc = 7;
        } else if ((sunAngle > 195 && sunAngle < 210) || (sunAngle > 210 && sunAngle < 225)) {
            truc = 8;
        } else if ((sunAngle > 225 && sunAngle < 240) || (sunAngle > 240 && sunAngle < 255)) {
            truc = 9;
        } else if ((sunAngle > 255 && sunAngle < 270) || (sunAngle > 270 && sunAngle < 285)) {
            truc = 10;
        } else if ((sunAngle > 285 && sunAngle < 300) || (sunAngle > 300 && sunAngle < 315)) {
            truc = 11;
        } else if (sunAngle > 345 && sunAngle < 360) {
            truc = 1;
        }
        // h0 is the Julian day number plus 11, reduced to 0–11; subtracting the position and
        // adding 12 when negative keeps the result in 0–11. Example: jd 2451545 gives 2451556 % 12
        // = 4. A sun longitude of 20 gives position 2, so the index is 2. Position 11 gives 4 − 11
        // = −7, which becomes 5.
        int h0 = (jd + 11) % 12;
        truc = h0 - truc;
        return truc < 0 ? truc + 12 : truc;
    }
}
