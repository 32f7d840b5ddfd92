package app.util.lunar;

/**
 * Solar (Gregorian) to Vietnamese lunar date and back, by the usual astronomical method: the new
 * moons and the sun's longitude, the month that holds the winter solstice is month 11, and in a
 * year of 13 months the first month holding no major solar term is the leap month. Dates are
 * counted in the given time zone, Vietnam's +7 by default.
 */
public final class LunarConverter {
    public static final double TIME_ZONE = 7.0;

    private static final double SYNODIC_MONTH = 29.530588853;
    // The new moon of 1 Jan 1900, 13:52 UTC, which is new moon number 0 below.
    private static final double NEW_MOON_EPOCH = 2415021.076998695;

    private LunarConverter() {}

    /**
     * Julian day number of a date; dates before 15 Oct 1582 are read as Julian calendar dates.
     * 1 Jan 2000 gives 2451545.
     */
    public static int toJulianDay(int d, int m, int y) {
        int a = (14 - m) / 12;
        int yy = y + 4800 - a;
        int mm = m + 12 * a - 3;
        int jd = d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
        if (jd < 2299161) {
            jd = d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - 32083;
        }
        return jd;
    }

    /**
     * The date {d, m, y} of a Julian day number.
     */
    public static int[] fromJulianDay(int jd) {
        int b;
        int c;
        if (jd > 2299160) {
            int a = jd + 32044;
            b = (4 * a + 3) / 146097;
            c = a - (b * 146097) / 4;
        } else {
            b = 0;
            c = jd + 32082;
        }
        int d = (4 * c + 3) / 1461;
        int e = c - (1461 * d) / 4;
        int m = (5 * e + 2) / 153;
        int day = e - (153 * m + 2) / 5 + 1;
        int month = m + 3 - 12 * (m / 10);
        int year = b * 100 + d - 4800 + m / 10;
        return new int[]{day, month, year};
    }

