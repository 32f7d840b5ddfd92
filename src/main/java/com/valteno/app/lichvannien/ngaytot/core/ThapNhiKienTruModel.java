package com.valteno.app.lichvannien.ngaytot.core;

/**
 * The twelve officers (Thập nhị kiến trừ), in the order of BaseDate.officerNames.
 */
public class ThapNhiKienTruModel {
    public enum Truc {
        KIEN, TRU, MAN, BINH, DINH, CHAP, PHA, NGUY, THANH, THU, KHAI, BE;

        /**
         * 0..11, as computed by KienTrucHelper.computeTrucIndex.
         */
        public static Truc fromIndex(int index) {
            return values()[index];
        }
    }
}
