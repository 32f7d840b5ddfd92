/*
 * Enumerates the app's features, each keyed by a host string and optionally carrying a display
 * title. Constants with a body override getTitle, and the rest fall back to an empty title. A
 * static map built once from values() lets findByHost turn a host string back into its constant.
 */
package com.valteno.app.lichvannien.scheme;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants with a body are anonymous subclasses, so their getClass() is not FeatureHost; compare
 * constants directly or use getDeclaringClass.
 */
public enum FeatureHost {
    /**
     * Constants without a body, such as this one, return the empty default title.
     */
    HOME("home"),
    CALENDAR_HD("chi-tiet"),
    CALENDAR_MONTH("lich-thang") {
        @Override
        public String getTitle() {
            return "Lịch Tháng";
        }
    },
    SETTING("setting") {
        @Override
        public String getTitle() {
            return "Cài đặt";
        }
    },
    NOTE("note") {
        @Override
        public String getTitle() {
            return "Ghi Chú";
        }
    },
    NOTE_EDIT("note_edit"),
    VAN_KHAN("van-khan"),

    ADVANCE("kham-pha"),
    XEM_NGAY_TOT("xem-ngay-tot") {
        @Override
        public String getTitle() {
            return "Xem Ngày Tốt";
        }
    },
    BOI_QUE("boi-que") {
        @Override
        public String getTitle() {
            // This title and several others embed a '\n' line break, so the string spans two lines
            // wherever it is shown as is.
            return "Rút Quẻ\nKhổng Minh";
        }
    },
    TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO("tu-vi-hang-ngay-12-cung-hoang-dao") {
        @Override
        public String getTitle() {
            return "Tử Vi\nHàng Ngày";
        }
    },
    /**
     * Has the same title as TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO, so only the host tells the two
     * apart.
     */
    TU_VI_HANG_NGAY_12_CON_GIAP("tu-vi-hang-ngay-12-con-giap") {
        @Override
        public String getTitle() {
            return "Tử Vi\nHàng Ngày";
        }
    },
    TU_VI_TRON_DOI("tu-vi-tron-doi") {
        @Override
        public String getTitle() {
            return "Tử Vi\nTrọn Đời";
        }
    },
    TU_VI_YEAR_NEWER("tu-vi-nam-moi"),
    TU_VI_YEAR_OLDER("tu-vi-nam-cu"),

    XEM_TUOI_VO_CHONG("xem-tuoi-vo-chong") {
        @Override
        public String getTitle() {
            return "Xem Tuổi\nVợ Chồng";
        }
    },
    XEM_TUOI_KET_HON("xem-tuoi-ket-hon") {
        @Override
        public String getTitle() {
            return "Xem Tuổi\nKết Hôn";
        }
    },
    XEM_TUOI_LAM_AN("xem-tuoi-lam-an") {
        @Override
        public String getTitle() {
            return "Xem Tuổi\nLàm Ăn";
        }
    },
    XEM_TUOI_XAY_NHA("xem-tuoi-xay-nha") {
        @Override
        public String getTitle() {
            return "Xem Tuổi\nXây Nhà";
        }
    },
    XEM_HUONG_XAY_NHA("xem-huong-xay-nha") {
        @Override
        public String getTitle() {
            return "Xem Hướng\nXây Nhà";
        }
    },
    XONG_DAT("xong-dat") {
        @Override
        public String getTitle() {
            return "Xông Đất\nĐầu Năm";
        }
    },
    XEM_SAO_GIAI_HAN("xem-sao-giai-han") {
        @Override
        public String getTitle() {
            return "Xem Sao\nGiải Hạn";
        }
    },
    TIN_NHAN_CHUC_MUNG("tin-nhan-chuc-mung") {
        @Override
        public String getTitle() {
            return "Tin nhắn\nChúc Lễ Tết";
        }
    },
    PHONG_TUC_NGAY_TET("phong-tuc-ngay-tet") {
        @Override
        public String getTitle() {
            return "Phong tục\nNgày Tết";
        }
    },
    CAM_NANG_NGAY_TET("cam-nang-ngay-tet") {
        @Override
        public String getTitle() {
            return "Cẩm nang\nNgày Tết";
        }
    },
    THO_CUNG("tho-cung") {
        @Override
        public String getTitle() {
            return "Thờ cúng";
        }
    },
    LICH_XUAT_HANH("lich-xuat-hanh") {
        @Override
        public String getTitle() {
            return "Lịch\nXuất Hành";
        }
    },
    TY_GIA_NGOAI_TE("ty-gia-ngoai-te") {
        @Override
        public String getTitle() {
            return "Tỷ Giá\nNgoại Tệ";
        }
    },
    XO_SO("xo-so") {
        @Override
        public String getTitle() {
            return "Kết Quả\nXổ Số";
        }
    },
    XEM_HOA_TAY("xem-hoa-tay") {
        @Override
        public String getTitle() {
            return "Xem\nHoa Tay";
        }
    },

    LOGIN("login") {
        @Override
        public String getTitle() {
            return "Đăng Nhập";
        }
    },
    PURCHASE("purchase") {
        @Override
        public String getTitle() {
            return "Mua Lịch Vạn Niên VIP";
        }
    },
    /**
     * Has the same title as PURCHASE; only the host differs.
     */
    PURCHASE_ZEPOINT("purchase-zepoint") {
        @Override
        public String getTitle() {
            return "Mua Lịch Vạn Niên VIP";
        }
    },
    DEM_XUOI_DEM_NGUOC("dem-xuoi-dem-nguoc") {
        @Override
        public String getTitle() {
            return "Đếm Xuôi Ngược";
        }
    },
    COUNTER_EVENT("counter-event") {
        @Override
        public String getTitle() {
            return "Đếm Ngày\nSự Kiện";
        }
    },
    DOI_NGAY_AM_DUONG("doi-ngay-am-duong") {
        @Override
        public String getTitle() {
            return "Đổi ngày\nÂm Dương";
        }
    },
    DOI_HINH_NEN("doi-hinh-nen") {
        @Override
        public String getTitle() {
            return "Đổi hình nền";
        }
    },
    DOI_MAU_THEME("doi-mau-theme") {
        @Override
        public String getTitle() {
            return "Đổi Màu\nTheme";
        }
    },

    MISSION("mission"),
    TRANSACTION("transaction"),
    USER_INFO("user_info"),
    VIPS("vips")
    ;

    /**
     * The lookup key: every constant currently has a distinct host, and a duplicate would
     * overwrite the earlier entry in the map below.
     */
    public final String host;

    FeatureHost(String host) {
        this.host = host;
    }

    /**
     * Default for constants without a body: an empty string, never null.
     */
    public String getTitle() {
        return "";
    }

    /**
     * Declared before the static block, so it already exists when the block fills it; all enum
     * constants are constructed before either runs.
     */
    private static final Map<String, FeatureHost> HOSTS_BY_NAME = new HashMap<>();

    static {
        for (FeatureHost feature : values()) {
            HOSTS_BY_NAME.put(feature.host, feature);
        }
    }

    /**
     * Exact, case-sensitive lookup; an unknown host or null returns null rather than a default
     * constant, so callers must check the result.
     */
    public static FeatureHost findByHost(String host) {
        return HOSTS_BY_NAME.get(host);
    }
}
