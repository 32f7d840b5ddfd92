/*
 * Builds the star lists for a lunar-calendar day from two index values, startRtnPos and cg. One
 * static factory per star returns a new StarModel with its name, Vietnamese description, CATTINH
 * or HUNGTINH type and per-activity ratings. Twelve month tables first append the stars their
 * startRtnPos switch gives, some only when cg also matches, and then the stars of the one cg
 * branch that matches. listStars picks a table by month and passes both indices on unchanged. No
 * state is shared: every call allocates new StarModel objects and a new ArrayList, so a caller may
 * change what it gets without affecting later calls.
 */
package com.valteno.app.lichvannien.ngaytot.core;

import java.util.ArrayList;

/**
 * StarCatalog - Catalog of all Vietnamese traditional calendar stars/deities
 * Each star has a name, description, type, and per-activity ratings (-1 bad, 0 neutral, 1 good)
 */
public class StarCatalog {

    /**
     * Writes only the marriage rating, so the other eight ratings keep whatever value a new
     * StarModel starts with. Every month table lists it in one of its cg branches rather than
     * under a startRtnPos case, so it depends on cg alone.
     */
    public static StarModel buildKhongPhong() {
        StarModel s = new StarModel();
        s.name = "Không phòng";
        s.description = "Kỵ giá thú";
        s.type = StarModel.StarType.HUNGTINH;
        s.marriage = -1;
        return s;
    }

    /**
     * Sets contract, travel, trading and opening to 1 and leaves groundbreaking, construction,
     * repair, moveIn and marriage unwritten. In every month table it sits in the same cg branch as
     * Bạch hổ, which works out to (2 × month + 4) mod 12: month 1 gives 6, month 4 gives 12 mod 12
     * = 0, month 10 gives 24 mod 12 = 0.
     */
    public static StarModel buildThienMa() {
        StarModel s = new StarModel();
        s.name = "Thiên mã";
        s.description = "Tốt cho việc xuất hành, giao dịch, cầu tài lộc";
        s.type = StarModel.StarType.CATTINH;
        s.contract = 1; s.travel = 1; s.trading = 1; s.opening = 1;
        return s;
    }

    /**
     * Writes −1 to the three building ratings and to travel and marriage; opening, moveIn,
     * contract and trading are left at StarModel's starting values.
     */
    public static StarModel buildKiepSat() {
        StarModel s = new StarModel();
        s.name = "Kiếp sát";
        s.description = "Kỵ xuất hành, giá thú, an táng, xây dựng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.travel = -1; s.marriage = -1;
        return s;
    }

