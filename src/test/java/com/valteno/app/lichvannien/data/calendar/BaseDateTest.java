package com.valteno.app.lichvannien.data.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BaseDateTest {

    @Test
    public void canChiQualityAndTrucOfKnownDays() {
        // 14/12/2020 is lunar 1/11 of Canh Tý, a Monday: day Tân Mão, month Mậu Tý. A Mão day of
        // month 11 is hoàng đạo; with the sun past Đại tuyết (month Tý) the trực is Bình.
        BaseDate d = new BaseDate(14, 12, 2020);
        assertEquals(1, d.lunarDay);
        assertEquals(11, d.lunarMonth);
        assertFalse(d.isLeapMonth);
        assertEquals("Tân Mão", d.dayStemName + " " + d.dayBranchName);
        assertEquals("Mậu Tý", d.monthStemName + " " + d.monthBranchName);
        assertEquals("Canh Tý", d.yearStemName + " " + d.yearBranchName);
        assertEquals(0, d.weekday);
        assertEquals(2, d.dayQuality);
        assertEquals("Bình", BaseDate.officerNames[d.termOffset]);
        assertEquals("Giữa Đại tuyết - Đông chí", d.termName);

        // Two days on, a Tỵ day of the same month is hắc đạo.
        d.addDays(2);
        assertEquals("Quý Tỵ", d.dayStemName + " " + d.dayBranchName);
        assertEquals(4, d.dayQuality);

        // 23/3/2023 lies in the leap second month of Quý Mão, which keeps month 2's can-chi.
        d = new BaseDate(23, 3, 2023);
        assertEquals(2, d.lunarDay);
        assertEquals(2, d.lunarMonth);
        assertTrue(d.isLeapMonth);
        assertEquals("Canh Thìn", d.dayStemName + " " + d.dayBranchName);
        assertEquals("Ất Mão", d.monthStemName + " " + d.monthBranchName);
        assertEquals("Quý Mão", d.yearStemName + " " + d.yearBranchName);
        assertEquals("Trừ", BaseDate.officerNames[d.termOffset]);
    }
}