    /**
     * The moment (Julian date, UTC) of the k-th new moon after 1 Jan 1900.
     */
    private static double newMoon(int k) {
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double dr = Math.PI / 180;
        double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
                + 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * dr);
        double m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3; // sun's mean anomaly
        double mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3; // moon's mean anomaly
        double f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3; // moon's argument of latitude
        double c1 = (0.1734 - 0.000393 * t) * Math.sin(m * dr) + 0.0021 * Math.sin(2 * dr * m)
                - 0.4068 * Math.sin(mpr * dr) + 0.0161 * Math.sin(dr * 2 * mpr)
                - 0.0004 * Math.sin(dr * 3 * mpr)
                + 0.0104 * Math.sin(dr * 2 * f) - 0.0051 * Math.sin(dr * (m + mpr))
                - 0.0074 * Math.sin(dr * (m - mpr)) + 0.0004 * Math.sin(dr * (2 * f + m))
                - 0.0004 * Math.sin(dr * (2 * f - m)) - 0.0006 * Math.sin(dr * (2 * f + mpr))
                + 0.0010 * Math.sin(dr * (2 * f - mpr)) + 0.0005 * Math.sin(dr * (2 * mpr + m));
        double deltaT;
        if (t < -11) {
            deltaT = 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3;
        } else {
            deltaT = -0.000278 + 0.000265 * t + 0.000262 * t2;
        }
        return jd1 + c1 - deltaT;
    }

    /**
     * The sun's longitude in degrees, 0 to 360, at a Julian date (UTC, counted from noon).
     */
    public static double getSunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double t2 = t * t;
        double dr = Math.PI / 180;
        double m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2;
        double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
        double dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(dr * m)
                + (0.019993 - 0.000101 * t) * Math.sin(dr * 2 * m) + 0.000290 * Math.sin(dr * 3 * m);
        double l = (l0 + dl) % 360;
        return l < 0 ? l + 360 : l;
    }

    /**
     * The Julian day number of the local day on which the k-th new moon falls.
     */
    private static int getNewMoonDay(int k, double timeZone) {
        return (int) Math.floor(newMoon(k) + 0.5 + timeZone / 24);
    }

    /**
     * 0..11: which 30-degree sector the sun is in at the start of the local day.
     */
    private static int getSunSector(int dayNumber, double timeZone) {
        return (int) Math.floor(getSunLongitude(dayNumber - 0.5 - timeZone / 24) / 30);
    }

    /**
     * The first day of the lunar month 11 that begins in the solar year y (the month holding the
     * winter solstice).
     */
    private static int getLunarMonth11(int y, double timeZone) {
        int off = toJulianDay(31, 12, y) - 2415021;
        int k = (int) Math.floor(off / SYNODIC_MONTH);
        int nm = getNewMoonDay(k, timeZone);
        if (getSunSector(nm, timeZone) >= 9) {
            nm = getNewMoonDay(k - 1, timeZone);
        }
        return nm;
    }

    /**
     * In a year of 13 months starting at month 11 a11, the place (1..13 after a11) of the first
     * month in which the sun enters no new sector: that month is the leap month.
     */
    private static int getLeapMonthOffset(int a11, double timeZone) {
        int k = (int) Math.floor((a11 - NEW_MOON_EPOCH) / SYNODIC_MONTH + 0.5);
        int last;
        int i = 1;
        int arc = getSunSector(getNewMoonDay(k + i, timeZone), timeZone);
        do {
            last = arc;
            i++;
            arc = getSunSector(getNewMoonDay(k + i, timeZone), timeZone);
        } while (arc != last && i < 14);
        return i - 1;
    }

    /**
     * Solar date to lunar date: {lunarDay, lunarMonth, lunarYear, leap} where leap is 1 in a leap
     * month and 0 otherwise. 23/3/2023 gives {2, 2, 2023, 1}.
     */
    public static int[] solarToLunar(int d, int m, int y, double timeZone) {
        int dayNumber = toJulianDay(d, m, y);
        // The mean month gives the number of the last new moon nearly always; the true new moon
        // can fall up to about half a day either side, so step until it starts the month holding
        // the day.
        int k = (int) Math.floor((dayNumber - NEW_MOON_EPOCH) / SYNODIC_MONTH);
        while (getNewMoonDay(k + 1, timeZone) <= dayNumber) {
            k++;
        }
        while (getNewMoonDay(k, timeZone) > dayNumber) {
            k--;
        }
        int monthStart = getNewMoonDay(k, timeZone);
        int a11 = getLunarMonth11(y, timeZone);
        int b11 = a11;
        int lunarYear;
        if (a11 >= monthStart) {
            lunarYear = y;
            a11 = getLunarMonth11(y - 1, timeZone);
        } else {
            lunarYear = y + 1;
            b11 = getLunarMonth11(y + 1, timeZone);
        }
        int lunarDay = dayNumber - monthStart + 1;
        int diff = (monthStart - a11) / 29;
        int lunarLeap = 0;
        int lunarMonth = diff + 11;
        if (b11 - a11 > 365) {
            int leapMonthDiff = getLeapMonthOffset(a11, timeZone);
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10;
                if (diff == leapMonthDiff) {
                    lunarLeap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth -= 12;
        }
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[]{lunarDay, lunarMonth, lunarYear, lunarLeap};
    }

    public static int[] solarToLunar(int d, int m, int y) {
        return solarToLunar(d, m, y, TIME_ZONE);
    }

    /**
     * Lunar date to solar date {d, m, y}. A leap flag on a month that is not the year's leap
     * month is ignored, giving the ordinary month.
     */
    public static int[] lunarToSolar(int lunarDay, int lunarMonth, int lunarYear, int leap, double timeZone) {
        int a11;
        int b11;
        if (lunarMonth < 11) {
            a11 = getLunarMonth11(lunarYear - 1, timeZone);
            b11 = getLunarMonth11(lunarYear, timeZone);
        } else {
            a11 = getLunarMonth11(lunarYear, timeZone);
            b11 = getLunarMonth11(lunarYear + 1, timeZone);
        }
        int k = (int) Math.floor(0.5 + (a11 - NEW_MOON_EPOCH) / SYNODIC_MONTH);
        int off = lunarMonth - 11;
        if (off < 0) {
            off += 12;
        }
        if (b11 - a11 > 365) {
            int leapOff = getLeapMonthOffset(a11, timeZone);
            int leapMonth = leapOff - 2;
            if (leapMonth < 0) {
                leapMonth += 12;
            }
            if (leap != 0 && lunarMonth != leapMonth) {
                leap = 0;
            }
            if (leap != 0 || off >= leapOff) {
                off += 1;
            }
        }
        int monthStart = getNewMoonDay(k + off, timeZone);
        return fromJulianDay(monthStart + lunarDay - 1);
    }

    public static int[] lunarToSolar(int lunarDay, int lunarMonth, int lunarYear, int leap) {
        return lunarToSolar(lunarDay, lunarMonth, lunarYear, leap, TIME_ZONE);
    }
}
