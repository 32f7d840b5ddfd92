/*
 * Holds one Gregorian date and everything derived from it: the lunar date from LunarConverter, a
 * Julian day number, the Gregorian leap-year flag, stem and branch names for year, month and day,
 * a day-quality code and a solar-term position. Every path that changes the date ends in
 * setDateWithWeekday: the date constructors, setSolarDate, addDays and nextDay. setDateWithWeekday
 * stores the solar fields and runs computeAll. computeAll fixes the call order: the Julian day and
 * lunar date come first because the name, quality and term steps read them. All fields are public
 * and mutable, so writing one directly leaves the derived ones stale.
 */
package com.valteno.app.lichvannien.data.calendar;

import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.data.CalendarCenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseDate {
    public int solarDay;
    public int solarMonth;
    public int solarYear;
    /**
     * Filled by computeLunarDate from the solar fields on every recompute; writing these by hand
     * is overwritten by the next date change.
     */
    public int lunarDay;
    public int lunarMonth;
    public int lunarYear;
    /**
     * Raw fourth element of the solarToLunar result; isLeapMonth is true whenever it is non-zero.
     */
    public int leapMonthValue;
    /**
     * Gregorian rule applied to solarYear, not a lunar leap flag.
     */
    public boolean isLeapYear;
    public boolean isLeapMonth;
    /**
     * Day of the week, 0 = Monday to 6 = Sunday. Stays -1 until a setter runs. The no-argument
     * constructor computes nothing and leaves every name field null.
     */
    public int weekday = -1;
    public int noteCount = 0;

    /**
     * Set from LunarConverter.toJulianDay; the day stem and branch, the solar term and termOffset
     * are all derived from it.
     */
    public int julianDay;
    /**
     * Holds 1, 2 or 4, set by computeDayQuality from the lunar month and the day branch name.
     */
    public int dayQuality;

    /**
     * Twelve two-hour spans; index 0 crosses midnight, covering 23h through 1h of the next day.
     */
    public static final String[] hourRanges = {
        "(23h-1h)", "(1h-3h)", "(3h-5h)", "(5h-7h)", "(7h-9h)", "(9h-11h)",
        "(11h-13h)", "(13h-15h)", "(15h-17h)", "(17h-19h)", "(19h-21h)", "(21h-23h)"
    };

    /**
     * Indexed by weekday, so it depends on the 0 = Monday convention of that field.
     */
    public static final String[] weekdayNames = {"Th\u1ee9 Hai", "Th\u1ee9 Ba", "Th\u1ee9 T\u01b0", "Th\u1ee9 N\u0103m", "Th\u1ee9 S\u00e1u", "Th\u1ee9 B\u1ea3y", "Ch\u1ee7 Nh\u1eadt"};

    /**
     * Index 0 is the first month, so a 1-based month number needs one subtracted before lookup.
     */
    public static final String[] monthNames = {
        "Th\u00e1ng Một", "Th\u00e1ng Hai", "Th\u00e1ng Ba", "Th\u00e1ng T\u01b0", "Th\u00e1ng Năm", "Th\u00e1ng Sáu",
        "Th\u00e1ng Bảy", "Th\u00e1ng T\u00e1m", "Tháng Chín", "Tháng Mư\u1eddi", "Th\u00e1ng Mư\u1eddi Mộ\u0074", "Th\u00e1ng M\u01b0\u1eddi Hai"
    };

    /**
     * Twelve entries indexed by the year, month and day branch getters; computeDayQuality compares
     * dayBranchName against these exact strings, so changing a spelling here changes its results.
     */
    public static final String[] branchNames = {"T\u00fd", "S\u1eedu", "D\u1ea7n", "Mão", "Th\u00ecn", "T\u1ef5", "Ng\u1ecd", "M\u00f9i", "Th\u00e2n", "D\u1eadu", "Tuất", "H\u1ee3i"};
    /**
     * Ten entries indexed by the three stem getters.
     */
    public static final String[] stemNames = {"Giáp", "\u1ea4t", "Bính", "\u0110inh", "Mậu", "K\u1ef7", "Canh", "Tân", "Nhâm", "Quý"};
    public static final String[] officerNames = {"Kiến", "Tr\u1eeb", "Mãn", "Bình", "\u0110\u1ecbnh", "Chấp", "Phá", "Nguy", "Thành", "Thu", "Khai", "B\u1ebf"};
    public static final int[] dayTypeCodes = {2, 1, 2, 2, 2, 1, 0, 0, 2, 1, 2, 0};

    public static final int[][] dayTypeTable = {
        {1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1, 0},
        {1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 0},
        {0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1},
        {0, 1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1},
        {1, 1, 0, 1, 0, 0, 1, 0, 1, 1, 0, 0},
        {0, 0, 1, 1, 0, 1, 0, 0, 1, 0, 1, 1}
    };

    /**
     * These six names are filled by computeNames and stay null on an object built with the
     * no-argument constructor.
     */
    public String yearBranchName;
    public String monthBranchName;
    public String dayBranchName;
    public String yearStemName;
    public String monthStemName;
    public String dayStemName;
    /**
     * Runs 0 to 23, one step per 15 degrees of longitude starting at 0; only computeSolarTerm sets
     * it.
     */
    public int termIndex;
    public int termSeason;
    /**
     * Always 0 to 11 after computeSolarTerm, because of the wrap at the end of that method.
     */
    public int termOffset;
    public String termName;

    public BaseDate() {}

    /**
     * Reads only the first three elements, as day, month, year. Any further element, such as the
     * weekday from getSolarDateWithWeekday, is ignored, and the weekday is taken again from
     * CalendarCenter.getWeekday.
     */
    public BaseDate(int[] dateData) {
        this(dateData[0], dateData[1], dateData[2]);
    }

    public BaseDate(int day, int month, int year) {
        // The full computation runs here, so new BaseDate(9, 3, 2024) is ready to read at once.
        this.setSolarDate(day, month, year);
    }

    private void computeLeapYear() {
        // Examples: 2024 is leap, 1900 is not (divisible by 100 but not 400), 2000 is (divisible
        // by 400).
        this.isLeapYear = (this.solarYear % 4 == 0 && this.solarYear % 100 != 0) || this.solarYear % 400 == 0;
    }

    private void computeLunarDate() {
        // The result layout read below is {day, month, year, leap}.
        int[] lunarData = LunarConverter.solarToLunar(this.solarDay, this.solarMonth, this.solarYear, 7.0);
        this.lunarDay = lunarData[0];
        this.lunarMonth = lunarData[1];
        this.lunarYear = lunarData[2];
        this.leapMonthValue = lunarData[3];
        this.isLeapMonth = lunarData[3] != 0;
    }

    private void computeJulianDay() {
        this.julianDay = LunarConverter.toJulianDay(this.solarDay, this.solarMonth, this.solarYear);
    }

    private double computeSunLongitude() {
        // 0.2916666666666667 is 7/24, so this is julianDay minus 19/24 of a day; for example,
        // 2451545 gives about 2451544.2083. Despite the method name, it returns this shifted day
        // number, and computeSolarTerm hands it to LunarConverter.getSunLongitude.
        double jd = (double)this.julianDay + (-0.5) + -0.2916666666666667;
        return jd;
    }

    /**
     * The weekday is always replaced by CalendarCenter.getWeekday for the new date; use
     * setDateWithWeekday to keep a chosen weekday.
     */
    public void setSolarDate(int day, int month, int year) {
        this.setDateWithWeekday(day, month, year, CalendarCenter.getWeekday(day, month, year));
    }

    /**
     * Goes through setSolarDate, so the weekday is recomputed for the new date too.
     */
    public void addDays(int offset) {
        int[] dateParts = CalendarCenter.addDays(this.solarDay, this.solarMonth, this.solarYear, offset);
        // Only the first three elements of the returned array are read.
        this.setSolarDate(dateParts[0], dateParts[1], dateParts[2]);
    }

    protected void computeDayQuality() {
        // computeNames must run first: the checks below read dayBranchName, which would otherwise
        // still hold the previous date's name.
        this.computeNames();
        // Kept for any lunar month outside 1 to 12, since no branch below matches one.
        this.dayQuality = 1;

        // Months six apart share a rule: (1,7), (2,8), (3,9), (4,10), (5,11), (6,12). In each
        // pair, one set of four day branches gives 2, a second set gives 4 and the other four give
        // 1. For example, lunar month 7 with day branch Tý gives 2, Ngọ gives 4 and Dần gives 1.
        if (1 != this.lunarMonth && 7 != this.lunarMonth) {
            if (2 != this.lunarMonth && 8 != this.lunarMonth) {
                if (3 != this.lunarMonth && 9 != this.lunarMonth) {
                    if (4 != this.lunarMonth && 10 != this.lunarMonth) {
                        if (5 != this.lunarMonth && 11 != this.lunarMonth) {
                            // Months 6 and 12; any other value fails this test too and keeps the
                            // default 1.
                            if (6 == this.lunarMonth || 12 == this.lunarMonth) {
                                if (!"Tu\u1ea5t".equals(this.dayBranchName) && !"H\u1ee3i".equals(this.dayBranchName) && !"Mão".equals(this.dayBranchName) && !"T\u1ef5".equals(this.dayBranchName)) {
                                    if (!"Th\u00ecn".equals(this.dayBranchName) && !"S\u1eedu".equals(this.dayBranchName) && !"M\u00f9i".equals(this.dayBranchName) && !"D\u1eadu".equals(this.dayBranchName)) {
                                        this.dayQuality = 1;
                                    } else {
                                        this.dayQuality = 4;
                                    }
                                } else {
                                    this.dayQuality = 2;
                                }
                            }
                        } else if (!"Th\u00e2n".equals(this.dayBranchName) && !"D\u1eadu".equals(this.dayBranchName) && !"S\u1eedu".equals(this.dayBranchName) && !"Mão".equals(this.dayBranchName)) {
                            if (!"D\u1ea7n".equals(this.dayBranchName) && !"H\u1ee3i".equals(this.dayBranchName) && !"M\u00f9i".equals(this.dayBranchName) && !"T\u1ef5".equals(this.dayBranchName)) {
                                this.dayQuality = 1;
                            } else {
                                this.dayQuality = 4;
                            }
                        } else {
                            this.dayQuality = 2;
                        }
                    } else if (!"Ng\u1ecd".equals(this.dayBranchName) && !"M\u00f9i".equals(this.dayBranchName) && !"S\u1eedu".equals(this.dayBranchName) && !"H\u1ee3i".equals(this.dayBranchName)) {
                        if (!"T\u00fd".equals(this.dayBranchName) && !"D\u1eadu".equals(this.dayBranchName) && !"Mão".equals(this.dayBranchName) && !"T\u1ef5".equals(this.dayBranchName)) {
                            this.dayQuality = 1;
                        } else {
                            this.dayQuality = 4;
                        }
                    } else {
                        this.dayQuality = 2;
                    }
                } else if (!"Th\u00ecn".equals(this.dayBranchName) && !"T\u1ef5".equals(this.dayBranchName) && !"D\u1eadu".equals(this.dayBranchName) && !"H\u1ee3i".equals(this.dayBranchName)) {
                    if (!"Tu\u1ea5t".equals(this.dayBranchName) && !"M\u00f9i".equals(this.dayBranchName) && !"Mão".equals(this.dayBranchName) && !"S\u1eedu".equals(this.dayBranchName)) {
                        this.dayQuality = 1;
                    } else {
                        this.dayQuality = 4;
                    }
                } else {
                    this.dayQuality = 2;
                }
            } else if (!"D\u1ea7n".equals(this.dayBranchName) && !"Mão".equals(this.dayBranchName) && !"M\u00f9i".equals(this.dayBranchName) && !"D\u1eadu".equals(this.dayBranchName)) {
                if (!"Th\u00e2n".equals(this.dayBranchName) && !"T\u1ef5".equals(this.dayBranchName) && !"H\u1ee3i".equals(this.dayBranchName) && !"S\u1eedu".equals(this.dayBranchName)) {
                    this.dayQuality = 1;
                } else {
                    this.dayQuality = 4;
                }
            } else {
                this.dayQuality = 2;
            }
        } else if (!"T\u00fd".equals(this.dayBranchName) && !"S\u1eedu".equals(this.dayBranchName) && !"T\u1ef5".equals(this.dayBranchName) && !"M\u00f9i".equals(this.dayBranchName)) {
            if (!"Ng\u1ecd".equals(this.dayBranchName) && !"Mão".equals(this.dayBranchName) && !"H\u1ee3i".equals(this.dayBranchName) && !"D\u1eadu".equals(this.dayBranchName)) {
                this.dayQuality = 1;
            } else {
                this.dayQuality = 4;
            }
        } else {
            this.dayQuality = 2;
        }

    }

    /**
     * Same order as the constructor input, with the weekday appended as a fourth element.
     */
    public int[] getSolarDateWithWeekday() {
        return new int[]{this.solarDay, this.solarMonth, this.solarYear, this.weekday};
    }

    public int getDayStem() {
        // Example: julianDay 2451545 gives 2451554 % 10 = 4, stemNames[4] "Mậu".
        return (this.julianDay + 9) % 10;
    }

    public int getDayBranch() {
        // Example: julianDay 2451545 gives 2451558 % 12 = 6, branchNames[6] "Ngọ".
        return (this.julianDay + 11 + 2) % 12;
    }

    public int getMonthStem() {
        // Example: lunar year 2024, month 1 gives (24288 + 1 + 3) % 10 = 2, "Bính"; a leap month
        // gets the same stem and branch as any month with the same lunarMonth value.
        return (this.lunarYear * 12 + this.lunarMonth + 3) % 10;
    }

    public int getMonthBranch() {
        // Month 1 maps to 2 (Dần), month 11 to 0 (Tý) and month 12 to 1 (Sửu).
        return (this.lunarMonth - 1 + 2) % 12;
    }

    public int getYearStem() {
        // Lunar year 2024 gives 2030 % 10 = 0, "Giáp".
        return (this.lunarYear + 6) % 10;
    }

    public int getYearBranch() {
        // Lunar year 2024 gives 2032 % 12 = 4, "Thìn".
        return (this.lunarYear + 8) % 12;
    }

    public int[] getSolarDate() {
        // A new array is built on each call, so changing it does not touch this date.
        return new int[]{this.solarDay, this.solarMonth, this.solarYear};
    }

    public void nextDay() {
        this.addDays(1);
    }

    public void computeSolarTerm() {
        double longitude = LunarConverter.getSunLongitude(this.computeSunLongitude());
        // Exact multiples of 15 degrees are tested first and name the term itself. The open ranges
        // after them give the in-between name for the span up to the next term, with the same
        // index and season as the term that opens the span.
        if(longitude == 0.0D) {
            this.termName = "Xu\u00e2n ph\u00e2n";
            this.termIndex = 0;
            this.termSeason = 1;
        } else if(longitude == 15.0D) {
            this.termName = "Thanh minh";
            this.termIndex = 1;
            this.termSeason = 2;
        } else if(longitude == 30.0D) {
            this.termName = "C\u1ed1c V\u0169";
            this.termIndex = 2;
            this.termSeason = 2;
        } else if(longitude == 45.0D) {
            this.termName = "L\u1eadp H\u1ea1";
            this.termIndex = 3;
            this.termSeason = 3;
        } else if(longitude == 60.0D) {
            this.termName = "Ti\u1ec3u m\u00e3n";
            this.termIndex = 4;
            this.termSeason = 3;
        } else if(longitude == 75.0D) {
            this.termName = "Mang ch\u1ee7ng";
            this.termIndex = 5;
            this.termSeason = 4;
        } else if(longitude == 90.0D) {
            this.termName = "H\u1ea1 Ch\u00ed";
            this.termIndex = 6;
            this.termSeason = 4;
        } else if(longitude == 105.0D) {
            this.termName = "Ti\u1ec3u Th\u1eed";
            this.termIndex = 7;
            this.termSeason = 5;
        } else if(longitude == 120.0D) {
            this.termName = "\u0110\u1ea1i Th\u1eed";
            this.termIndex = 8;
            this.termSeason = 5;
        } else if(longitude == 135.0D) {
            this.termName = "L\u1eadp Thu";
            this.termIndex = 9;
            this.termSeason = 6;
        } else if(longitude == 150.0D) {
            this.termName = "X\u1eed Th\u1eed";
            this.termIndex = 10;
            this.termSeason = 6;
        } else if(longitude == 165.0D) {
            this.termName = "B\u1ea1ch L\u1ed9";
            this.termIndex = 11;
            this.termSeason = 7;
        } else if(longitude == 180.0D) {
            this.termName = "Thu ph\u00e2n";
            this.termIndex = 12;
            this.termSeason = 7;
        } else if(longitude == 195.0D) {
            this.termName = "H\u00e0n L\u1ed9";
            this.termIndex = 13;
            this.termSeason = 8;
        } else if(longitude == 210.0D) {
            this.termName = "S\u01b0\u01a1ng Gi\u00e1ng";
            this.termIndex = 14;
            this.termSeason = 8;
        } else if(longitude == 225.0D) {
            this.termName = "L\u1eadp \u0110\u00f4ng";
            this.termIndex = 15;
            this.termSeason = 9;
        } else if(longitude == 240.0D) {
            this.termName = "Ti\u1ec3u Tuy\u1ebft";
            this.termIndex = 16;
            this.termSeason = 9;
        } else if(longitude == 255.0D) {
            this.termName = "\u0110\u1ea1i Tuy\u1ebft";
            this.termIndex = 17;
            this.termSeason = 10;
        } else if(longitude == 270.0D) {
            this.termName = "\u0110\u00f4ng Ch\u00ed";
            this.termIndex = 18;
            this.termSeason = 10;
        } else if(longitude == 285.0D) {
            this.termName = "Ti\u1ec3u H\u00e0n";
            this.termIndex = 19;
            this.termSeason = 11;
        } else if(longitude == 300.0D) {
            this.termName = "\u0110\u1ea1i H\u00e0n";
            this.termIndex = 20;
            this.termSeason = 11;
        } else if(longitude == 315.0D) {
            this.termName = "L\u1eadp Xu\u00e2n";
            this.termIndex = 21;
            this.termSeason = 0;
        } else if(longitude == 330.0D) {
            this.termName = "V\u0169 Th\u1ee7y";
            this.termIndex = 22;
            this.termSeason = 0;
        } else if(longitude == 345.0D) {
            this.termName = "Kinh Tr\u1eadp";
            this.termIndex = 23;
            this.termSeason = 1;
        } else if( longitude > 0.0D && longitude < 15.0D) {
            this.termName = "Gi\u1eefa Xu\u00e2n ph\u00e2n - Thanh minh";
            this.termIndex = 0;
            this.termSeason = 1;
        } else if(longitude > 15.0D && longitude < 30.0D) {
            this.termName = "Gi\u1eefa Thanh minh - C\u1ed1c v\u0169";
            this.termIndex = 1;
            this.termSeason = 2;
        } else if(longitude > 30.0D && longitude < 45.0D) {
            this.termName = "Gi\u1eefa C\u1ed1c v\u0169 - L\u1eadp h\u1ea1";
            this.termIndex = 2;
            this.termSeason = 2;
        } else if(longitude > 45.0D && longitude < 60.0D) {
            this.termName = "Gi\u1eefa L\u1eadp h\u1ea1 - Ti\u1ec3u m\u00e3n";
            this.termIndex = 3;
            this.termSeason = 3;
        } else if(longitude > 60.0D && longitude < 75.0D) {
            this.termName = "Gi\u1eefa Ti\u1ec3u m\u00e3n - Mang ch\u1ee7ng";
            this.termIndex = 4;
            this.termSeason = 3;
        } else if(longitude > 75.0D && longitude < 90.0D) {
            this.termName = "Gi\u1eefa Mang ch\u1ee7ng - H\u1ea1 ch\u00ed";
            this.termIndex = 5;
            this.termSeason = 4;
        } else if(longitude > 90.0D && longitude < 105.0D) {
            this.termName = "Gi\u1eefa H\u1ea1 ch\u00ed - Ti\u1ec3u th\u1eed";
            this.termIndex = 6;
            this.termSeason = 4;
        } else if(longitude > 105.0D && longitude < 120.0D) {
            this.termName = "Gi\u1eefa Ti\u1ec3u th\u1eed - \u0110\u1ea1i th\u1eed";
            this.termIndex = 7;
            this.termSeason = 5;
        } else if(longitude > 120.0D && longitude < 135.0D) {
            this.termName = "Gi\u1eefa \u0110\u1ea1i th\u1eed - L\u1eadp thu";
            this.termIndex = 8;
            this.termSeason = 5;
        } else if(longitude > 135.0D && longitude < 150.0D) {
            this.termName = "Gi\u1eefa L\u1eadp thu- X\u1eed th\u1eed";
            this.termIndex = 9;
            this.termSeason = 6;
        } else if(longitude > 150.0D && longitude < 165.0D) {
            this.termName = "Gi\u1eefa X\u1eed th\u1eed - B\u1ea1ch L\u1ed9";
            this.termIndex = 10;
            this.termSeason = 6;
        } else if(longitude > 165.0D && longitude < 180.0D) {
            this.termName = "Gi\u1eefa B\u1ea1ch l\u1ed9 - Thu ph\u00e2n";
            this.termIndex = 11;
            this.termSeason = 7;
        } else if(longitude > 180.0D && longitude < 195.0D) {
            this.termName = "Gi\u1eefa Thu ph\u00e2n - H\u00e0n l\u1ed9";
            this.termIndex = 12;
            this.termSeason = 7;
        } else if(longitude > 195.0D && longitude < 210.0D) {
            this.termName = "Gi\u1eefa H\u00e0n l\u1ed9 - S\u01b0\u01a1ng gi\u00e1ng";
            this.termIndex = 13;
            this.termSeason = 8;
        } else if(longitude > 210.0D && longitude < 225.0D) {
            this.termName = "Gi\u1eefa S\u01b0\u01a1ng gi\u00e1ng - L\u1eadp \u0111\u00f4ng";
            this.termIndex = 14;
            this.termSeason = 8;
        } else if(longitude > 225.0D && longitude < 240.0D) {
            this.termName = "Gi\u1eefa L\u1eadp \u0111\u00f4ng - Ti\u1ec3u tuy\u1ebft";
            this.termIndex = 15;
            this.termSeason = 9;
        } else if(longitude > 240.0D && longitude < 255.0D) {
            this.termName = "Gi\u1eefa Ti\u1ec3u tuy\u1ebft - \u0110\u1ea1i tuy\u1ebft";
            this.termIndex = 16;
            this.termSeason = 9;
        } else if(longitude > 255.0D && longitude < 270.0D) {
            this.termName = "Gi\u1eefa \u0110\u1ea1i tuy\u1ebft - \u0110\u00f4ng ch\u00ed";
            this.termIndex = 17;
            this.termSeason = 10;
        } else if(longitude > 270.0D && longitude < 285.0D) {
            this.termName = "Gi\u1eefa \u0110\u00f4ng ch\u00ed - Ti\u1ec3u h\u00e0n";
            this.termIndex = 18;
            this.termSeason = 10;
        } else if(longitude > 285.0D && longitude < 300.0D) {
            this.termName = "Gi\u1eefa Ti\u1ec3u h\u00e0n - \u0110\u1ea1i h\u00e0n";
            this.termIndex = 19;
            this.termSeason = 11;
        } else if(longitude > 300.0D && longitude < 315.0D) {
            this.termName = "Gi\u1eefa \u0110\u1ea1i h\u00e0n - L\u1eadp xu\u00e2n";
            this.termIndex = 20;
            this.termSeason = 11;
        } else if(longitude > 315.0D && longitude < 330.0D) {
            this.termName = "Gi\u1eefa L\u1eadp xu\u00e2n - V\u0169 th\u1ee7y";
            this.termIndex = 21;
            this.termSeason = 0;
        } else if(longitude > 330.0D && longitude < 345.0D) {
            this.termName = "Gi\u1eefa V\u0169 th\u1ee7y - Kinh tr\u1eadp";
            this.termIndex = 22;
            this.termSeason = 0;
        } else if(longitude > 345.0D && longitude < 360.0D) {
            this.termName = "Gi\u1eefa Kinh tr\u1eadp - Xu\u00e2n Ph\u00e2n";
            this.termIndex = 23;
            this.termSeason = 1;
        }

        // (julianDay + 11) % 12 runs two steps behind getDayBranch's (julianDay + 13) % 12;
        // subtracting termSeason and adding 12 when negative keeps the result in 0 to 11. Example:
        // julianDay 2451545 gives 4, and with termSeason 10 that is -6, wrapped to 6.
        this.termOffset = (this.julianDay + 11) % 12 - this.termSeason;
        if(this.termOffset < 0) {
            this.termOffset += 12;
        }
    }

    public int toDateKey() {
        // Packs the date as yyyymmdd, so 9/3/2024 becomes 20240309; for positive years, integer
        // order matches date order.
        return this.solarYear * 10000 + this.solarMonth * 100 + this.solarDay;
    }

    /**
     * Every derived field is recomputed from the date. The weekday is stored but not read by
     * computeAll.
     */
    public void setDateWithWeekday(int day, int month, int year, int weekday) {
        this.weekday = weekday;
        this.solarDay = day;
        this.solarMonth = month;
        this.solarYear = year;
        this.computeAll();
    }

    protected void computeNames() {
        // Each getter returns an index into stemNames or branchNames. The index stays in range
        // only while julianDay and lunarYear are non-negative, since Java's % keeps the sign of
        // the left operand.
        this.yearStemName = stemNames[this.getYearStem()];
        this.yearBranchName = branchNames[this.getYearBranch()];
        this.monthStemName = stemNames[this.getMonthStem()];
        this.monthBranchName = branchNames[this.getMonthBranch()];
        this.dayStemName = stemNames[this.getDayStem()];
        this.dayBranchName = branchNames[this.getDayBranch()];
    }

    public static int[] getYearStemBranch(int year) {
        // Uses the same formulas as getYearStem and getYearBranch, but for any year passed in
        // without building a date; 2024 gives {0, 4}.
        return new int[]{(year + 6) % 10, (year + 8) % 12};
    }

    protected void computeAll() {
        this.computeJulianDay();
        this.computeLunarDate();
        // computeLeapYear reads only solarYear, and computeSolarTerm reads only julianDay, so
        // neither depends on the quality step.
        this.computeLeapYear();
        this.computeDayQuality();
        this.computeSolarTerm();
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it cannot be read through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface LunarGood {
    }
}
