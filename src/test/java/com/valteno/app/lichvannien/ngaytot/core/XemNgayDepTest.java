package com.valteno.app.lichvannien.ngaytot.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valteno.app.lichvannien.ngaytot.core.XemNgayDep.JobType;
import com.valteno.app.lichvannien.ngaytot.core.XungKhacCanChi.DiaChiHopPha;
import com.valteno.app.lichvannien.ngaytot.core.XungKhacCanChi.ThienCanHopPha;

import org.junit.Test;

import java.util.ArrayList;

public class XemNgayDepTest {

    @Test
    public void findsLuckyDaysForAnOpeningInAMonth() {
        ArrayList<DayInfo> days = XemNgayDep.findLuckyDays(JobType.KHAITRUONG, 1990,
                new int[]{1, 3, 2024}, new int[]{31, 3, 2024});
        assertFalse(days.isEmpty());
        float previous = Float.MAX_VALUE;
        for (DayInfo day : days) {
            assertTrue(day.originMark >= 2 && day.originMark <= previous);
            previous = day.originMark;
            assertEquals(3, day.solarDate[1]);
            assertEquals(JobType.KHAITRUONG, day.jobType);
            assertNull(day.ngayBatTuong);
        }
        // 24/3/2024 (Đinh Hợi, Đại Minh day, trực Thành) ranks first.
        DayInfo best = days.get(0);
        assertArrayEquals(new int[]{24, 3, 2024}, best.solarDate);
        assertEquals(7f, best.mark, 0f);
        assertEquals("THEO THẬP NHỊ KIẾN TRỪ: TRỰC THÀNH", best.trucNhiKienTru.title);
        assertEquals("THEO NHỊ THẬP BÁT TÚ: MÃO", best.nhiThapBatTu.title);
        assertTrue(best.chiTietNgayHoangDao.content.contains("Mẫu thương: Tốt về cầu tài lộc, khai trương"));
    }

    @Test
    public void elementsFollowTheGeneratingRing() {
        // A Bính Tý year (Giản Hạ Thủy) against a Bính Dần day (Lư Trung Hỏa): Thủy khắc Hỏa.
        MarkDetail m = XemNgayDep.analyzeCanChi(2, 0, 2, 2);
        assertEquals(-1, m.mark);
        assertTrue(m.content.contains("tương khắc"));
        // A Giáp Tý year (Hải Trung Kim) against the same Bính Tý pair as a day: Kim sinh Thủy,
        // and Tý meets Tý (no relation); Giáp and Bính neither hợp nor phá.
        m = XemNgayDep.analyzeCanChi(0, 0, 2, 0);
        assertEquals(1, m.mark);
        assertTrue(m.content.contains("tương sanh"));
    }

    @Test
    public void stemAndBranchRelations() {
        assertEquals(ThienCanHopPha.HOP, XungKhacCanChi.getThienCanHopPha(0, 5)); // Giáp - Kỷ
        assertEquals(ThienCanHopPha.PHA, XungKhacCanChi.getThienCanHopPha(6, 0)); // Canh - Giáp
        assertEquals(ThienCanHopPha.NONE, XungKhacCanChi.getThienCanHopPha(0, 1));
        assertEquals(DiaChiHopPha.LUCHOP, XungKhacCanChi.getDiaChiHopPha(2, 11)); // Dần - Hợi, also phá
        assertEquals(DiaChiHopPha.TAMHOP, XungKhacCanChi.getDiaChiHopPha(8, 0)); // Thân - Tý
        assertEquals(DiaChiHopPha.LUCXUNG, XungKhacCanChi.getDiaChiHopPha(0, 6)); // Tý - Ngọ
        assertEquals(DiaChiHopPha.LUCHAI, XungKhacCanChi.getDiaChiHopPha(7, 0)); // Mùi - Tý
        assertEquals(DiaChiHopPha.LUCPHA, XungKhacCanChi.getDiaChiHopPha(9, 0)); // Dậu - Tý
        assertEquals(DiaChiHopPha.NONE, XungKhacCanChi.getDiaChiHopPha(0, 3)); // Tý - Mão
    }

    @Test
    public void thanhTamKeepsToOneBranchEachMonth() {
        // Month 1 Hợi, 2 Tỵ, 3 Tý, 4 Ngọ, 5 Sửu, 6 Mùi, 7 Dần, 8 Thân, 9 Mão, 10 Dậu, 11 Thìn, 12 Tuất.
        int[] branchOfMonth = {11, 5, 0, 6, 1, 7, 2, 8, 3, 9, 4, 10};
        for (int month = 1; month <= 12; month++) {
            for (int stem = 0; stem < 10; stem++) {
                for (int branch = 0; branch < 12; branch++) {
                    boolean listed = false;
                    for (StarModel star : StarCatalog.listStars(month, stem, branch)) {
                        listed |= "Thánh tâm".equals(star.name);
                    }
                    assertEquals("month " + month + ", stem " + stem + ", branch " + branch,
                            branch == branchOfMonth[month - 1], listed);
                }
            }
        }
    }
}
