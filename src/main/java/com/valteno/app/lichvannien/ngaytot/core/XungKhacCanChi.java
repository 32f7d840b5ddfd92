package com.valteno.app.lichvannien.ngaytot.core;

/**
 * Harmony and clash between two stems (0 = Giáp .. 9 = Quý) or two branches (0 = Tý .. 11 = Hợi).
 */
public class XungKhacCanChi {
    public enum ThienCanHopPha {
        HOP, PHA, NONE
    }

    public enum DiaChiHopPha {
        LUCHOP, TAMHOP, LUCXUNG, LUCHAI, LUCPHA, NONE
    }

    /**
     * Hợp: Giáp-Kỷ, Ất-Canh, Bính-Tân, Đinh-Nhâm, Mậu-Quý (5 apart). Phá: two stems of the same
     * polarity where one's element controls the other's (4 or 6 apart), e.g. Giáp-Canh, Giáp-Mậu.
     */
    public static ThienCanHopPha getThienCanHopPha(int stemA, int stemB) {
        int diff = ((stemB - stemA) % 10 + 10) % 10;
        if (diff == 5) return ThienCanHopPha.HOP;
        if (diff == 4 || diff == 6) return ThienCanHopPha.PHA;
        return ThienCanHopPha.NONE;
    }

    /**
     * Lục hợp (Tý-Sửu, Dần-Hợi ...), tam hợp (4 apart), lục xung (6 apart), lục hại (Tý-Mùi,
     * Sửu-Ngọ ...), lục phá (Tý-Dậu, Mão-Ngọ ...). Dần-Hợi and Tỵ-Thân are both hợp and phá: hợp
     * wins.
     */
    public static DiaChiHopPha getDiaChiHopPha(int branchA, int branchB) {
        int diff = ((branchB - branchA) % 12 + 12) % 12;
        int sum = (branchA + branchB) % 12;
        if (diff == 4 || diff == 8) return DiaChiHopPha.TAMHOP;
        if (sum == 1) return DiaChiHopPha.LUCHOP;
        if (diff == 6) return DiaChiHopPha.LUCXUNG;
        if (sum == 7) return DiaChiHopPha.LUCHAI;
        int even = branchA % 2 == 0 ? branchA : branchB;
        int odd = branchA % 2 == 0 ? branchB : branchA;
        if (diff % 2 == 1 && ((even - odd) % 12 + 12) % 12 == 3) return DiaChiHopPha.LUCPHA;
        return DiaChiHopPha.NONE;
    }
}
