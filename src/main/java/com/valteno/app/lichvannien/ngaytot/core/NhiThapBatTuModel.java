package com.valteno.app.lichvannien.ngaytot.core;

/**
 * The 28 lunar mansions (Nhị thập bát tú), in the order of the day cycle (DayRecord.dayIndex 1..28
 * and the "no" column of the nhithapbattu table).
 */
public class NhiThapBatTuModel {
    public enum StarName {
        GIAC("Giác"), CANG("Cang"), DE("Đê"), PHONG("Phòng"), TAM("Tâm"), VI("Vĩ"), CO("Cơ"),
        DAU("Đẩu"), NGUU("Ngưu"), NU("Nữ"), HU("Hư"), NGUY("Nguy"), THAT("Thất"), BICH("Bích"),
        KHUE("Khuê"), LAU("Lâu"), VIJ("Vị"), MAO("Mão"), TAT("Tất"), CHUY("Chủy"), SAM("Sâm"),
        TINHR("Tỉnh"), QUY("Quỷ"), LIEU("Liễu"), TINH("Tinh"), TRUONG("Trương"), DUC("Dực"),
        CHUAN("Chẩn");

        private final String displayName;

        StarName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