    /**
     * Ratings come only from StarModel.setAllBad, so the activities marked bad follow whatever
     * that method writes. In every table its cg is 3 × (month − 1) mod 12, and Thiên hoả is added
     * right after it in the same branch: month 1 gives 0, month 10 gives 27 mod 12 = 3.
     */
    public static StarModel buildThienNguc() {
        StarModel s = new StarModel();
        s.name = "Thiên ngục";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Ratings come only from setAllGood. Worked placements: for month 3, Thanh long at cg 4 puts
     * this star at cg 9; for month 12, Thanh long at 10 gives 10 + 5 = 15 mod 12 = 3, the cg 3
     * branch of that table.
     */
    public static StarModel buildKimDuong() {
        StarModel s = new StarModel();
        s.name = "Kim đường";
        s.description = "Hoàng Đạo - Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to groundbreaking, construction and repair only; the other six ratings keep their
     * starting values.
     */
    public static StarModel buildThienOn() {
        StarModel s = new StarModel();
        s.name = "Thiên ôn";
        s.description = "Kỵ xây dựng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        return s;
    }

    /**
     * Sets name, description and type but writes no rating, so every activity rating keeps the
     * value a new StarModel starts with.
     */
    public static StarModel buildKinhTam() {
        StarModel s = new StarModel();
        s.name = "Kính tâm";
        s.description = "Tốt đối với tang lễ";
        s.type = StarModel.StarType.CATTINH;
        return s;
    }

    /**
     * Construction and repair are written as an explicit 0, so they are neutral whatever StarModel
     * starts them at, while groundbreaking, opening and moveIn get 1. In every table this star,
     * Lộc khố and Thổ ôn share the cg (month + 3) mod 12: month 1 gives 4, month 9 gives 12 mod 12
     * = 0, month 12 gives 15 mod 12 = 3.
     */
    public static StarModel buildThienPhu() {
        StarModel s = new StarModel();
        s.name = "Thiên phủ";
        s.description = "Nên mai táng, làm nhà kho, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 1; s.construction = 0; s.repair = 0; s.opening = 1; s.moveIn = 1;
        return s;
    }

    /**
     * Writes −1 to groundbreaking and opening only. Its cg is fixed per quarter, nine above Nguyệt
     * kiến chuyển sát's: 9 for months 10–12, 3 + 9 = 12 mod 12 = 0 for months 1–3, 3 for months
     * 4–6 and 6 for months 7–9.
     */
    public static StarModel buildLoBanSat() {
        StarModel s = new StarModel();
        s.name = "Lỗ ban sát";
        s.description = "Kỵ khởi tạo";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.opening = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood. The tables add it only from startRtnPos cases and never
     * from a cg branch, so for a matching startRtnPos it is present on every cg.
     */
    public static StarModel buildThienPhuc() {
        StarModel s = new StarModel();
        s.name = "Thiên phúc";
        s.description = "Nên thăng quan, vào nhà mới, tặng quà, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes 1 to opening, contract and trading; the six other ratings are not written. Every
     * table puts it in the same cg branch as Thiên phủ, (month + 3) mod 12.
     */
    public static StarModel buildLocKho() {
        StarModel s = new StarModel();
        s.name = "Lộc khố";
        s.description = "Thích hợp tích hợp của cải, kinh doanh";
        s.type = StarModel.StarType.CATTINH;
        s.opening = 1; s.contract = 1; s.trading = 1;
        return s;
    }

    /**
     * Ratings come only from setAllGood. In every table its cg is (2 × month + 8) mod 12, ten
     * above Thanh long: month 1 gives 10, month 2 gives 12 mod 12 = 0, month 11 gives 30 mod 12 =
     * 6.
     */
    public static StarModel buildThienQuan() {
        StarModel s = new StarModel();
        s.name = "Thiên quan";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to the three building ratings and to opening; travel, moveIn, contract, trading
     * and marriage are not written.
     */
    public static StarModel buildLoiCong() {
        StarModel s = new StarModel();
        s.name = "Lôi công";
        s.description = "Xấu với xây dựng nhà cửa";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1;
        return s;
    }

    /**
     * Only the startRtnPos switches call this version, plus the cg branches of months 11, 5 and 7.
     * It is built by the same code as buildYeuYenThienQuyAuspicious, so both give the same name
     * and all-good ratings.
     */
    public static StarModel buildYeuYenThienQuy() {
        StarModel s = new StarModel();
        s.name = "Yếu yên (Thiên Quý)";
        s.description = "Tốt mọi việc, nhất là giá thú";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllGood; name and description are the only other fields set
     * besides the type.
     */
    public static StarModel buildLucHop() {
        StarModel s = new StarModel();
        s.name = "Lục hợp";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllGood. In every table it sits in the same cg branch as Ngọc
     * đường: for month 10 that is 6 + 7 = 13 mod 12 = 1, and for month 11, 8 + 7 = 15 mod 12 = 3.
     */
    public static StarModel buildThienThanh() {
        StarModel s = new StarModel();
        s.name = "Thiên thành";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 into each of the nine rating fields itself instead of calling setAllBad, so its
     * ratings do not depend on what setAllBad covers.
     */
    public static StarModel buildLucBatThanh() {
        StarModel s = new StarModel();
        s.name = "Lục bất thành";
        s.description = "Xấu đối với xây dựng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.travel = -1;
        s.moveIn = -1; s.contract = -1; s.trading = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes no rating, so only name, description and type distinguish it. The tables add it only
     * from a startRtnPos case that also tests cg: case 4 with cg 2 in months 1–3, case 4 with cg 8
     * in months 7–9, case 0 with cg 6 in months 4 and 6, and case 0 with cg 0 in months 10 and 12.
     */
    public static StarModel buildThienXa() {
        StarModel s = new StarModel();
        s.name = "Thiên xá";
        s.description = "Nên rửa oan, cúng thần cầu khấn, trăm sự cát lợi. Kỵ động thổ. Gặp ngày Thiên xá, ngày Giáp Ngọ tháng 5, ngày Giáp Tý tháng 11 không được đặc xá";
        s.type = StarModel.StarType.CATTINH;
        return s;
    }

    /**
     * Writes −1 to construction, contract and marriage and an explicit 0 to the other six, so
     * every rating is set here rather than left to StarModel's starting values.
     */
    public static StarModel buildLySang() {
        StarModel s = new StarModel();
        s.name = "Ly sàng";
        s.description = "Kỵ giá thú";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = 0; s.construction = -1; s.repair = 0; s.opening = 0;
        s.travel = 0; s.moveIn = 0; s.contract = -1; s.trading = 0; s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to groundbreaking, construction, repair, opening and moveIn. The tables add it
     * from a startRtnPos case only when cg also matches, one pair per quarter: case 6 with cg 0
     * for months 10–12, case 9 with cg 3 for months 1–3, case 2 with cg 6 for months 4–6 and case
     * 3 with cg 9 for months 7–9.
     */
    public static StarModel buildThienDiaChinhChuyen() {
        StarModel s = new StarModel();
        s.name = "Thiên địa chính chuyển";
        s.description = "Kỵ động thổ, xuất hành";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.moveIn = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood; the description and name are the only other text fields
     * it fills.
     */
    public static StarModel buildManDucTinh() {
        StarModel s = new StarModel();
        s.name = "Mãn đức tinh";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to six ratings and leaves contract, trading and marriage unwritten. Each quarter
     * shares one startRtnPos case and cg for it: case 8 with cg 0 for months 10–12, case 1 with cg
     * 3 for months 1–3, case 2 with cg 6 for months 4–6, case 7 with cg 9 for months 7–9, the same
     * cg as Nguyệt kiến chuyển sát in that month.
     */
    public static StarModel buildThienDiaChuyenSat() {
        StarModel s = new StarModel();
        s.name = "Thiên địa chuyển sát";
        s.description = "Kỵ động thổ";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.travel = -1; s.moveIn = -1;
        return s;
    }

    /**
     * Writes only opening = 1; every other rating keeps its starting value. Several tables list it
     * under two cg branches, so it can show up on two different cg values of one month.
     */
    public static StarModel buildMauThuong() {
        StarModel s = new StarModel();
        s.name = "Mẫu thương";
        s.description = "Tốt về cầu tài lộc, khai trương";
        s.type = StarModel.StarType.CATTINH;
        s.opening = 1;
        return s;
    }

    /**
     * Writes −1 to eight ratings and leaves marriage as the one rating not written.
     */
    public static StarModel buildThienTac() {
        StarModel s = new StarModel();
        s.name = "Thiên tặc";
        s.description = "Xấu đối với khởi tạo, động thổ, nhập trạch, khai trương";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.travel = -1;
        s.moveIn = -1; s.contract = -1; s.trading = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood. Worked placements: month 5 has Thanh long at cg 8, so
     * this star is at 9; month 7 has Thanh long at 12 mod 12 = 0, so it is at 1.
     */
    public static StarModel buildMinhDuong() {
        StarModel s = new StarModel();
        s.name = "Minh đường";
        s.description = "Hoàng Đạo - Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes 1 to opening, contract and trading only, the same three fields Lộc khố and Phúc hậu
     * set.
     */
    public static StarModel buildThienTai() {
        StarModel s = new StarModel();
        s.name = "Thiên tài";
        s.description = "Tốt cho việc cầu tài lộc, khai trương";
        s.type = StarModel.StarType.CATTINH;
        s.opening = 1; s.contract = 1; s.trading = 1;
        return s;
    }

    /**
     * Writes no rating; the advice exists only in the description text, and the type marks it
     * CATTINH.
     */
    public static StarModel buildMinhTinh() {
        StarModel s = new StarModel();
        s.name = "Minh tinh";
        s.description = "Nên thăng quan, kiện tụng, mai táng, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        return s;
    }

    /**
     * Writes −1 to the three building ratings only. In every table it shares the cg branch of
     * Thiên phủ and Lộc khố, (month + 3) mod 12.
     */
    public static StarModel buildThoOn() {
        StarModel s = new StarModel();
        s.name = "Thổ ôn (thiên cẩu)";
        s.description = "Kỵ xây dựng, đào ao, đào giếng, xấu về tế tự";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood. Worked placements: month 2 has Thanh long at 2, giving 9;
     * month 8 has Thanh long at 14 mod 12 = 2, also giving 9, and Thiên thành joins it in that
     * branch.
     */
    public static StarModel buildNgocDuong() {
        StarModel s = new StarModel();
        s.name = "Ngọc đường";
        s.description = "Hoàng Đạo - Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to groundbreaking, construction and repair; the other six ratings are not written.
     */
    public static StarModel buildThoPhu() {
        StarModel s = new StarModel();
        s.name = "Thổ phủ";
        s.description = "Kỵ xây dựng, động thổ";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        return s;
    }

    /**
     * Writes −1 to all nine ratings itself. Within each quarter its cg rises by 4 from month to
     * month: 2, 6, 10 for months 10–12; 5, 9, 1 for months 1–3; 8, 0, 4 for months 4–6; 11, 3, 7
     * for months 7–9.
     */
    public static StarModel buildNguHu() {
        StarModel s = new StarModel();
        s.name = "Ngũ hư";
        s.description = "Kỵ khởi tạo, giá thú, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1;
        s.travel = -1; s.moveIn = -1; s.contract = -1; s.trading = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to the three building ratings. Its cg is fixed per quarter, eight above Nguyệt
     * kiến chuyển sát's: 8 for months 10–12, 11 for months 1–3, 6 + 8 = 14 mod 12 = 2 for months
     * 4–6 and 5 for months 7–9.
     */
    public static StarModel buildThoCam() {
        StarModel s = new StarModel();
        s.name = "Thổ cẩm";
        s.description = "Kỵ xây dựng, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood; nothing is overridden afterward.
     */
    public static StarModel buildNguPhu() {
        StarModel s = new StarModel();
        s.name = "Ngũ phú";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllBad; the hunting exception in the description is carried by the
     * text alone.
     */
    public static StarModel buildThuTu() {
        StarModel s = new StarModel();
        s.name = "Thụ tử";
        s.description = "Xấu mọi việc (trừ săn bắn tốt)";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes only travel = −1, the single rating this star affects.
     */
    public static StarModel buildNguQuy() {
        StarModel s = new StarModel();
        s.name = "Ngũ quỷ";
        s.description = "Kỵ xuất hành";
        s.type = StarModel.StarType.HUNGTINH;
        s.travel = -1;
        return s;
    }

    /**
     * Writes −1 to opening, moveIn, contract and trading; the building ratings, travel and
     * marriage are not written.
     */
    public static StarModel buildTieuHao() {
        StarModel s = new StarModel();
        s.name = "Tiểu hao";
        s.description = "Xấu về kinh doanh, cầu tài";
        s.type = StarModel.StarType.HUNGTINH;
        s.opening = -1; s.moveIn = -1; s.contract = -1; s.trading = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood. The tables add it only from startRtnPos cases with no cg
     * test, so for the matching startRtnPos it is present on every cg of that month.
     */
    public static StarModel buildNguyetAn() {
        StarModel s = new StarModel();
        s.name = "Nguyệt Ân";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllBad, applied after the type is set to HUNGTINH.
     */
    public static StarModel buildTieuHongSa() {
        StarModel s = new StarModel();
        s.name = "Tiểu hồng sa";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Ratings come only from setAllGood. Its startRtnPos repeats every four months: case 2 for
     * months 1, 5 and 9, case 0 for months 2, 6 and 10, case 8 for months 3, 7 and 11, and case 6
     * for months 4, 8 and 12; month 10 also lists it under case 8.
     */
    public static StarModel buildNguyetDuc() {
        StarModel s = new StarModel();
        s.name = "Nguyệt đức";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes no rating, so only name, description and type set it apart from a new StarModel.
     */
    public static StarModel buildToiChi() {
        StarModel s = new StarModel();
        s.name = "Tội chỉ";
        s.description = "Xấu với tế tự, kiện cáo";
        s.type = StarModel.StarType.HUNGTINH;
        return s;
    }

    /**
     * Ratings come only from setAllGood. Its startRtnPos is five above Nguyệt đức's, mod 10, on
     * the same four-month cycle: 2 + 5 = 7 for months 1, 5, 9; 0 + 5 = 5 for months 2, 6, 10; 8 +
     * 5 = 13 mod 10 = 3 for months 3, 7, 11; 6 + 5 = 11 mod 10 = 1 for months 4, 8, 12.
     */
    public static StarModel buildNguyetDucHop() {
        StarModel s = new StarModel();
        s.name = "Nguyệt đức hợp";
        s.description = "Trăm sự cát lợi, kỵ kiện tụng";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes only marriage = −1. The tables add it from startRtnPos cases with no cg test, so it
     * appears on every cg for that startRtnPos.
     */
    public static StarModel buildTrungPhuc() {
        StarModel s = new StarModel();
        s.name = "Trùng phục";
        s.description = "Kỵ cưới hỏi, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.marriage = -1;
        return s;
    }

    /**
     * Writes 1 to the three building ratings only. Its startRtnPos follows a four-month cycle: 8
     * for months 1, 5, 9; 6 for months 2, 6, 10; 2 for months 3, 7, 11; 0 for months 4, 8, 12.
     */
    public static StarModel buildNguyetKhong() {
        StarModel s = new StarModel();
        s.name = "Nguyệt không";
        s.description = "Tốt cho việc làm nhà hoặc sửa nhà, làm gường";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 1; s.construction = 1; s.repair = 1;
        return s;
    }

    /**
     * Ratings come only from setAllBad. Like Trùng phục, it is added only from startRtnPos cases
     * without a cg test.
     */
    public static StarModel buildTrungTang() {
        StarModel s = new StarModel();
        s.name = "Trùng tang";
        s.description = "Kỵ cưới hỏi, an táng, khởi công xây nhà";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes −1 to the building ratings and to marriage and an explicit 0 to the five other
     * fields, so all nine are set here.
     */
    public static StarModel buildNguyetPha() {
        StarModel s = new StarModel();
        s.name = "Nguyệt phá";
        s.description = "Xấu về xây dựng nhà cửa";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        s.opening = 0; s.travel = 0; s.moveIn = 0; s.contract = 0; s.trading = 0;
        s.marriage = -1;
        return s;
    }

    /**
     * Writes only marriage = 1; the other ratings keep StarModel's starting values.
     */
    public static StarModel buildTucThe() {
        StarModel s = new StarModel();
        s.name = "Tục thế";
        s.description = "Nên kết hôn, lập tự, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.marriage = 1;
        return s;
    }

    /**
     * Every rating is written here: 1 for opening, moveIn, contract and trading, and an explicit 0
     * for the other five.
     */
    public static StarModel buildNguyetTai() {
        StarModel s = new StarModel();
        s.name = "Nguyệt tài";
        s.description = "Mở cửa hàng, sửa kho, xây bếp, xuất hành, di chuyển";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 0; s.construction = 0; s.repair = 0;
        s.opening = 1;
        s.travel = 0; s.moveIn = 1; s.contract = 1; s.trading = 1; s.marriage = 0;
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildTueHop() {
        StarModel s = new StarModel();
        s.name = "Tuế hợp";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to travel and marriage and an explicit 0 to the other seven ratings, so none
     * depends on StarModel's starting values.
     */
    public static StarModel buildNguyetYemDaiHoa() {
        StarModel s = new StarModel();
        s.name = "Nguyệt yếm đại hoạ";
        s.description = "Xấu đối với xuất hành, giá thú";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = 0; s.construction = 0; s.repair = 0;
        s.opening = 0;
        s.travel = -1;
        s.moveIn = 0; s.contract = 0; s.trading = 0; s.marriage = -1;
        return s;
    }

    /**
     * Writes only marriage = −1. Its cg is fixed per quarter, ten above Nguyệt kiến chuyển sát's:
     * 10 for months 10–12, 3 + 10 = 13 mod 12 = 1 for months 1–3, 4 for months 4–6 and 7 for
     * months 7–9.
     */
    public static StarModel buildTuThoiCoQua() {
        StarModel s = new StarModel();
        s.name = "Tứ thời cô quả";
        s.description = "Kỵ giá thú";
        s.type = StarModel.StarType.HUNGTINH;
        s.marriage = -1;
        return s;
    }

    /**
     * All nine ratings are written: 1 for construction, repair, contract and trading, and 0 for
     * the rest.
     */
    public static StarModel buildNguyetGiai() {
        StarModel s = new StarModel();
        s.name = "Nguyệt giải";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 0; s.construction = 1; s.repair = 1;
        s.opening = 0;
        s.travel = 0; s.moveIn = 0; s.contract = 1; s.trading = 1; s.marriage = 0;
        return s;
    }

    /**
     * Writes no rating. The tables add it under the same startRtnPos case as Thiên địa chuyển sát,
     * four cg steps higher: 0 + 4 = 4 for months 10–12, 7 for months 1–3, 10 for months 4–6 and 9
     * + 4 = 13 mod 12 = 1 for months 7–9.
     */
    public static StarModel buildTuThoiDaiMo() {
        StarModel s = new StarModel();
        s.name = "Tứ thời đại mộ";
        s.description = "Kỵ an táng";
        s.type = StarModel.StarType.HUNGTINH;
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildUViTinh() {
        StarModel s = new StarModel();
        s.name = "U Vi tinh";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildAmDuc() {
        StarModel s = new StarModel();
        s.name = "Âm đức";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildNguyetHinh() {
        StarModel s = new StarModel();
        s.name = "Nguyệt hình";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes −1 to the three building ratings, travel and marriage; opening, moveIn, contract and
     * trading are not written.
     */
    public static StarModel buildVangVongThoKy() {
        StarModel s = new StarModel();
        s.name = "Vãng vong (Thổ kỵ)";
        s.description = "Kỵ xuất hành, giá thú, cầu tài lộc, xây dựng, động thổ";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.travel = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes only marriage = −1. Its cg is (11 − month) mod 12, the mirror of Dương thác's (month
     * + 1) mod 12, so the two always sum to 0 mod 12: month 1 gives 10, month 12 gives −1 mod 12 =
     * 11, and in months 5 and 11 both land on the same cg, 6 and 0.
     */
    public static StarModel buildAmThac() {
        StarModel s = new StarModel();
        s.name = "Âm thác";
        s.description = "Kỵ xuất hành, giá thú, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to the three building ratings only.
     */
    public static StarModel buildNguyetHoaDocHoa() {
        StarModel s = new StarModel();
        s.name = "Nguyệt hoả, Độc hoả";
        s.description = "Xấu đối với lợp nhà, làm bếp";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        return s;
    }

    /**
     * Same fields and values as buildYeuYenThienQuy, but this copy is the one the tables place by
     * cg. For odd months its cg is (month + 3) / 2: month 1 gives 2, month 11 gives 7. For even
     * months it is (month / 2 + 7) mod 12: month 2 gives 8, month 10 gives 12 mod 12 = 0.
     */
    public static StarModel buildYeuYenThienQuyAuspicious() {
        StarModel s = new StarModel();
        s.name = "Yếu yên (Thiên Quý)";
        s.description = "Tốt mọi việc, nhất là giá thú";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllBad; the note in parentheses lives only in the name string and
     * changes no rating. Worked placement: month 9 has Thanh long at 16 mod 12 = 4, giving 4 + 6 =
     * 10, the branch where Thiên mã also sits.
     */
    public static StarModel buildBachHo() {
        StarModel s = new StarModel();
        s.name = "Bạch hổ (trùng ngày với Thiên giải -> sao tốt)";
        s.description = "Xấu mọi việc. Đặc biệt kỵ mai táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes −1 to opening, moveIn, contract, trading and marriage; the building ratings and
     * travel are not written.
     */
    public static StarModel buildNguyetHu() {
        StarModel s = new StarModel();
        s.name = "Nguyệt hư (Nguyệt sát)";
        s.description = "Xấu đối với việc giá thú, mở cửa, mở hàng";
        s.type = StarModel.StarType.HUNGTINH;
        s.opening = -1; s.moveIn = -1; s.contract = -1; s.trading = -1; s.marriage = -1;
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildBangTieuNgoaiHam() {
        StarModel s = new StarModel();
        s.name = "Băng tiêu ngoạ hãm";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes −1 to the three building ratings. Its cg is fixed per quarter: 0 for months 10–12, 3
     * for months 1–3, 6 for months 4–6 and 9 for months 7–9, the reference that several other
     * per-quarter stars sit at fixed offsets from.
     */
    public static StarModel buildNguyetKiepChuyenSat() {
        StarModel s = new StarModel();
        s.name = "Nguyệt kiến chuyển sát";
        s.description = "Kỵ động thổ";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildCatKhanh() {
        StarModel s = new StarModel();
        s.name = "Cát khánh";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to the three building ratings, opening and marriage.
     */
    public static StarModel buildNhanCach() {
        StarModel s = new StarModel();
        s.name = "Nhân cách";
        s.description = "Xấu đối với giá thú, khởi tạo";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to the building ratings and opening only. Worked placement: month 2 has Thanh long
     * at 2, so 2 + 11 = 13 mod 12 = 1.
     */
    public static StarModel buildCauTran() {
        StarModel s = new StarModel();
        s.name = "Câu trận";
        s.description = "Kỵ mai táng. Xấu cho việc khởi công, động thổ, khai trương, mở hàng, kinh doanh";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1;
        return s;
    }

    /**
     * Writes −1 to moveIn and marriage, leaving the seven other ratings unwritten.
     */
    public static StarModel buildPhiMaSat() {
        StarModel s = new StarModel();
        s.name = "Phi ma sát (Tai sát)";
        s.description = "Kỵ giá thú nhập trạch";
        s.type = StarModel.StarType.HUNGTINH;
        s.moveIn = -1;
        s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to the building ratings, opening and moveIn. Worked placement: month 6 has Thanh
     * long at 10, so 10 + 3 = 13 mod 12 = 1.
     */
    public static StarModel buildChuTuocHacDao() {
        StarModel s = new StarModel();
        s.name = "Chu tước hắc đạo";
        s.description = "Kỵ đối với việc nhập trạch, khai trương, làm nhà";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.moveIn = -1;
        return s;
    }

    /**
     * Writes 1 to travel and marriage only.
     */
    public static StarModel buildPhoHo() {
        StarModel s = new StarModel();
        s.name = "Phổ hộ";
        s.description = "Nên cầu phúc, kết hôn, xuất hành, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.travel = 1; s.marriage = 1;
        return s;
    }

    /**
     * Writes −1 to moveIn and marriage. Worked placement: month 6 gives (6 + 9) = 15 mod 12 = 3,
     * and month 12 gives 21 mod 12 = 9.
     */
    public static StarModel buildCoThan() {
        StarModel s = new StarModel();
        s.name = "Cô thần";
        s.description = "Xấu với giá thú";
        s.type = StarModel.StarType.HUNGTINH;
        s.moveIn = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes 1 to opening, contract and trading only.
     */
    public static StarModel buildPhucHau() {
        StarModel s = new StarModel();
        s.name = "Phúc hậu";
        s.description = "Tốt về cầu tài lộc, khai trương";
        s.type = StarModel.StarType.CATTINH;
        s.opening = 1; s.contract = 1; s.trading = 1;
        return s;
    }

    /**
     * Writes −1 to eight ratings; marriage is the only one not written.
     */
    public static StarModel buildCuuKhong() {
        StarModel s = new StarModel();
        s.name = "Cửu không";
        s.description = "Kỵ xuất hành, cầu tài, khai trương";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1;
        s.travel = -1; s.moveIn = -1; s.contract = -1; s.trading = -1;
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildPhucSinh() {
        StarModel s = new StarModel();
        s.name = "Phúc sinh";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildDaiHao() {
        StarModel s = new StarModel();
        s.name = "Đại hao (Tử khí, quan phú)";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes −1 to the building ratings, opening and moveIn. Each quarter shares one cg for it: 0
     * for months 10–12, 4 for months 1–3, 7 for months 4–6 and 9 for months 7–9.
     */
    public static StarModel buildPhuDauDat() {
        StarModel s = new StarModel();
        s.name = "Phủ đầu dát";
        s.description = "Kỵ khởi tạo";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.moveIn = -1;
        return s;
    }

    /**
     * All nine ratings are written: opening = 1 and an explicit 0 everywhere else. Most tables
     * list it under two or three cg branches.
     */
    public static StarModel buildDaiHongSa() {
        StarModel s = new StarModel();
        s.name = "Đại hồng sa";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 0; s.construction = 0; s.repair = 0; s.opening = 1;
        s.travel = 0; s.moveIn = 0; s.contract = 0; s.trading = 0; s.marriage = 0;
        return s;
    }

    /**
     * Writes 1 to opening and travel and 0 to the other seven, exactly the values Dân nhật writes.
     */
    public static StarModel buildQuanNhat() {
        StarModel s = new StarModel();
        s.name = "Quan nhật";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 0; s.construction = 0; s.repair = 0; s.opening = 1; s.travel = 1;
        s.moveIn = 0; s.contract = 0; s.trading = 0; s.marriage = 0;
        return s;
    }

    /**
     * Writes the same nine values as Quan nhật: opening and travel 1, the rest 0.
     */
    public static StarModel buildDanNhat() {
        StarModel s = new StarModel();
        s.name = "Dân nhật, thời đức";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 0; s.construction = 0; s.repair = 0; s.opening = 1; s.travel = 1;
        s.moveIn = 0; s.contract = 0; s.trading = 0; s.marriage = 0;
        return s;
    }

    /**
     * Writes only marriage = −1.
     */
    public static StarModel buildQuaTu() {
        StarModel s = new StarModel();
        s.name = "Quả tú";
        s.description = "Xấu với việc cưới hỏi, giá thú";
        s.type = StarModel.StarType.HUNGTINH;
        s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to the three building ratings and moveIn.
     */
    public static StarModel buildDiaPha() {
        StarModel s = new StarModel();
        s.name = "Địa phá";
        s.description = "Kỵ xây dựng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.moveIn = -1;
        return s;
    }

    /**
     * Ratings come only from setAllBad. Every one of the twelve month tables lists it in its cg 10
     * branch.
     */
    public static StarModel buildQuyKhoc() {
        StarModel s = new StarModel();
        s.name = "Quỷ khốc";
        s.description = "Kỵ khởi tạo, giá thú, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes 1 to groundbreaking, construction, opening and contract; repair, travel, moveIn,
     * trading and marriage are not written.
     */
    public static StarModel buildDiaTai() {
        StarModel s = new StarModel();
        s.name = "Địa tài";
        s.description = "Nên tuyển dụng, tích trữ tài sản";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 1; s.construction = 1; s.opening = 1; s.contract = 1;
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildSatChu() {
        StarModel s = new StarModel();
        s.name = "Sát chủ";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Writes −1 to the building ratings, opening and moveIn.
     */
    public static StarModel buildDiaTac() {
        StarModel s = new StarModel();
        s.name = "Địa tặc";
        s.description = "Xấu đối với khởi tạo, an táng, động thổ, xuất hành";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.moveIn = -1;
        return s;
    }

    /**
     * Writes 1 to the three building ratings and to opening only.
     */
    public static StarModel buildSinhKhi() {
        StarModel s = new StarModel();
        s.name = "Sinh khí";
        s.description = "Nên cải tạo, động thổ, trồng trọt, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 1; s.construction = 1; s.repair = 1; s.opening = 1;
        return s;
    }

    /**
     * Writes 1 to travel and trading only.
     */
    public static StarModel buildDichMa() {
        StarModel s = new StarModel();
        s.name = "Dịch mã";
        s.description = "Xuất hành Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.travel = 1; s.trading = 1;
        return s;
    }

    /**
     * Ratings come only from setAllGood. A table may list it under several cg branches, such as cg
     * 3 and cg 7 in month 10; one call takes one cg, so one list holds at most one copy from the
     * chain.
     */
    public static StarModel buildTamHop() {
        StarModel s = new StarModel();
        s.name = "Tam hợp";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to groundbreaking, travel and marriage. Its cg is (month + 1) mod 12 in every
     * table: month 1 gives 2, month 11 gives 12 mod 12 = 0, month 12 gives 13 mod 12 = 1.
     */
    public static StarModel buildDuongThac() {
        StarModel s = new StarModel();
        s.name = "Dương thác";
        s.description = "Kỵ xuất hành, giá thú, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.travel = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes −1 to the building ratings, opening and marriage. Its cg is one above Nguyệt kiến
     * chuyển sát's: 1 for months 10–12, 4 for months 1–3, 7 for months 4–6 and 10 for months 7–9.
     */
    public static StarModel buildTamTang() {
        StarModel s = new StarModel();
        s.name = "Tam tang";
        s.description = "Kỵ khởi tạo, cưới hỏi, an táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.marriage = -1;
        return s;
    }

    /**
     * Writes 1 into each of the nine rating fields directly rather than calling setAllGood.
     */
    public static StarModel buildGiaiThan() {
        StarModel s = new StarModel();
        s.name = "Giải thần";
        s.description = "Nên tố tụng, giải oan";
        s.type = StarModel.StarType.CATTINH;
        s.groundbreaking = 1; s.construction = 1; s.repair = 1; s.opening = 1;
        s.travel = 1; s.moveIn = 1; s.contract = 1; s.trading = 1; s.marriage = 1;
        return s;
    }

    /**
     * Writes −1 to the building ratings, opening and marriage.
     */
    public static StarModel buildThanCach() {
        StarModel s = new StarModel();
        s.name = "Thần cách";
        s.description = "Xấu đối với cưới hỏi, khởi tạo";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.opening = -1; s.marriage = -1;
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildHaKhoiCauGiao() {
        StarModel s = new StarModel();
        s.name = "Hà khôi, Cẩu giảo";
        s.description = "Kỵ khởi công xây nhà cửa, xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Thanh long anchors the month offsets described at its entry in listStarsMonth10. Ratings come
     * only from setAllGood.
     */
    public static StarModel buildThanhLong() {
        StarModel s = new StarModel();
        s.name = "Thanh long";
        s.description = "Hoàng Đạo - Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildHoangAn() {
        StarModel s = new StarModel();
        s.name = "Hoàng ân";
        s.description = "Tốt mọi việc";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildThanhTam() {
        StarModel s = new StarModel();
        s.name = "Thánh tâm";
        s.description = "Tốt mọi việc, nhất là cầu phúc, tế tự";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes only travel = −1.
     */
    public static StarModel buildHoangSa() {
        StarModel s = new StarModel();
        s.name = "Hoàng sa";
        s.description = "Xấu đối với xuất hành";
        s.type = StarModel.StarType.HUNGTINH;
        s.travel = -1;
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildThienCuong() {
        StarModel s = new StarModel();
        s.name = "Thiên cương (hay Diệt môn)";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Ratings come only from setAllBad. Every table lists it under three cg values four apart,
     * shared by the three months of a quarter: 2, 6, 10 for months 10–12; 1, 5, 9 for months 1–3;
     * 0, 4, 8 for months 4–6; 3, 7, 11 for months 7–9.
     */
    public static StarModel buildHoangVu() {
        StarModel s = new StarModel();
        s.name = "Hoang vu";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Thiên đức appears only twice in the catalog: in month 1's switch and in month 2's cg 8
     * branch.
     */
    public static StarModel buildThienDuc() {
        StarModel s = new StarModel();
        s.name = "Thiên đức";
        s.description = "Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * The type is set after the ratings, which is harmless because these are plain field writes.
     * The exception named in the description lives only in its text. The ratings are fixed, and
     * month 11's cg 3 branch lists this star together with Thụ tử.
     */
    public static StarModel buildHoatDieu() {
        StarModel s = new StarModel();
        s.name = "Hoạt điệu";
        s.description = "Tốt, nhưng gặp thụ tử thì xấu";
        s.groundbreaking = 0; s.construction = 0; s.repair = 0; s.opening = 1;
        s.travel = 1; s.moveIn = 0; s.contract = 0; s.trading = 0; s.marriage = 0;
        s.type = StarModel.StarType.CATTINH;
        return s;
    }

    /**
     * Ratings come only from setAllGood. In months 2, 5, 8 and 11 it comes from the cg chain (cg
     * 0, 2, 11 and 8); in the other eight months it comes from a startRtnPos case with no cg test.
     */
    public static StarModel buildThienDucHop() {
        StarModel s = new StarModel();
        s.name = "Thiên đức hợp";
        s.description = "Tốt mọi việc. Trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes −1 to the building ratings, moveIn and contract.
     */
    public static StarModel buildHoaTai() {
        StarModel s = new StarModel();
        s.name = "Hỏa Tai";
        s.description = "Xấu đối với làm nhà, lợp nhà";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.moveIn = -1; s.contract = -1;
        return s;
    }

    /**
     * Writes −1 to the building ratings, moveIn and marriage. Every table adds it right after
     * Thiên ngục in the same cg branch, 3 × (month − 1) mod 12.
     */
    public static StarModel buildThienHoa() {
        StarModel s = new StarModel();
        s.name = "Thiên hoả";
        s.description = "Xấu về lợp nhà";
        s.type = StarModel.StarType.HUNGTINH;
        s.groundbreaking = -1; s.construction = -1; s.repair = -1; s.moveIn = -1; s.marriage = -1;
        return s;
    }

    /**
     * Ratings come only from setAllBad. Worked placement: month 3 has Thanh long at 4, so 4 + 9 =
     * 13 mod 12 = 1.
     */
    public static StarModel buildHuyenVu() {
        StarModel s = new StarModel();
        s.name = "Huyền vũ";
        s.description = "Xấu mọi việc. Kỵ mai táng";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    /**
     * Ratings come only from setAllGood.
     */
    public static StarModel buildThienHy() {
        StarModel s = new StarModel();
        s.name = "Thiên hỷ";
        s.description = "Tốt mọi việc. Đặc biệt kết hôn, cầu tự, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.setAllGood();
        return s;
    }

    /**
     * Writes only marriage = 1.
     */
    public static StarModel buildIchHau() {
        StarModel s = new StarModel();
        s.name = "Ích hậu";
        s.description = "Nên kết hôn, lập tự, nạp nô tỳ, trăm sự cát lợi";
        s.type = StarModel.StarType.CATTINH;
        s.marriage = 1;
        return s;
    }

    /**
     * Ratings come only from setAllBad.
     */
    public static StarModel buildThienLai() {
        StarModel s = new StarModel();
        s.name = "Thiên lại";
        s.description = "Xấu mọi việc";
        s.type = StarModel.StarType.HUNGTINH;
        s.setAllBad();
        return s;
    }

    // Each group lists the stars of one month, selected by the two day indices (0-9 and 0-11)

    public static ArrayList<StarModel> listStarsMonth10(int startRtnPos, int cg) {
        // Fills a new list in two passes that do not interact: the startRtnPos switch, where cases
        // 2, 4 and 7 have no entry and add nothing, and then the cg chain. For startRtnPos 8 and
        // cg 4 the switch adds Nguyệt đức, Yếu yên, Trùng tang, Trùng phục and Tứ thời đại mộ, and
        // the cg 4 branch adds six more, giving 11 entries in add order.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildNguyetDuc());
                // A cg test inside a case adds the star only for that exact pairing; Thiên xá here
                // needs startRtnPos 0 and cg 0 together, the same pair month 12 uses.
                if (cg == 0) result.add(buildThienXa());
                break;
            case 1:
                // Cases 1, 8 and 9 each add this Yếu yên; on cg 0 the chain also adds the other
                // Yếu yên copy, so the list then holds two entries of the same name and ratings,
                // and nothing merges them.
                result.add(buildYeuYenThienQuy());
                result.add(buildNguyetAn());
                break;
            case 3:
                result.add(buildThienPhuc());
                break;
            case 5:
                result.add(buildNguyetDucHop());
                break;
            case 6:
                result.add(buildThienDucHop());
                result.add(buildNguyetKhong());
                // Same startRtnPos 6 and cg 0 pair as months 11 and 12, the quarter's shared
                // placement for this star.
                if (cg == 0) result.add(buildThienDiaChinhChuyen());
                break;
            case 8:
                result.add(buildNguyetDuc());
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                result.add(buildTrungPhuc());
                if (cg == 0) result.add(buildThienDiaChuyenSat());
                // Four cg steps above Thiên địa chuyển sát under the same case: 0 + 4 = 4.
                if (cg == 4) result.add(buildTuThoiDaiMo());
                break;
            case 9:
                result.add(buildYeuYenThienQuy());
                // Âm thác and Dương thác take a cg chosen per month, not one per quarter. Here
                // they use 1 and 11, month 12 swaps those two values, and month 11 puts both on cg
                // 0.
                if (cg == 1) result.add(buildAmThac());
                if (cg == 11) result.add(buildDuongThac());
                break;
        }

        // At most one branch runs. A cg outside 0–11, such as 12 or −1, skips the whole chain, so
        // only the switch entries, possibly none, are returned.
        if (cg == 0) {
            result.add(buildThienMa());
            result.add(buildUViTinh());
            // For the even month 10, (10 / 2 + 7) = 12 mod 12 = 0.
            result.add(buildYeuYenThienQuyAuspicious());
            // Thanh long's cg here is 6, so 6 + 6 = 12 mod 12 = 0; Thiên mã, added first in this
            // branch, sits with it as in every table.
            result.add(buildBachHo());
            // cg 0 is the value months 10–12 share for this star, and Phủ đầu dát, next, shares it
            // for those three months too.
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildPhuDauDat());
        } else if (cg == 1) {
            // Thiên phủ, Lộc khố and Thổ ôn share (10 + 3) = 13 mod 12 = 1.
            result.add(buildThienPhu());
            result.add(buildThienThanh());
            result.add(buildLocKho());
            // Thanh long 6 + 7 = 13 mod 12 = 1, the branch Thiên thành also sits in.
            result.add(buildNgocDuong());
            result.add(buildThoOn());
            result.add(buildThienTac());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildQuaTu());
            // One above Nguyệt kiến chuyển sát's quarter value: 0 + 1 = 1.
            result.add(buildTamTang());
        } else if (cg == 2) {
            result.add(buildMinhTinh());
            result.add(buildNguPhu());
            result.add(buildLucHop());
            result.add(buildTieuHao());
            // First of this month's three Hoàng vu placements, 2, 6 and 10.
            result.add(buildHoangVu());
            result.add(buildHaKhoiCauGiao());
            // First of the 2, 6, 10 run Ngũ hư follows across months 10–12.
            result.add(buildNguHu());
        } else if (cg == 3) {
            result.add(buildAmDuc());
            result.add(buildManDucTinh());
            result.add(buildTamHop());
            result.add(buildDanNhat());
            // 3 × (10 − 1) = 27 mod 12 = 3; Thiên hoả follows it in this branch.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildDaiHao());
            result.add(buildNhanCach());
            result.add(buildHuyenVu());
        } else if (cg == 4) {
            // (2 × 10 + 8) = 28 mod 12 = 4.
            result.add(buildThienQuan());
            result.add(buildTueHop());
            result.add(buildGiaiThan());
            result.add(buildHoangAn());
            result.add(buildDiaTac());
            result.add(buildToiChi());
        } else if (cg == 5) {
            result.add(buildKinhTam());
            result.add(buildDichMa());
            result.add(buildTieuHongSa());
            result.add(buildCauTran());
            result.add(buildNguyetPha());
            result.add(buildLySang());
        } else if (cg == 6) {
            result.add(buildNguyetGiai());
            result.add(buildHoatDieu());
            result.add(buildPhoHo());
            // Thanh long's cg is 2 × (month − 1) mod 12 in every group. Month 10 gives 18 mod 12 =
            // 6 here, and month 1 gives 0. Seven other stars keep a fixed offset above
            // it, mod 12: Minh đường +1, Chu tước hắc đạo +3, Kim đường +5, Bạch hổ +6, Ngọc đường
            // +7, Huyền vũ +9 and Câu trận +11. Here that puts Bạch hổ at cg 0 and Kim đường at cg
            // 11. Moving one of these eight in a month without the others breaks that spacing.
            result.add(buildThanhLong());
            result.add(buildThienLai());
            result.add(buildHoangVu());
            result.add(buildHoangSa());
        } else if (cg == 7) {
            result.add(buildThienHy());
            result.add(buildNguyetTai());
            result.add(buildPhucSinh());
            result.add(buildTamHop());
            result.add(buildMinhDuong());
            result.add(buildVangVongThoKy());
            // Cô thần's cg is (month + 9) mod 12. Month 10 gives 19 mod 12 = 7 here, and month 3
            // gives 12 mod 12 = 0.
            result.add(buildCoThan());
        } else if (cg == 8) {
            result.add(buildMauThuong());
            result.add(buildDaiHongSa());
            result.add(buildKiepSat());
            result.add(buildDiaPha());
            result.add(buildThuTu());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildBangTieuNgoaiHam());
            // Eight above Nguyệt kiến chuyển sát's quarter value: 0 + 8 = 8.
            result.add(buildThoCam());
            result.add(buildKhongPhong());
        } else if (cg == 9) {
            // Sinh khí's cg is month − 1. That is 9 here for month 10 and 0 for month 1.
            result.add(buildSinhKhi());
            result.add(buildThanhTam());
            result.add(buildMauThuong());
            result.add(buildPhiMaSat());
            result.add(buildChuTuocHacDao());
            result.add(buildSatChu());
            // Nine above the quarter value: 0 + 9 = 9.
            result.add(buildLoBanSat());
        } else if (cg == 10) {
            result.add(buildThienTai());
            result.add(buildCatKhanh());
            result.add(buildIchHau());
            result.add(buildDaiHongSa());
            result.add(buildHoangVu());
            result.add(buildNguyetHu());
            // Ten above the quarter value: 0 + 10 = 10; Quỷ khốc, next, is at cg 10 in every
            // table.
            result.add(buildTuThoiCoQua());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildDiaTai());
            result.add(buildTucThe());
            result.add(buildPhucHau());
            result.add(buildKimDuong());
            result.add(buildThoPhu());
            result.add(buildThienOn());
            result.add(buildHoaTai());
            result.add(buildLucBatThanh());
            result.add(buildThanCach());
            result.add(buildNguQuy());
            result.add(buildCuuKhong());
            result.add(buildLoiCong());
            result.add(buildNguyetHinh());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth11(int startRtnPos, int cg) {
        // Cases 1, 4, 5 and 7 have no entry, and case 6 adds a star only on cg 0, so startRtnPos 6
        // with any other cg adds nothing from the switch. startRtnPos 8 with cg 0 gives the
        // longest list: five switch entries plus the nine of cg 0, 14 in all.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildNguyetAn());
                break;
            case 2:
                result.add(buildThienPhuc());
                result.add(buildNguyetKhong());
                break;
            case 3:
                result.add(buildNguyetDucHop());
                break;
            case 6:
                if (cg == 0) result.add(buildThienDiaChinhChuyen());
                break;
            case 8:
                result.add(buildNguyetDuc());
                result.add(buildYeuYenThienQuy());
                // Âm thác (11 − 11 = 0) and Dương thác (11 + 1 = 12 mod 12 = 0) share cg 0 this
                // month, so one test adds both along with Thiên địa chuyển sát.
                if (cg == 0) {
                    result.add(buildThienDiaChuyenSat());
                    result.add(buildAmThac());
                    result.add(buildDuongThac());
                }
                // 0 + 4 = 4, the pair months 10 and 12 also use.
                if (cg == 4) result.add(buildTuThoiDaiMo());
                break;
            case 9:
                // Cases 8 and 9 add this Yếu yên; cg 5 adds the same builder's output again and cg
                // 7 adds the other copy, so those pairings give two entries of one name.
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                result.add(buildTrungPhuc());
                break;
        }

        if (cg == 0) {
            // Quan nhật is listed only here in month 11, next to Thiên tài and Kính tâm.
            result.add(buildThienTai());
            result.add(buildManDucTinh());
            result.add(buildKinhTam());
            result.add(buildQuanNhat());
            result.add(buildThoPhu());
            result.add(buildThienOn());
            result.add(buildNguyetYemDaiHoa());
            // Quarter value 0 for Nguyệt kiến chuyển sát, with Phủ đầu dát also at 0.
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildPhuDauDat());
        } else if (cg == 1) {
            result.add(buildDiaTai());
            result.add(buildAmDuc());
            result.add(buildPhoHo());
            result.add(buildLucHop());
            result.add(buildKimDuong());
            result.add(buildNhanCach());
            result.add(buildTamTang());
        } else if (cg == 2) {
            // (11 + 3) = 14 mod 12 = 2 for Thiên phủ, Lộc khố and Thổ ôn.
            result.add(buildThienPhu());
            // (2 × 11 + 4) = 26 mod 12 = 2, the branch Bạch hổ is added to further down.
            result.add(buildThienMa());
            result.add(buildLocKho());
            result.add(buildPhucSinh());
            result.add(buildDichMa());
            result.add(buildThoOn());
            result.add(buildHoangVu());
            result.add(buildHoangSa());
            result.add(buildBachHo());
            result.add(buildSatChu());
        } else if (cg == 3) {
            // Thanh long 8 + 7 = 15 mod 12 = 3, the branch Ngọc đường shares.
            result.add(buildThienThanh());
            result.add(buildTueHop());
            result.add(buildHoatDieu());
            result.add(buildDanNhat());
            result.add(buildNgocDuong());
            result.add(buildThienCuong());
            result.add(buildThienLai());
            result.add(buildTieuHao());
            result.add(buildThuTu());
            result.add(buildDiaTac());
            result.add(buildLucBatThanh());
            result.add(buildQuaTu());
            result.add(buildNguyetHinh());
        } else if (cg == 4) {
            result.add(buildMinhTinh());
            result.add(buildThanhTam());
            result.add(buildTamHop());
            result.add(buildDaiHao());
        } else if (cg == 5) {
            // Inside the chain this is the same builder the switch uses, so startRtnPos 8 or 9
            // with cg 5 yields two identical Yếu yên entries.
            result.add(buildYeuYenThienQuy());
            result.add(buildNguPhu());
            result.add(buildIchHau());
            result.add(buildKiepSat());
            result.add(buildLoiCong());
            result.add(buildHuyenVu());
            result.add(buildLySang());
        } else if (cg == 6) {
            // (2 × 11 + 8) = 30 mod 12 = 6.
            result.add(buildThienQuan());
            result.add(buildGiaiThan());
            result.add(buildTucThe());
            // 3 × 10 = 30 mod 12 = 6; Thiên hoả comes right after it.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildNguyetPha());
            result.add(buildHoangVu());
            result.add(buildThienTac());
            result.add(buildHoaTai());
            result.add(buildPhiMaSat());
            result.add(buildNguHu());
        } else if (cg == 7) {
            result.add(buildCatKhanh());
            result.add(buildNguyetGiai());
            // For the odd month 11, (11 + 3) / 2 = 7.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildNguyetHu());
            result.add(buildNguQuy());
            result.add(buildCauTran());
        } else if (cg == 8) {
            // In month 11 Thiên đức hợp comes from the chain, on cg 8, not from a startRtnPos
            // case.
            result.add(buildThienDucHop());
            result.add(buildThienHy());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildDaiHongSa());
            result.add(buildHoangAn());
            // 2 × 10 = 20 mod 12 = 8; Cô thần, (11 + 9) = 20 mod 12 = 8, shares this branch.
            result.add(buildThanhLong());
            result.add(buildCuuKhong());
            result.add(buildCoThan());
            result.add(buildThoCam());
        } else if (cg == 9) {
            result.add(buildNguyetTai());
            result.add(buildUViTinh());
            result.add(buildMauThuong());
            result.add(buildMinhDuong());
            result.add(buildTieuHongSa());
            result.add(buildDiaPha());
            result.add(buildThanCach());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildHaKhoiCauGiao());
            // Nine above the quarter value: 0 + 9 = 9.
            result.add(buildLoBanSat());
            result.add(buildKhongPhong());
        } else if (cg == 10) {
            // 11 − 1 = 10.
            result.add(buildSinhKhi());
            result.add(buildDaiHongSa());
            result.add(buildHoangVu());
            result.add(buildVangVongThoKy());
            result.add(buildTuThoiCoQua());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildPhucHau());
            // Thanh long 8 + 3 = 11.
            result.add(buildChuTuocHacDao());
            result.add(buildToiChi());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth12(int startRtnPos, int cg) {
        // Cases 2, 3 and 4 have no entry. For startRtnPos 9 and cg 1 the switch adds Dương thác
        // and the cg 1 branch adds seven more, giving 8 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                // Same startRtnPos 0 and cg 0 pair as month 10.
                if (cg == 0) result.add(buildThienXa());
                result.add(buildNguyetKhong());
                break;
            case 1:
                // Case 1 carries both hợp stars this month; months 3 and 9 also pair them under
                // one case (3 and 7).
                result.add(buildThienDucHop());
                result.add(buildNguyetDucHop());
                break;
            case 5:
                result.add(buildTrungTang());
                result.add(buildTrungPhuc());
                break;
            case 6:
                // Case 6 is this month's only switch source of Yếu yên; with cg 1 the chain's copy
                // joins it.
                result.add(buildYeuYenThienQuy());
                result.add(buildNguyetDuc());
                if (cg == 0) result.add(buildThienDiaChinhChuyen());
                break;
            case 7:
                result.add(buildNguyetAn());
                break;
            case 8:
                // Case 8 adds stars only on cg 0 and cg 4, so startRtnPos 8 with any other cg adds
                // nothing from the switch.
                if (cg == 0) result.add(buildThienDiaChuyenSat());
                if (cg == 4) result.add(buildTuThoiDaiMo());
                break;
            case 9:
                // The cg values for Âm thác and Dương thác here are those of month 10 with the two
                // swapped.
                if (cg == 11) result.add(buildAmThac());
                if (cg == 1) result.add(buildDuongThac());
                break;
        }

        if (cg == 0) {
            result.add(buildCatKhanh());
            result.add(buildTucThe());
            result.add(buildLucHop());
            result.add(buildThienLai());
            result.add(buildHoaTai());
            result.add(buildHoangSa());
            // Quarter value 0, matching Phủ đầu dát's placement in the same branch.
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildPhuDauDat());
        } else if (cg == 1) {
            // For month 12, (12 / 2 + 7) = 13 mod 12 = 1.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildTieuHongSa());
            result.add(buildThoPhu());
            result.add(buildVangVongThoKy());
            result.add(buildChuTuocHacDao());
            result.add(buildTamTang());
            result.add(buildKhongPhong());
        } else if (cg == 2) {
            result.add(buildThienTai());
            result.add(buildUViTinh());
            result.add(buildTueHop());
            result.add(buildKiepSat());
            result.add(buildHoangVu());
            result.add(buildDiaTac());
        } else if (cg == 3) {
            // (12 + 3) = 15 mod 12 = 3 for Thiên phủ, Lộc khố and Thổ ôn.
            result.add(buildThienPhu());
            result.add(buildDiaTai());
            result.add(buildLocKho());
            result.add(buildDanNhat());
            result.add(buildKimDuong());
            result.add(buildThoOn());
            result.add(buildThienOn());
            result.add(buildPhiMaSat());
        } else if (cg == 4) {
            // (2 × 12 + 4) = 28 mod 12 = 4, shared with Bạch hổ below.
            result.add(buildThienMa());
            result.add(buildTieuHao());
            result.add(buildNguyetHu());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildHaKhoiCauGiao());
            result.add(buildBachHo());
            result.add(buildSatChu());
        } else if (cg == 5) {
            result.add(buildThienThanh());
            result.add(buildManDucTinh());
            result.add(buildTamHop());
            result.add(buildNgocDuong());
            result.add(buildDaiHao());
            result.add(buildCuuKhong());
            result.add(buildToiChi());
            result.add(buildLySang());
        } else if (cg == 6) {
            result.add(buildMinhTinh());
            result.add(buildKinhTam());
            result.add(buildGiaiThan());
            result.add(buildHoangVu());
            result.add(buildNguyetHoaDocHoa());
        } else if (cg == 7) {
            result.add(buildNguyetGiai());
            result.add(buildPhoHo());
            result.add(buildHoangAn());
            result.add(buildNguyetPha());
            result.add(buildLucBatThanh());
            result.add(buildThanCach());
            result.add(buildHuyenVu());
            result.add(buildQuaTu());
        } else if (cg == 8) {
            // (2 × 12 + 8) = 32 mod 12 = 8.
            result.add(buildThienQuan());
            result.add(buildNguPhu());
            result.add(buildPhucSinh());
            result.add(buildHoatDieu());
            result.add(buildMauThuong());
            result.add(buildDaiHongSa());
            result.add(buildLoiCong());
            result.add(buildThoCam());
        } else if (cg == 9) {
            result.add(buildThienHy());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            // 3 × 11 = 33 mod 12 = 9, with Thiên hoả next.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildThuTu());
            result.add(buildCauTran());
            result.add(buildCoThan());
            result.add(buildLoBanSat());
        } else if (cg == 10) {
            result.add(buildThanhTam());
            result.add(buildDaiHongSa());
            // 2 × 11 = 22 mod 12 = 10.
            result.add(buildThanhLong());
            result.add(buildThienCuong());
            result.add(buildDiaPha());
            result.add(buildHoangVu());
            result.add(buildNguQuy());
            result.add(buildNguyetHinh());
            result.add(buildNguHu());
            result.add(buildTuThoiCoQua());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            // 12 − 1 = 11.
            result.add(buildSinhKhi());
            result.add(buildNguyetTai());
            result.add(buildAmDuc());
            result.add(buildIchHau());
            result.add(buildDichMa());
            result.add(buildPhucHau());
            result.add(buildMinhDuong());
            result.add(buildThienTac());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildNhanCach());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth1(int startRtnPos, int cg) {
        // Every startRtnPos 0–9 has a case here. For startRtnPos 1 and cg 3 the switch adds Yếu
        // yên and Thiên địa chuyển sát, and the short cg 3 branch adds two more, giving 4 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                // (1 + 1) = 2.
                if (cg == 2) result.add(buildDuongThac());
                break;
            case 1:
                result.add(buildYeuYenThienQuy());
                // Case 1 with cg 3, the pair months 1–3 share; Tứ thời đại mộ follows at 3 + 4 =
                // 7.
                if (cg == 3) result.add(buildThienDiaChuyenSat());
                if (cg == 7) result.add(buildTuThoiDaiMo());
                break;
            case 2:
                result.add(buildNguyetDuc());
                break;
            case 3:
                result.add(buildThienDuc());
                break;
            case 4:
                // Case 4 with cg 2, the pair months 1–3 share for Thiên xá.
                if (cg == 2) result.add(buildThienXa());
                break;
            case 5:
                result.add(buildThienPhuc());
                break;
            case 6:
                result.add(buildTrungPhuc());
                // (11 − 1) = 10.
                if (cg == 10) result.add(buildAmThac());
                break;
            case 7:
                result.add(buildNguyetDucHop());
                break;
            case 8:
                result.add(buildNguyetKhong());
                result.add(buildThienDucHop());
                break;
            case 9:
                // Case 9 with cg 3, the quarter pair for months 1–3.
                if (cg == 3) result.add(buildThienDiaChinhChuyen());
                break;
        }

        // Sinh khí at 1 − 1 = 0 and Thanh long at 2 × 0 = 0 meet in this branch.
        if (cg == 0) {
            result.add(buildSinhKhi());
            result.add(buildIchHau());
            result.add(buildDaiHongSa());
            result.add(buildThanhLong());
            // 3 × 0 = 0, with Thiên hoả next.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildPhiMaSat());
            // Nine above the quarter value: 3 + 9 = 12 mod 12 = 0.
            result.add(buildLoBanSat());
        } else if (cg == 1) {
            result.add(buildTueHop());
            result.add(buildDaiHongSa());
            result.add(buildMinhDuong());
            result.add(buildTucThe());
            result.add(buildHoangVu());
            result.add(buildDiaTac());
            result.add(buildHoaTai());
            result.add(buildNguyetHu());
            // Ten above the quarter value: 3 + 10 = 13 mod 12 = 1.
            result.add(buildTuThoiCoQua());
        } else if (cg == 2) {
            result.add(buildManDucTinh());
            // For month 1, (1 + 3) / 2 = 2.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildPhucHau());
            result.add(buildThoPhu());
            result.add(buildLucBatThanh());
            result.add(buildVangVongThoKy());
            result.add(buildLoiCong());
        } else if (cg == 3) {
            result.add(buildChuTuocHacDao());
            // Quarter value 3 for months 1–3.
            result.add(buildNguyetKiepChuyenSat());
        } else if (cg == 4) {
            // (1 + 3) = 4 for Thiên phủ, Lộc khố and Thổ ôn.
            result.add(buildThienPhu());
            result.add(buildThienTai());
            result.add(buildLocKho());
            result.add(buildThoOn());
            result.add(buildThienTac());
            result.add(buildCuuKhong());
            result.add(buildQuaTu());
            result.add(buildPhuDauDat());
            // One above the quarter value: 3 + 1 = 4, the same cg as Phủ đầu dát this quarter.
            result.add(buildTamTang());
            result.add(buildKhongPhong());
        } else if (cg == 5) {
            result.add(buildDiaTai());
            result.add(buildHoatDieu());
            result.add(buildKimDuong());
            result.add(buildThienCuong());
            result.add(buildTieuHongSa());
            result.add(buildTieuHao());
            result.add(buildHoangVu());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildThanCach());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildSatChu());
            result.add(buildNguyetHinh());
            result.add(buildNguHu());
        } else if (cg == 6) {
            // (2 × 1 + 4) = 6, shared with Bạch hổ below.
            result.add(buildThienMa());
            result.add(buildNguyetTai());
            result.add(buildDanNhat());
            result.add(buildDaiHao());
            result.add(buildHoangSa());
            result.add(buildNguQuy());
            result.add(buildBachHo());
            result.add(buildToiChi());
        } else if (cg == 7) {
            result.add(buildThienThanh());
            result.add(buildNgocDuong());
            result.add(buildThienOn());
        } else if (cg == 8) {
            result.add(buildMinhTinh());
            result.add(buildNguyetGiai());
            result.add(buildGiaiThan());
            result.add(buildPhoHo());
            result.add(buildDichMa());
            result.add(buildNguyetPha());
        } else if (cg == 9) {
            result.add(buildPhucSinh());
            result.add(buildCatKhanh());
            result.add(buildAmDuc());
            result.add(buildThienLai());
            result.add(buildHoangVu());
            result.add(buildNhanCach());
            result.add(buildHuyenVu());
            result.add(buildLySang());
        } else if (cg == 10) {
            // (2 × 1 + 8) = 10, the branch Cô thần (1 + 9 = 10) and Quỷ khốc also use.
            result.add(buildThienQuan());
            result.add(buildHoangAn());
            result.add(buildTamHop());
            result.add(buildThuTu());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildCoThan());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildThanhTam());
            result.add(buildNguPhu());
            result.add(buildUViTinh());
            result.add(buildLucHop());
            result.add(buildMauThuong());
            result.add(buildKiepSat());
            result.add(buildDiaPha());
            result.add(buildHaKhoiCauGiao());
            result.add(buildCauTran());
            // Eight above the quarter value: 3 + 8 = 11.
            result.add(buildThoCam());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth2(int startRtnPos, int cg) {
        // Cases 2 and 8 have no entry. For startRtnPos 1 and cg 3 the switch adds Yếu yên, Trùng
        // tang, Thiên địa chuyển sát and Dương thác, and cg 3 adds eight more, giving 12 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildYeuYenThienQuy());
                result.add(buildNguyetDuc());
                break;
            case 1:
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                if (cg == 3) {
                    result.add(buildThienDiaChuyenSat());
                    // (2 + 1) = 3, the same cg as this quarter's Thiên địa chuyển sát, so one test
                    // adds both.
                    result.add(buildDuongThac());
                }
                if (cg == 7) result.add(buildTuThoiDaiMo());
                break;
            case 3:
                result.add(buildNguyetAn());
                break;
            case 4:
                result.add(buildThienPhuc());
                if (cg == 2) result.add(buildThienXa());
                break;
            case 5:
                result.add(buildNguyetDucHop());
                break;
            case 6:
                result.add(buildNguyetKhong());
                break;
            case 7:
                result.add(buildTrungPhuc());
                // (11 − 2) = 9.
                if (cg == 9) result.add(buildAmThac());
                break;
            case 9:
                if (cg == 3) result.add(buildThienDiaChinhChuyen());
                break;
        }

        if (cg == 0) {
            // In month 2 Thiên đức hợp comes from the chain on cg 0, next to Thiên quan at (2 × 2
            // + 8) = 12 mod 12 = 0.
            result.add(buildThienDucHop());
            result.add(buildThienQuan());
            result.add(buildTueHop());
            result.add(buildMauThuong());
            result.add(buildDaiHongSa());
            result.add(buildThienCuong());
            result.add(buildDiaPha());
            result.add(buildDiaTac());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildSatChu());
            result.add(buildNguyetHinh());
            result.add(buildToiChi());
            result.add(buildLoBanSat());
        } else if (cg == 1) {
            // 2 − 1 = 1.
            result.add(buildSinhKhi());
            result.add(buildKinhTam());
            result.add(buildDaiHongSa());
            result.add(buildHoangAn());
            result.add(buildHoangVu());
            result.add(buildCuuKhong());
            result.add(buildCauTran());
            result.add(buildTuThoiCoQua());
        } else if (cg == 2) {
            result.add(buildNguPhu());
            result.add(buildCatKhanh());
            result.add(buildPhoHo());
            result.add(buildPhucHau());
            // 2 × 1 = 2.
            result.add(buildThanhLong());
            result.add(buildHoangSa());
            result.add(buildNguQuy());
        } else if (cg == 3) {
            result.add(buildPhucSinh());
            result.add(buildQuanNhat());
            result.add(buildMinhDuong());
            // 3 × 1 = 3, with Thiên hoả next.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildThoPhu());
            result.add(buildThanCach());
            result.add(buildNguyetKiepChuyenSat());
        } else if (cg == 4) {
            result.add(buildUViTinh());
            result.add(buildThuTu());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildPhuDauDat());
            result.add(buildTamTang());
        } else if (cg == 5) {
            // (2 + 3) = 5.
            result.add(buildThienPhu());
            result.add(buildNguyetTai());
            result.add(buildThanhTam());
            result.add(buildLocKho());
            result.add(buildDichMa());
            result.add(buildThoOn());
            result.add(buildHoangVu());
            result.add(buildVangVongThoKy());
            result.add(buildChuTuocHacDao());
            result.add(buildQuaTu());
            result.add(buildKhongPhong());
        } else if (cg == 6) {
            result.add(buildThienTai());
            result.add(buildIchHau());
            result.add(buildDanNhat());
            result.add(buildThienLai());
            result.add(buildTieuHao());
            result.add(buildLucBatThanh());
            result.add(buildHaKhoiCauGiao());
        } else if (cg == 7) {
            result.add(buildDiaTai());
            result.add(buildManDucTinh());
            result.add(buildAmDuc());
            result.add(buildTucThe());
            result.add(buildTamHop());
            result.add(buildKimDuong());
            result.add(buildDaiHao());
            result.add(buildHoaTai());
            result.add(buildNhanCach());
        } else if (cg == 8) {
            result.add(buildThienDuc());
            result.add(buildThienMa());
            result.add(buildNguyetGiai());
            result.add(buildGiaiThan());
            // For month 2, (2 / 2 + 7) = 8.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildKiepSat());
            result.add(buildBachHo());
        } else if (cg == 9) {
            result.add(buildThienThanh());
            result.add(buildNgocDuong());
            result.add(buildTieuHongSa());
            result.add(buildNguyetPha());
            result.add(buildHoangVu());
            result.add(buildThienTac());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildPhiMaSat());
            result.add(buildNguHu());
            result.add(buildLySang());
        } else if (cg == 10) {
            result.add(buildMinhTinh());
            result.add(buildHoatDieu());
            result.add(buildLucHop());
            result.add(buildThienOn());
            result.add(buildNguyetHu());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildThienHy());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildHuyenVu());
            result.add(buildLoiCong());
            // (2 + 9) = 11.
            result.add(buildCoThan());
            result.add(buildThoCam());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth7(int startRtnPos, int cg) {
        // Cases 5 and 9 have no entry. For startRtnPos 7 and cg 9 the switch adds Yếu yên and
        // Thiên địa chuyển sát, and cg 9 adds nine more, giving 11 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildTrungPhuc());
                // (11 − 7) = 4.
                if (cg == 4) result.add(buildAmThac());
                break;
            case 1:
                result.add(buildThienPhuc());
                break;
            case 2:
                result.add(buildNguyetKhong());
                break;
            case 3:
                result.add(buildNguyetDucHop());
                // Case 3 with cg 9, the quarter pair for months 7–9.
                if (cg == 9) result.add(buildThienDiaChinhChuyen());
                break;
            case 4:
                result.add(buildThienDucHop());
                // Case 4 with cg 8, the pair months 7–9 share for Thiên xá.
                if (cg == 8) result.add(buildThienXa());
                break;
            case 6:
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                // (7 + 1) = 8.
                if (cg == 8) result.add(buildDuongThac());
                break;
            case 7:
                result.add(buildYeuYenThienQuy());
                if (cg == 9) result.add(buildThienDiaChuyenSat());
                // Four above Thiên địa chuyển sát's cg 9: 13 mod 12 = 1.
                if (cg == 1) result.add(buildTuThoiDaiMo());
                break;
            case 8:
                result.add(buildNguyetDuc());
                result.add(buildNguyetAn());
                break;
        }

        if (cg == 0) {
            result.add(buildPhucSinh());
            result.add(buildTamHop());
            result.add(buildDanNhat());
            result.add(buildHoangAn());
            // 2 × 6 = 12 mod 12 = 0, the same cg Thanh long has in month 1.
            result.add(buildThanhLong());
            result.add(buildDaiHao());
        } else if (cg == 1) {
            result.add(buildMauThuong());
            result.add(buildMinhDuong());
            result.add(buildThuTu());
            result.add(buildNguQuy());
            result.add(buildSatChu());
        } else if (cg == 2) {
            // Chain copy of the plain Yếu yên; with startRtnPos 6 or 7, whose cases also add it,
            // the list gets two identical entries.
            result.add(buildYeuYenThienQuy());
            result.add(buildThanhTam());
            result.add(buildGiaiThan());
            result.add(buildDichMa());
            result.add(buildNguyetPha());
            result.add(buildNguyetHinh());
            result.add(buildKhongPhong());
        } else if (cg == 3) {
            result.add(buildCatKhanh());
            result.add(buildIchHau());
            result.add(buildThienLai());
            result.add(buildHoangVu());
            result.add(buildChuTuocHacDao());
        } else if (cg == 4) {
            result.add(buildThienHy());
            result.add(buildThienTai());
            result.add(buildTucThe());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildCoThan());
        } else if (cg == 5) {
            result.add(buildDiaTai());
            result.add(buildNguPhu());
            result.add(buildUViTinh());
            // For month 7, (7 + 3) / 2 = 5.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildLucHop());
            result.add(buildKimDuong());
            result.add(buildTieuHongSa());
            result.add(buildKiepSat());
            result.add(buildDiaPha());
            result.add(buildThanCach());
            result.add(buildHaKhoiCauGiao());
            result.add(buildLoiCong());
            result.add(buildThoCam());
        } else if (cg == 6) {
            // Sinh khí 7 − 1 = 6, the cg Thiên mã and Bạch hổ also take here.
            result.add(buildSinhKhi());
            result.add(buildThienMa());
            result.add(buildNguyetTai());
            result.add(buildCatKhanh());
            result.add(buildDaiHongSa());
            result.add(buildThienCuong());
            // 3 × 6 = 18 mod 12 = 6.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildHoangSa());
            result.add(buildPhiMaSat());
            result.add(buildBachHo());
            result.add(buildLoBanSat());
        } else if (cg == 7) {
            result.add(buildThienThanh());
            result.add(buildTueHop());
            result.add(buildDaiHongSa());
            result.add(buildNgocDuong());
            result.add(buildHoangVu());
            result.add(buildDiaTac());
            result.add(buildNguyetHu());
            result.add(buildTuThoiCoQua());
        } else if (cg == 8) {
            result.add(buildMinhTinh());
            result.add(buildManDucTinh());
            result.add(buildPhucHau());
            result.add(buildThoPhu());
            result.add(buildLucBatThanh());
        } else if (cg == 9) {
            result.add(buildAmDuc());
            result.add(buildThienOn());
            result.add(buildNhanCach());
            result.add(buildVangVongThoKy());
            result.add(buildCuuKhong());
            result.add(buildHuyenVu());
            result.add(buildToiChi());
            // Quarter value 9 for months 7–9, the same cg as Phủ đầu dát this quarter.
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildPhuDauDat());
        } else if (cg == 10) {
            // (7 + 3) = 10, and Thiên quan's (2 × 7 + 8) = 22 mod 12 = 10 lands in the same
            // branch.
            result.add(buildThienPhu());
            result.add(buildThienQuan());
            result.add(buildLocKho());
            result.add(buildKinhTam());
            result.add(buildThoOn());
            result.add(buildThienTac());
            result.add(buildHoaTai());
            result.add(buildQuaTu());
            result.add(buildTamTang());
            result.add(buildLySang());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildNguyetGiai());
            result.add(buildHoatDieu());
            result.add(buildPhoHo());
            result.add(buildTieuHao());
            result.add(buildHoangVu());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildCauTran());
            result.add(buildNguHu());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth5(int startRtnPos, int cg) {
        // Cases 0, 1, 5 and 6 have no entry. For startRtnPos 2 and cg 6 the switch adds Nguyệt
        // đức, Yếu yên, both Thiên địa stars, Âm thác and Dương thác, and cg 6 adds nine, giving
        // 15 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 2:
                result.add(buildNguyetDuc());
                result.add(buildYeuYenThienQuy());
                // In month 5 the quarter's cg 6 also equals 11 − 5 and 5 + 1, so one test covers
                // four stars.
                if (cg == 6) {
                    result.add(buildThienDiaChinhChuyen());
                    result.add(buildThienDiaChuyenSat());
                    result.add(buildAmThac());
                    result.add(buildDuongThac());
                }
                // 6 + 4 = 10.
                if (cg == 10) result.add(buildTuThoiDaiMo());
                break;
            case 3:
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                break;
            case 4:
                result.add(buildNguyetAn());
                break;
            case 7:
                result.add(buildNguyetDucHop());
                // Thiên phúc is listed under both case 7 and case 8 this month, so either
                // startRtnPos adds it.
                result.add(buildThienPhuc());
                break;
            case 8:
                result.add(buildThienPhuc());
                result.add(buildNguyetKhong());
                break;
            case 9:
                result.add(buildTrungPhuc());
                break;
        }

        if (cg == 0) {
            result.add(buildThienTai());
            result.add(buildGiaiThan());
            // 3 × 4 = 12 mod 12 = 0.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildNguyetPha());
            result.add(buildThuTu());
            result.add(buildHoangVu());
            result.add(buildThienTac());
            result.add(buildPhiMaSat());
            result.add(buildNguHu());
        } else if (cg == 1) {
            result.add(buildDiaTai());
            result.add(buildThanhTam());
            result.add(buildCatKhanh());
            result.add(buildAmDuc());
            result.add(buildKimDuong());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildNguyetHu());
            result.add(buildNhanCach());
        } else if (cg == 2) {
            // In month 5 Thiên đức hợp comes from the chain on cg 2, beside Thiên mã and Bạch hổ
            // at (2 × 5 + 4) = 14 mod 12 = 2.
            result.add(buildThienDucHop());
            result.add(buildThienHy());
            result.add(buildThienMa());
            result.add(buildIchHau());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildHoangSa());
            result.add(buildBachHo());
            result.add(buildLoiCong());
            result.add(buildCoThan());
            result.add(buildThoCam());
            result.add(buildLySang());
        } else if (cg == 3) {
            result.add(buildThienThanh());
            result.add(buildUViTinh());
            result.add(buildTucThe());
            result.add(buildMauThuong());
            result.add(buildNgocDuong());
            result.add(buildDiaPha());
            result.add(buildHoaTai());
            result.add(buildNguQuy());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildHaKhoiCauGiao());
            result.add(buildVangVongThoKy());
            result.add(buildCuuKhong());
            result.add(buildLoBanSat());
        } else if (cg == 4) {
            // 5 − 1 = 4, the same branch as Yếu yên at (5 + 3) / 2 = 4.
            result.add(buildSinhKhi());
            result.add(buildMinhTinh());
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildDaiHongSa());
            result.add(buildHoangVu());
            result.add(buildTuThoiCoQua());
        } else if (cg == 5) {
            result.add(buildPhucHau());
            result.add(buildDaiHongSa());
            result.add(buildHuyenVu());
        } else if (cg == 6) {
            // (2 × 5 + 8) = 18 mod 12 = 6.
            result.add(buildThienQuan());
            result.add(buildManDucTinh());
            result.add(buildQuanNhat());
            result.add(buildThoPhu());
            result.add(buildThienOn());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildNguyetHinh());
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildLySang());
        } else if (cg == 7) {
            result.add(buildLucHop());
            result.add(buildCauTran());
            result.add(buildPhuDauDat());
            result.add(buildTamTang());
        } else if (cg == 8) {
            result.add(buildThienPhu());
            result.add(buildLocKho());
            result.add(buildDichMa());
            // 2 × 4 = 8, with Thiên phủ at (5 + 3) = 8 above it.
            result.add(buildThanhLong());
            result.add(buildThoOn());
            result.add(buildHoangVu());
            result.add(buildQuaTu());
            result.add(buildSatChu());
            result.add(buildToiChi());
        } else if (cg == 9) {
            result.add(buildNguyetTai());
            result.add(buildKinhTam());
            result.add(buildTueHop());
            result.add(buildHoatDieu());
            result.add(buildDanNhat());
            result.add(buildHoangAn());
            result.add(buildMinhDuong());
            result.add(buildThienCuong());
            result.add(buildThienLai());
            result.add(buildTieuHongSa());
            result.add(buildTieuHao());
            result.add(buildDiaTac());
            result.add(buildLucBatThanh());
            result.add(buildThanCach());
        } else if (cg == 10) {
            result.add(buildNguyetGiai());
            result.add(buildPhoHo());
            result.add(buildTamHop());
            result.add(buildDaiHao());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            // Chain copy of the plain Yếu yên; startRtnPos 2 or 3 with cg 11 gives two.
            result.add(buildYeuYenThienQuy());
            result.add(buildNguPhu());
            result.add(buildPhucSinh());
            result.add(buildKiepSat());
            result.add(buildChuTuocHacDao());
            result.add(buildKhongPhong());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth3(int startRtnPos, int cg) {
        // Only case 7 has no entry. For startRtnPos 6 and cg 8 the switch adds Nguyệt ân and Âm
        // thác, and cg 8 adds six more, giving 8 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildYeuYenThienQuy());
                // (3 + 1) = 4.
                if (cg == 4) result.add(buildDuongThac());
                break;
            case 1:
                result.add(buildYeuYenThienQuy());
                if (cg == 3) result.add(buildThienDiaChuyenSat());
                if (cg == 7) result.add(buildTuThoiDaiMo());
                break;
            case 2:
                result.add(buildNguyetKhong());
                break;
            case 3:
                result.add(buildThienDucHop());
                result.add(buildNguyetDucHop());
                break;
            case 4:
                if (cg == 2) result.add(buildThienXa());
                break;
            case 5:
                result.add(buildTrungTang());
                result.add(buildTrungPhuc());
                break;
            case 6:
                result.add(buildNguyetAn());
                // (11 − 3) = 8.
                if (cg == 8) result.add(buildAmThac());
                break;
            case 8:
                result.add(buildNguyetDuc());
                break;
            case 9:
                if (cg == 3) result.add(buildThienDiaChinhChuyen());
                break;
        }

        // Cô thần at (3 + 9) = 12 mod 12 = 0 and Lỗ ban sát at 3 + 9 = 12 mod 12 = 0 both fall in
        // this branch.
        if (cg == 0) {
            result.add(buildMinhTinh());
            result.add(buildThanhTam());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildDaiHongSa());
            result.add(buildHoangSa());
            result.add(buildCoThan());
            result.add(buildLoBanSat());
            result.add(buildKhongPhong());
        } else if (cg == 1) {
            // Tam hợp is listed under cg 0, 1, 8 and 9 in this month.
            result.add(buildTamHop());
            result.add(buildIchHau());
            result.add(buildDaiHongSa());
            result.add(buildTieuHongSa());
            result.add(buildDiaPha());
            result.add(buildHoangVu());
            result.add(buildThanCach());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildHaKhoiCauGiao());
            result.add(buildHuyenVu());
            result.add(buildNguHu());
            result.add(buildTuThoiCoQua());
        } else if (cg == 2) {
            result.add(buildSinhKhi());
            result.add(buildThienQuan());
            result.add(buildTucThe());
            result.add(buildDichMa());
            result.add(buildPhucHau());
            result.add(buildHoangAn());
            result.add(buildThienTac());
            result.add(buildHoaTai());
        } else if (cg == 3) {
            // For month 3, (3 + 3) / 2 = 3.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildThienLai());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildCauTran());
            result.add(buildNguyetKiepChuyenSat());
        } else if (cg == 4) {
            result.add(buildManDucTinh());
            // 2 × 2 = 4.
            result.add(buildThanhLong());
            result.add(buildThoPhu());
            result.add(buildThienOn());
            result.add(buildNguQuy());
            result.add(buildNguyetHinh());
            result.add(buildPhuDauDat());
            result.add(buildTamTang());
        } else if (cg == 5) {
            result.add(buildNguyetTai());
            result.add(buildNguPhu());
            result.add(buildAmDuc());
            result.add(buildMinhDuong());
            result.add(buildKiepSat());
            result.add(buildHoangVu());
            result.add(buildNhanCach());
            result.add(buildLoiCong());
        } else if (cg == 6) {
            // (3 + 3) = 6, together with Thiên ngục at 3 × 2 = 6.
            result.add(buildThienPhu());
            result.add(buildLocKho());
            result.add(buildDanNhat());
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildThoOn());
            result.add(buildPhiMaSat());
            result.add(buildQuaTu());
        } else if (cg == 7) {
            result.add(buildHoatDieu());
            result.add(buildThienCuong());
            result.add(buildTieuHao());
            result.add(buildNguyetHu());
            result.add(buildChuTuocHacDao());
            result.add(buildSatChu());
            result.add(buildToiChi());
        } else if (cg == 8) {
            result.add(buildThienTai());
            result.add(buildKinhTam());
            result.add(buildTamHop());
            result.add(buildDaiHao());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildVangVongThoKy());
        } else if (cg == 9) {
            result.add(buildDiaTai());
            result.add(buildNguyetGiai());
            result.add(buildPhoHo());
            result.add(buildTamHop());
            result.add(buildKimDuong());
            result.add(buildHoangVu());
            result.add(buildLySang());
        } else if (cg == 10) {
            // (2 × 3 + 4) = 10, shared with Bạch hổ below.
            result.add(buildThienMa());
            result.add(buildPhucSinh());
            result.add(buildGiaiThan());
            result.add(buildNguyetPha());
            result.add(buildLucBatThanh());
            result.add(buildCuuKhong());
            result.add(buildBachHo());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildThienThanh());
            result.add(buildCatKhanh());
            result.add(buildMauThuong());
            result.add(buildTueHop());
            result.add(buildNgocDuong());
            result.add(buildThuTu());
            result.add(buildDiaTac());
            result.add(buildThoCam());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth4(int startRtnPos, int cg) {
        // Only case 4 has no entry. Cases 7 and 9 both add Thiên phúc. For startRtnPos 3 and cg 5
        // the switch adds Yếu yên and Dương thác, and cg 5 adds eight more, giving 10 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                // Case 0 with cg 6 is also month 6's Thiên xá pair.
                if (cg == 6) result.add(buildThienXa());
                result.add(buildNguyetKhong());
                // Thánh tâm is added from the cg 6 branch below, as other months add it from a cg
                // branch.
                break;
            case 1:
                result.add(buildNguyetDucHop());
                break;
            case 2:
                result.add(buildThienDucHop());
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                // In months 4–6 both Thiên địa stars share case 2 with cg 6.
                if (cg == 6) {
                    result.add(buildThienDiaChinhChuyen());
                    result.add(buildThienDiaChuyenSat());
                }
                // 6 + 4 = 10.
                if (cg == 10) result.add(buildTuThoiDaiMo());
                break;
            case 3:
                result.add(buildYeuYenThienQuy());
                // Âm thác at (11 − 4) = 7 and Dương thác at (4 + 1) = 5.
                if (cg == 7) result.add(buildAmThac());
                if (cg == 5) result.add(buildDuongThac());
                break;
            case 5:
                result.add(buildNguyetAn());
                break;
            case 6:
                result.add(buildNguyetDuc());
                break;
            case 7:
                result.add(buildThienPhuc());
                break;
            case 8:
                result.add(buildTrungPhuc());
                break;
            case 9:
                result.add(buildThienPhuc());
                break;
        }

        if (cg == 0) {
            // (2 × 4 + 4) = 12 mod 12 = 0, shared with Bạch hổ at the end of this branch.
            result.add(buildThienMa());
            result.add(buildHoatDieu());
            result.add(buildThienLai());
            result.add(buildHoangVu());
            result.add(buildBachHo());
        } else if (cg == 1) {
            result.add(buildThienHy());
            result.add(buildThienThanh());
            result.add(buildTamHop());
            result.add(buildNgocDuong());
            result.add(buildCoThan());
            result.add(buildToiChi());
        } else if (cg == 2) {
            result.add(buildMinhTinh());
            result.add(buildKinhTam());
            result.add(buildMauThuong());
            result.add(buildThienCuong());
            result.add(buildKiepSat());
            result.add(buildDiaPha());
            result.add(buildThienOn());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildThoCam());
            result.add(buildLySang());
        } else if (cg == 3) {
            result.add(buildSinhKhi());
            result.add(buildAmDuc());
            result.add(buildPhoHo());
            result.add(buildMauThuong());
            result.add(buildNhanCach());
            result.add(buildPhiMaSat());
            result.add(buildHuyenVu());
            result.add(buildSatChu());
            result.add(buildLoBanSat());
        } else if (cg == 4) {
            result.add(buildThienQuan());
            result.add(buildPhucSinh());
            result.add(buildCatKhanh());
            result.add(buildDaiHongSa());
            result.add(buildHoangVu());
            result.add(buildNguyetHu());
            result.add(buildTuThoiCoQua());
        } else if (cg == 5) {
            result.add(buildPhucHau());
            result.add(buildDaiHongSa());
            result.add(buildHoangAn());
            result.add(buildTieuHongSa());
            result.add(buildCauTran());
            result.add(buildThoPhu());
            result.add(buildThuTu());
            result.add(buildLucBatThanh());
        } else if (cg == 6) {
            result.add(buildUViTinh());
            result.add(buildThanhTam());
            // 2 × 3 = 6, with Nguyệt kiến chuyển sát at its quarter value 6.
            result.add(buildThanhLong());
            result.add(buildHoangSa());
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildLySang());
        } else if (cg == 7) {
            result.add(buildThienPhu());
            result.add(buildNguyetTai());
            result.add(buildLocKho());
            result.add(buildIchHau());
            result.add(buildMinhDuong());
            result.add(buildThoOn());
            result.add(buildThienTac());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildCuuKhong());
            result.add(buildQuaTu());
            // Phủ đầu dát at its quarter value 7 and Tam tang at 6 + 1 = 7 share this branch.
            result.add(buildPhuDauDat());
            result.add(buildTamTang());
        } else if (cg == 8) {
            result.add(buildNguPhu());
            result.add(buildTucThe());
            result.add(buildLucHop());
            result.add(buildTieuHao());
            result.add(buildHoangVu());
            result.add(buildHoaTai());
            result.add(buildHaKhoiCauGiao());
            result.add(buildLoiCong());
            result.add(buildNguyetHinh());
            result.add(buildNguHu());
        } else if (cg == 9) {
            result.add(buildManDucTinh());
            result.add(buildNguyetGiai());
            // For month 4, (4 / 2 + 7) = 9, the branch of Thiên ngục at 3 × 3 = 9.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildTamHop());
            result.add(buildDanNhat());
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildDaiHao());
            result.add(buildNguQuy());
            result.add(buildChuTuocHacDao());
        } else if (cg == 10) {
            result.add(buildThienTai());
            result.add(buildTueHop());
            result.add(buildGiaiThan());
            result.add(buildDiaTac());
            result.add(buildKhongPhong());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildDiaTai());
            result.add(buildDichMa());
            result.add(buildKimDuong());
            result.add(buildNguyetPha());
            result.add(buildThanCach());
            result.add(buildVangVongThoKy());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth6(int startRtnPos, int cg) {
        // Cases 1, 8 and 9 have no entry. For startRtnPos 3 and cg 5 the switch adds Yếu yên and
        // Âm thác, and cg 5 adds nine more, giving 11 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildYeuYenThienQuy());
                result.add(buildNguyetDuc());
                // Case 0 with cg 6, the same Thiên xá pair as month 4.
                if (cg == 6) result.add(buildThienXa());
                break;
            case 2:
                result.add(buildYeuYenThienQuy());
                if (cg == 6) {
                    result.add(buildThienDiaChinhChuyen());
                    result.add(buildThienDiaChuyenSat());
                }
                if (cg == 10) result.add(buildTuThoiDaiMo());
                break;
            case 3:
                result.add(buildYeuYenThienQuy());
                // Âm thác at (11 − 6) = 5 and Dương thác at (6 + 1) = 7.
                if (cg == 5) result.add(buildAmThac());
                if (cg == 7) result.add(buildDuongThac());
                break;
            case 4:
                result.add(buildTrungPhuc());
                break;
            case 5:
                result.add(buildThienDucHop());
                result.add(buildNguyetDucHop());
                // Case 5 carries both hợp stars and Trùng tang this month.
                result.add(buildTrungTang());
                break;
            case 6:
                result.add(buildNguyetKhong());
                break;
            case 7:
                result.add(buildNguyetAn());
                break;
        }

        if (cg == 0) {
            result.add(buildGiaiThan());
            result.add(buildThienOn());
            result.add(buildHoangVu());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildHoangSa());
            result.add(buildCuuKhong());
        } else if (cg == 1) {
            result.add(buildTieuHongSa());
            result.add(buildNguyetPha());
            result.add(buildLucBatThanh());
            result.add(buildChuTuocHacDao());
            result.add(buildNguyetHinh());
        } else if (cg == 2) {
            result.add(buildThienTai());
            result.add(buildNguPhu());
            result.add(buildHoatDieu());
            result.add(buildMauThuong());
            result.add(buildToiChi());
            result.add(buildThoCam());
            result.add(buildLySang());
        } else if (cg == 3) {
            result.add(buildThienHy());
            result.add(buildDiaTai());
            result.add(buildKinhTam());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildHoangAn());
            result.add(buildKimDuong());
            // 3 × 5 = 15 mod 12 = 3.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildCoThan());
            result.add(buildLoBanSat());
        } else if (cg == 4) {
            result.add(buildThienMa());
            result.add(buildPhoHo());
            result.add(buildDaiHongSa());
            result.add(buildThienCuong());
            result.add(buildDiaPha());
            result.add(buildHoangVu());
            result.add(buildBachHo());
            result.add(buildNguHu());
            result.add(buildTuThoiCoQua());
        } else if (cg == 5) {
            // 6 − 1 = 5.
            result.add(buildSinhKhi());
            result.add(buildThienThanh());
            result.add(buildPhucSinh());
            result.add(buildDichMa());
            result.add(buildPhucHau());
            result.add(buildDaiHongSa());
            result.add(buildNgocDuong());
            result.add(buildThienTac());
            result.add(buildNguyetYemDaiHoa());
        } else if (cg == 6) {
            result.add(buildMinhTinh());
            result.add(buildCatKhanh());
            result.add(buildLucHop());
            result.add(buildThienLai());
            result.add(buildThuTu());
            result.add(buildVangVongThoKy());
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildLySang());
        } else if (cg == 7) {
            result.add(buildThanhTam());
            result.add(buildThoPhu());
            result.add(buildThanCach());
            result.add(buildHuyenVu());
            result.add(buildPhuDauDat());
            result.add(buildTamTang());
            result.add(buildKhongPhong());
        } else if (cg == 8) {
            result.add(buildThienQuan());
            result.add(buildUViTinh());
            result.add(buildTueHop());
            result.add(buildIchHau());
            result.add(buildKiepSat());
            result.add(buildHoangVu());
            result.add(buildDiaTac());
            result.add(buildNguQuy());
        } else if (cg == 9) {
            // (6 + 3) = 9.
            result.add(buildThienPhu());
            result.add(buildLocKho());
            result.add(buildTucThe());
            result.add(buildDanNhat());
            result.add(buildThoOn());
            result.add(buildHoaTai());
            result.add(buildPhiMaSat());
            result.add(buildCauTran());
            result.add(buildQuaTu());
        } else if (cg == 10) {
            result.add(buildNguyetGiai());
            // For month 6, (6 / 2 + 7) = 10, the branch Thanh long (2 × 5 = 10) also uses.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildThanhLong());
            result.add(buildTieuHao());
            result.add(buildNguyetHu());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildHaKhoiCauGiao());
            result.add(buildSatChu());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildNguyetTai());
            result.add(buildAmDuc());
            result.add(buildManDucTinh());
            result.add(buildTamHop());
            result.add(buildMinhDuong());
            result.add(buildThienCuong());
            result.add(buildDaiHao());
            result.add(buildNhanCach());
            result.add(buildLoiCong());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth8(int startRtnPos, int cg) {
        // Cases 5 and 8 have no entry. For startRtnPos 7 and cg 9 the switch adds Yếu yên, Trùng
        // tang, Thiên địa chuyển sát and Dương thác, and cg 9 adds eleven, giving 15 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                result.add(buildThienPhuc());
                result.add(buildNguyetKhong());
                break;
            case 1:
                result.add(buildNguyetDucHop());
                result.add(buildTrungPhuc());
                // (11 − 8) = 3.
                if (cg == 3) result.add(buildAmThac());
                break;
            case 2:
                result.add(buildYeuYenThienQuy());
                break;
            case 3:
                // Case 3 with cg 9, the quarter pair for months 7–9.
                if (cg == 9) result.add(buildThienDiaChinhChuyen());
                break;
            case 4:
                if (cg == 8) result.add(buildThienXa());
                break;
            case 6:
                result.add(buildNguyetDuc());
                result.add(buildYeuYenThienQuy());
                break;
            case 7:
                result.add(buildYeuYenThienQuy());
                result.add(buildTrungTang());
                if (cg == 9) {
                    result.add(buildThienDiaChuyenSat());
                    // (8 + 1) = 9, this quarter's Thiên địa chuyển sát cg, so one test adds both.
                    result.add(buildDuongThac());
                }
                // 9 + 4 = 13 mod 12 = 1.
                if (cg == 1) result.add(buildTuThoiDaiMo());
                break;
            case 9:
                result.add(buildNguyetAn());
                break;
        }

        if (cg == 0) {
            result.add(buildThienQuan());
            result.add(buildDanNhat());
            result.add(buildThienLai());
            result.add(buildTieuHao());
            result.add(buildLucBatThanh());
            result.add(buildHaKhoiCauGiao());
            result.add(buildVangVongThoKy());
        } else if (cg == 1) {
            result.add(buildManDucTinh());
            result.add(buildTamHop());
            result.add(buildMauThuong());
            result.add(buildCauTran());
            result.add(buildThienCuong());
            result.add(buildDaiHao());
        } else if (cg == 2) {
            result.add(buildGiaiThan());
            // 2 × 7 = 14 mod 12 = 2.
            result.add(buildThanhLong());
            result.add(buildKiepSat());
            result.add(buildHoangSa());
        } else if (cg == 3) {
            result.add(buildMinhDuong());
            result.add(buildNguyetPha());
            result.add(buildHoangVu());
            result.add(buildThienTac());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildThanCach());
            result.add(buildPhiMaSat());
            result.add(buildToiChi());
            result.add(buildNguHu());
            result.add(buildKhongPhong());
        } else if (cg == 4) {
            result.add(buildKinhTam());
            result.add(buildHoatDieu());
            result.add(buildLucHop());
            result.add(buildMauThuong());
            result.add(buildHoaTai());
            result.add(buildNguyetHu());
        } else if (cg == 5) {
            result.add(buildThienHy());
            result.add(buildNguyetTai());
            result.add(buildPhoHo());
            result.add(buildNguQuy());
            result.add(buildChuTuocHacDao());
            result.add(buildCoThan());
            result.add(buildThoCam());
        } else if (cg == 6) {
            result.add(buildThienTai());
            result.add(buildPhucSinh());
            result.add(buildTueHop());
            result.add(buildDaiHongSa());
            result.add(buildHoangAn());
            result.add(buildDiaPha());
            result.add(buildDiaTac());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildCuuKhong());
            result.add(buildLoBanSat());
        } else if (cg == 7) {
            // 8 − 1 = 7.
            result.add(buildSinhKhi());
            result.add(buildDiaTai());
            result.add(buildAmDuc());
            result.add(buildDaiHongSa());
            result.add(buildKimDuong());
            result.add(buildThuTu());
            result.add(buildHoangVu());
            result.add(buildNhanCach());
            result.add(buildTuThoiCoQua());
        } else if (cg == 8) {
            // (2 × 8 + 4) = 20 mod 12 = 8, shared with Bạch hổ below.
            result.add(buildThienMa());
            result.add(buildThanhTam());
            result.add(buildNguPhu());
            result.add(buildCatKhanh());
            result.add(buildPhucHau());
            result.add(buildThienOn());
            result.add(buildBachHo());
            result.add(buildLoiCong());
        } else if (cg == 9) {
            result.add(buildThienThanh());
            result.add(buildQuanNhat());
            result.add(buildIchHau());
            result.add(buildNgocDuong());
            // 3 × 7 = 21 mod 12 = 9.
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildTieuHongSa());
            result.add(buildThoPhu());
            result.add(buildNguyetHinh());
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildPhuDauDat());
        } else if (cg == 10) {
            result.add(buildMinhTinh());
            result.add(buildUViTinh());
            result.add(buildTucThe());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildTamTang());
            result.add(buildLySang());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            // In month 8 Thiên đức hợp comes from the chain on cg 11, beside Yếu yên at (8 / 2 +
            // 7) = 11.
            result.add(buildThienDucHop());
            result.add(buildThienPhu());
            result.add(buildLocKho());
            result.add(buildNguyetGiai());
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildDichMa());
            result.add(buildThoOn());
            result.add(buildHoangVu());
            result.add(buildHuyenVu());
            result.add(buildQuaTu());
            result.add(buildSatChu());
        }

        return result;
    }

    public static ArrayList<StarModel> listStarsMonth9(int startRtnPos, int cg) {
        // Cases 1 and 9 have no entry. For startRtnPos 7 and cg 9 the switch adds both hợp stars,
        // Yếu yên and Thiên địa chuyển sát, and cg 9 adds six more, giving 10 entries.
        ArrayList<StarModel> result = new ArrayList<>();

        switch (startRtnPos) {
            case 0:
                // (11 − 9) = 2.
                if (cg == 2) result.add(buildAmThac());
                break;
            case 2:
                result.add(buildYeuYenThienQuy());
                result.add(buildNguyetDuc());
                break;
            case 3:
                if (cg == 9) result.add(buildThienDiaChinhChuyen());
                break;
            case 4:
                if (cg == 8) result.add(buildThienXa());
                break;
            case 5:
                result.add(buildTrungTang());
                result.add(buildTrungPhuc());
                break;
            case 6:
                result.add(buildYeuYenThienQuy());
                result.add(buildNguyetAn());
                // (9 + 1) = 10.
                if (cg == 10) result.add(buildDuongThac());
                break;
            case 7:
                result.add(buildThienDucHop());
                result.add(buildNguyetDucHop());
                result.add(buildYeuYenThienQuy());
                // Same case 7 pairs as month 8: cg 9, and 9 + 4 = 13 mod 12 = 1.
                if (cg == 9) result.add(buildThienDiaChuyenSat());
                if (cg == 1) result.add(buildTuThoiDaiMo());
                break;
            case 8:
                result.add(buildNguyetKhong());
                break;
        }

        if (cg == 0) {
            // (9 + 3) = 12 mod 12 = 0, with Thiên ngục at 3 × 8 = 24 mod 12 = 0.
            result.add(buildThienPhu());
            result.add(buildMinhTinh());
            result.add(buildLocKho());
            result.add(buildPhoHo());
            result.add(buildDanNhat());
            result.add(buildThienNguc());
            result.add(buildThienHoa());
            result.add(buildThoOn());
            result.add(buildHoangSa());
            result.add(buildPhiMaSat());
            result.add(buildNguQuy());
            result.add(buildQuaTu());
        } else if (cg == 1) {
            result.add(buildPhucSinh());
            result.add(buildHoatDieu());
            result.add(buildMauThuong());
            result.add(buildTieuHongSa());
            result.add(buildTieuHao());
            result.add(buildNguyetHu());
            result.add(buildHuyenVu());
            result.add(buildThanCach());
        } else if (cg == 2) {
            result.add(buildThienQuan());
            result.add(buildTamHop());
            result.add(buildDaiHao());
            result.add(buildThuTu());
            result.add(buildNguyetYemDaiHoa());
            result.add(buildCuuKhong());
            result.add(buildLoiCong());
        } else if (cg == 3) {
            result.add(buildThanhTam());
            result.add(buildLucHop());
            result.add(buildHoangVu());
            result.add(buildCauTran());
        } else if (cg == 4) {
            result.add(buildGiaiThan());
            result.add(buildIchHau());
            result.add(buildMauThuong());
            // 2 × 8 = 16 mod 12 = 4.
            result.add(buildThanhLong());
            result.add(buildLucBatThanh());
            result.add(buildVangVongThoKy());
        } else if (cg == 5) {
            result.add(buildNguyetTai());
            result.add(buildCatKhanh());
            result.add(buildAmDuc());
            result.add(buildTueHop());
            result.add(buildTucThe());
            result.add(buildTamHop());
            result.add(buildMinhDuong());
            result.add(buildThienOn());
            result.add(buildDiaTac());
            result.add(buildHoaTai());
            result.add(buildNhanCach());
            result.add(buildThoCam());
        } else if (cg == 6) {
            result.add(buildThienHy());
            result.add(buildNguyetGiai());
            // For month 9, (9 + 3) / 2 = 6, the branch Cô thần (9 + 9 = 18 mod 12 = 6) also uses.
            result.add(buildYeuYenThienQuyAuspicious());
            result.add(buildTamHop());
            result.add(buildDaiHongSa());
            result.add(buildCoThan());
            result.add(buildSatChu());
            result.add(buildLoBanSat());
            result.add(buildKhongPhong());
        } else if (cg == 7) {
            result.add(buildUViTinh());
            result.add(buildDaiHongSa());
            result.add(buildDiaPha());
            result.add(buildHoangVu());
            result.add(buildBangTieuNgoaiHam());
            result.add(buildHaKhoiCauGiao());
            result.add(buildChuTuocHacDao());
            result.add(buildNguyetHinh());
            result.add(buildNguHu());
            result.add(buildTuThoiCoQua());
        } else if (cg == 8) {
            // 9 − 1 = 8.
            result.add(buildSinhKhi());
            result.add(buildThienTai());
            result.add(buildDichMa());
            result.add(buildPhucHau());
            result.add(buildThienCuong());
            result.add(buildNguyetPha());
            result.add(buildThienTac());
        } else if (cg == 9) {
            result.add(buildDiaTai());
            result.add(buildKimDuong());
            result.add(buildThienLai());
            result.add(buildNguyetHoaDocHoa());
            result.add(buildNguyetKiepChuyenSat());
            result.add(buildPhuDauDat());
        } else if (cg == 10) {
            // (2 × 9 + 4) = 22 mod 12 = 10, shared with Bạch hổ below.
            result.add(buildThienMa());
            result.add(buildManDucTinh());
            result.add(buildThoPhu());
            result.add(buildBachHo());
            result.add(buildToiChi());
            result.add(buildTamTang());
            result.add(buildLySang());
            result.add(buildQuyKhoc());
        } else if (cg == 11) {
            result.add(buildThienThanh());
            result.add(buildNguPhu());
            result.add(buildKinhTam());
            result.add(buildHoangAn());
            result.add(buildNgocDuong());
            result.add(buildKiepSat());
            result.add(buildHoangVu());
        }

        return result;
    }

    /**
     * Dispatches to the table of the given month (1-12); other values give an empty list.
     */
    public static ArrayList<StarModel> listStars(int month, int startRtnPos, int cg) {
        // This empty list is returned only when no month test matches, for example month 0, 13 or
        // a negative value; a matching branch returns that month table's own new list. startRtnPos
        // and cg are passed on unchecked, so a value outside a table's cases and branches simply
        // adds nothing.
        ArrayList<StarModel> result = new ArrayList<>();
        if (month == 1) {
            return listStarsMonth1(startRtnPos, cg);
        }
        if (month == 2) {
            return listStarsMonth2(startRtnPos, cg);
        }
        if (month == 3) {
            return listStarsMonth3(startRtnPos, cg);
        }
        if (month == 4) {
            return listStarsMonth4(startRtnPos, cg);
        }
        if (month == 5) {
            return listStarsMonth5(startRtnPos, cg);
        }
        if (month == 6) {
            return listStarsMonth6(startRtnPos, cg);
        }
        if (month == 7) {
            return listStarsMonth7(startRtnPos, cg);
        }
        if (month == 8) {
            return listStarsMonth8(startRtnPos, cg);
        }
        if (month == 9) {
            return listStarsMonth9(startRtnPos, cg);
        }
        if (month == 10) {
            return listStarsMonth10(startRtnPos, cg);
        }
        if (month == 11) {
            return listStarsMonth11(startRtnPos, cg);
        }
        if (month == 12) {
            return listStarsMonth12(startRtnPos, cg);
        }
        return result;
    }
}
