package app.util.lunar;

import java.util.ArrayList;
import java.util.List;

/**
 * The months of one lunar year in order, from month 1 to month 12, with the leap month (if the
 * year has one) right after the month of the same number. Built on LunarConverter at +7.
 */
public class LunarYear {
    public final int year;
    public final List<LunarMonth> months = new ArrayList<>();
    private int leapMonth = -1;

    private LunarYear(int year) {
        this.year = year;
        int[] first = LunarConverter.lunarToSolar(1, 1, year, 0);
        int start = LunarConverter.toJulianDay(first[0], first[1], first[2]);
        while (true) {
            // A lunar month lasts 29 or 30 days, so day 30 of this month is either still in it or
            // the first day of the next one.
            int[] d = LunarConverter.fromJulianDay(start + 29);
            int[] lunar = LunarConverter.solarToLunar(d[0], d[1], d[2]);
            int length = lunar[0] == 30 ? 30 : 29;
            int[] s = LunarConverter.fromJulianDay(start);
            int[] current = LunarConverter.solarToLunar(s[0], s[1], s[2]);
            if (current[2] != year) {
                break;
            }
            months.add(new LunarMonth(year, current[1], current[3], length));
            if (current[3] != 0) {
                leapMonth = current[1];
            }
            start += length;
        }
    }

    public static LunarYear of(int year) {
        return new LunarYear(year);
    }

    /**
     * The number of the leap month, or -1 when the year has none.
     */
    public int getLeapMonth() {
        return leapMonth;
    }

    /**
     * The names of the months in order, for the month roll.
     */
    public String[] getMonthNames() {
        String[] names = new String[months.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = months.get(i).getName();
        }
        return names;
    }
}
