package com.valteno.app.lichvannien.data.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valteno.app.lichvannien.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarDateTest {

    @Test
    public void luckyHoursQualityAndTetOfKnownDays() {
        // 14/12/2020, lunar 1/11 Canh Tý: a Mão day of month 11, hoàng đạo; its lucky hours are
        // Tý, Dần, Mão, Ngọ, Mùi, Dậu.
        CalendarDate d = new CalendarDate();
        d.setSolarDate(14, 12, 2020);
        assertEquals("Tân Mão", d.dayLabel);
        assertEquals("Mậu Tý", d.monthLabel);
        assertEquals("Canh Tý", d.yearLabel);
        assertEquals("Hoàng Đạo", d.dayQualityName);
        assertEquals("Tý (23h-1h), Dần (3h-5h), Mão (5h-7h)", d.luckyHourNames[0]);
        assertEquals("Ngọ (11h-13h), Mùi (13h-15h), Dậu (17h-19h)", d.luckyHourNames[1]);
        d.setTime(6, 30, 0);
        assertEquals("Mão", d.hourName);
        assertTrue(d.isLuckyHour);
        d.setTime(8, 0, 0);
        assertEquals("Thìn", d.hourName);
        assertFalse(d.isLuckyHour);

        // Two days on, a Tỵ day: hắc đạo.
        d.setSolarDate(16, 12, 2020);
        assertEquals("Hắc Đạo", d.dayQualityName);

        // The last day of lunar 2023 (a 30-day month 12) and Tết Giáp Thìn.
        d.setSolarDate(9, 2, 2024);
        assertEquals("Ngày 30 Tết - Lễ Tất Niên", d.eventText);
        d.setSolarDate(10, 2, 2024);
        assertEquals("Mùng Một Tết", d.eventText);
        assertEquals(R.drawable.wall_tet1, d.wallpaperRes);
    }
}
