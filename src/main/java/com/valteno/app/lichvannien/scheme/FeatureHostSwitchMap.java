/*
 * Builds, once when the class is first initialized, a lookup table that gives each listed
 * FeatureHost constant a fixed case number from 1 to 38, read by indexing with the constant's
 * ordinal. The static block fills one slot per named constant, and each fill is guarded on its
 * own. If a constant is absent at run time, its slot stays at 0 and the remaining fills still run.
 * Slots never filled keep Java's default of 0, which matches no case number here. The table is
 * package-private and shared, and nothing in this class writes to it after initialization.
 */
package com.valteno.app.lichvannien.scheme;

// Maps each FeatureHost ordinal to its case index for switch statements.
class FeatureHostSwitchMap {
    /**
     * Sized from values() at initialization, so there is exactly one slot per FeatureHost
     * constant, and indexing with any constant's ordinal() stays in bounds. For example, if
     * FeatureHost declared 40 constants, the two not listed below would read 0.
     */
    static final int[] $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost = new int[FeatureHost.values().length];

    static {
        // Each assignment sits in its own try so that a NoSuchFieldError, thrown when FeatureHost
        // does not define the named constant at run time, skips only that slot. The other case
        // numbers are unaffected because they are written as literals rather than counted.
        try {
            // Case numbers follow the order of these statements, not the enum's ordinals, so
            // CALENDAR_HD reads back as 1 wherever it is declared in FeatureHost.
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.CALENDAR_HD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.CALENDAR_MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.NOTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.ADVANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_NGAY_TOT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.BOI_QUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TU_VI_HANG_NGAY_12_CON_GIAP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TU_VI_TRON_DOI.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TU_VI_YEAR_OLDER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // TU_VI_YEAR_OLDER and TU_VI_YEAR_NEWER get distinct numbers, 10 and 11, and every
            // listed constant receives a value different from all the others, so no two constants
            // can land on the same case.
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TU_VI_YEAR_NEWER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.DEM_XUOI_DEM_NGUOC.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.COUNTER_EVENT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.DOI_HINH_NEN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.DOI_MAU_THEME.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.DOI_NGAY_AM_DUONG.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XONG_DAT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_TUOI_KET_HON.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_TUOI_VO_CHONG.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_TUOI_LAM_AN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_HUONG_XAY_NHA.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_TUOI_XAY_NHA.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_SAO_GIAI_HAN.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.MISSION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TRANSACTION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.USER_INFO.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.SETTING.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XEM_HOA_TAY.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.LOGIN.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // PURCHASE and PURCHASE_ZEPOINT are separate entries, 30 and 31, so looking up one
            // never yields the other's number even though their names overlap.
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.PURCHASE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.PURCHASE_ZEPOINT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.XO_SO.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TY_GIA_NGOAI_TE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.LICH_XUAT_HANH.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.THO_CUNG.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.CAM_NANG_NGAY_TET.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.PHONG_TUC_NGAY_TET.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the highest case number, 38. A constant added to FeatureHost without a
            // matching statement here reads 0, which equals none of the assigned numbers.
            $SwitchMap$com$valteno$app$lichvannien$scheme$FeatureHost[FeatureHost.TIN_NHAN_CHUC_MUNG.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
    }
}
