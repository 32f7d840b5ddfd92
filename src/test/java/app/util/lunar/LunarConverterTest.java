package app.util.lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarConverterTest {

    @Test
    public void knownDatesConvertBothWays() {
        // 23/3/2023 falls in the leap second month of 2023.
        assertArrayEquals(new int[]{2, 2, 2023, 1}, LunarConverter.solarToLunar(23, 3, 2023, 7.0));
        assertArrayEquals(new int[]{23, 3, 2023}, LunarConverter.lunarToSolar(2, 2, 2023, 1, 7.0));
        assertArrayEquals(new int[]{21, 2, 2023}, LunarConverter.lunarToSolar(2, 2, 2023, 0));
        assertArrayEquals(new int[]{1, 11, 2020, 0}, LunarConverter.solarToLunar(14, 12, 2020));
        assertArrayEquals(new int[]{14, 12, 2020}, LunarConverter.lunarToSolar(1, 11, 2020, 0, 7.0));
        // A day of lunar month 12 that lies in the next solar year.
        assertArrayEquals(new int[]{30, 12, 2023, 0}, LunarConverter.solarToLunar(9, 2, 2024));
        // The day before a new moon that the mean month places a day late is still day 30.
        assertArrayEquals(new int[]{30, 3, 2054, 0}, LunarConverter.solarToLunar(7, 5, 2054));
    }

    @Test
    public void tetFallsOnKnownDays() {
        // 1985 is the year Vietnam's Tết (+7) came a month before China's (+8).
        int[][] tet = {{1985, 21, 1}, {2021, 12, 2}, {2023, 22, 1}, {2024, 10, 2}, {2025, 29, 1}};
        for (int[] t : tet) {
            assertArrayEquals(new int[]{t[1], t[2], t[0]}, LunarConverter.lunarToSolar(1, 1, t[0], 0));
            assertArrayEquals(new int[]{1, 1, t[0], 0}, LunarConverter.solarToLunar(t[1], t[2], t[0]));
        }
        assertArrayEquals(new int[]{20, 2, 1985}, LunarConverter.lunarToSolar(1, 1, 1985, 0, 8.0));
    }

    @Test
    public void lunarYearListsItsMonthsWithTheLeapMonth() {
        LunarYear y2023 = LunarYear.of(2023);
        assertEquals(2, y2023.getLeapMonth());
        assertEquals(13, y2023.months.size());
        assertEquals("Tháng 2 nhuận", y2023.getMonthNames()[2]);
        int days = 0;
        for (LunarMonth m : y2023.months) {
            days += m.length;
        }
        // From Tết 2023 (22/1/2023) to Tết 2024 (10/2/2024).
        assertEquals(384, days);
        assertEquals(-1, LunarYear.of(2024).getLeapMonth());
        assertEquals(12, LunarYear.of(2024).months.size());
        // The leap month can fall late in the year: 2033 has a leap month 11.
        assertEquals(11, LunarYear.of(2033).getLeapMonth());
    }

    @Test
    public void sunLongitudeAndJulianDay() {
        assertEquals(2451545, LunarConverter.toJulianDay(1, 1, 2000));
        assertArrayEquals(new int[]{1, 1, 2000}, LunarConverter.fromJulianDay(2451545));
        // Near the March equinox of 2024 (20/3, 03:06 UTC) the sun is at 0 degrees.
        double jd = LunarConverter.toJulianDay(20, 3, 2024) - 0.5 + 3.1 / 24;
        double lon = LunarConverter.getSunLongitude(jd);
        assertEquals(0.0, lon > 180 ? lon - 360 : lon, 0.05);
    }
}
