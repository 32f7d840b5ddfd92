/*
 * Ranks the days of a date range by how suitable each one is for a chosen job, such as travel,
 * building, opening a business, buying, moving in or a wedding. findLuckyDays walks the range one
 * day at a time on a single mutable BaseDate. For each day it calls the job's folk judge first,
 * then analyzeDayStars, then the job's trực judge, its StarName judge and its scoreStars* sum over
 * the day's listed stars, and last analyzeCanChi against the year it was given. Each judge returns
 * a MarkDetail holding a title, text and an integer-style mark, and the marks are added into one
 * total per day. Days vetoed early, or whose total stays below 2, are dropped, and the rest come
 * back sorted from best to worst.
 */
package com.valteno.app.lichvannien.ngaytot.core;

import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.ngaytot.core.NhiThapBatTuModel.StarName;
import com.valteno.app.lichvannien.ngaytot.core.ThapNhiKienTruModel.Truc;

import java.util.ArrayList;
import java.util.Collections;

/**
 * All members shown are static and the class declares no fields. Calls therefore share no state
 * here, and each findLuckyDays call builds its own list.
 */
public final class XemNgayDep {
    /**
     * dateFrom and dateTo are read as three ints each, indexes 0, 1 and 2, passed in the same
     * order to the BaseDate constructor and CalendarCenter.getDateKey. The end date is included.
     * If dateFrom lies after dateTo, the loop runs zero times and an empty list comes back. The
     * returned DayInfo list is ordered by originMark, highest first, and each entry's mark is that
     * total capped at 10.
     */
    public static ArrayList<DayInfo> findLuckyDays(JobType jobType, int year, int[] dateFrom, int[] dateTo) {
        ArrayList<DayInfo> result = new ArrayList<>();
        // year only feeds analyzeCanChi: index 0 is passed as the year stem and index 1 as the
        // year branch. The day's own year stem and branch, which analyzeDayStars uses, come from
        // fromDate instead.
        int[] startYearCanChi = BaseDate.getYearStemBranch(year);
        // fromDate is the one cursor of the walk, and nextDay changes it in place. Every path
        // through the loop body advances it exactly once, either before a continue or at the
        // bottom. A new skip path that forgets this would loop forever on the same day.
        BaseDate fromDate = new BaseDate(dateFrom[0], dateFrom[1], dateFrom[2]);
        int endDateKey = CalendarCenter.getDateKey(dateTo[0], dateTo[1], dateTo[2]);

        // Dates are compared by their integer keys, so the walk stops after the day whose key
        // equals endDateKey.
        while (fromDate.toDateKey() <= endDateKey) {
            // The total is an int. It is compared with 2.0f below only after being widened to
            // float, so fractional totals never arise here.
            int markmax = 0; // tổng điểm

            fromDate.getMonthStem();

            // 1. XEM THEO NHỊ THẬP BÁT TÚ
            MarkDetail markNhi10b = null;

            // 2. XEM THEO NGỌC HẠP THÔNG THƯ
            MarkDetail markHoangdao = null;

            // 3. XEM THEO TRỰC
            MarkDetail markTruc = null;

            // 5. THEO NGÀY BÁCH KỴ
            MarkDetail markNgayBachKe = null;

            // 6. THEO DAN GIAN
            MarkDetail markDanGian = null;

            // 7. THEO NGÀY BẤT TƯƠNG
            MarkDetail markNgayBatTuong = null;

            // 9. THEO CAN CHI NGŨ HÀNH
            MarkDetail markCanChi = null;

            // nếu xem xuất hành
            if (jobType == JobType.XUATHANH) {
                // Each job branch restarts its total at 0. Only the can chi mark, added after the
                // branches, is shared by all jobs.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkDeparture(fromDate.getDayStem(), fromDate.getDayBranch());

                // A folk mark of 0 vetoes the day for this job whatever the other checks would
                // give. For departures the folk judge returns only 0 or 5, so a day gets past this
                // point only with 5.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                // At 5, the folk mark is the largest positive term any one check adds. The
                // StarName, trực and can chi checks add at most 1, 1 and 3.
                markmax += markDanGian.mark;

                // 2nd: bách kỵ

                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // The veto tests the raw bách kỵ mark, positive or not. With folk 5, one −5 flag
                // alone gives 5 − 5 = 0 and drops the day. The same flag on a Thanh Long day gives
                // 5 − 4 = 1 and keeps it. After this, only a bách kỵ mark of 0 or below is added,
                // so a net +1 never raises the total.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // The trực is taken from the solar date through KienTrucHelper. judgeDepartureTruc
                // then maps it to −1, 0 or +1.
                markTruc = judgeDepartureTruc(truc);


                // The StarName also comes from the solar date. judgeDeparture is the only StarName
                // judge of the nine that can return 0 for a star outside its lists.
                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                markNhi10b = judgeDeparture(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Departure adds up each star's travel. The other job types call their own
                // scoreStars* variant, and each variant reads a different StarModel field.
                markHoangdao = scoreStarsDeparture(listHD);

                // Worked trace: folk 5, bách kỵ −1 (one hắc đạo day, so 5 − 1 = 4 passes the
                // veto), trực PHA −1, star TAT +1, stars' travel sum 2. That gives 5 − 1 − 1 + 1 +
                // 2 = 6 before the can chi mark is added.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem khởi công
            else if (jobType == JobType.KHOICONGXAYDUNG) {
                // Construction uses the same flow as departure. Only the folk matcher
                // (matchesBranchPairF), the trực judge and the StarName judge differ.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkConstruction(fromDate.getDayStem(), fromDate.getDayBranch());

                // judgeFolkConstruction also returns only 0 or 5, so this veto removes every day
                // that is neither Đại Minh Nhật nor a pair-F day.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ

                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // Example: folk 5 with Nguyệt kỵ (−5) and Vãng vong (−1) gives 5 − 6 = −1, so the
                // day is skipped before any trực or star work is done.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeConstructionTruc has three bad trực (PHA, KIEN, THU) and four good ones.
                // Any other trực scores 0.
                markTruc = judgeConstructionTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeGroundBreaking counts the same good stars as judgeConstructionStart plus
                // MAO, and every other star scores −1.
                markNhi10b = judgeGroundBreaking(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Construction is scored from construction. Apart from that, this branch follows the
                // departure branch step for step, except for its own folk, trực and sao judges.
                markHoangdao = scoreStarsConstruction(listHD);

                // The StarName mark here is always ±1 because judgeGroundBreaking has no neutral
                // case.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem động thổ
            else if (jobType == JobType.DONGTHOLAMMONG) {
                // Earth work follows the same steps with matchesBranchPairD, judgeEarthWorkTruc
                // and judgeConstructionStart.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkEarthWork(fromDate.getDayStem(), fromDate.getDayBranch());

                // Only Đại Minh Nhật or pair-D days survive this check, both scoring 5.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ
                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // Same veto rule as the other jobs. Positive bách kỵ marks help a day pass here
                // but are not added to the total afterwards.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeEarthWorkTruc is the only trực judge that counts BINH as bad and CHAP as
                // good.
                markTruc = judgeEarthWorkTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeConstructionStart has the same thirteen good stars as judgeRoofCasting, and
                // every other star gives −1.
                markNhi10b = judgeConstructionStart(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Earth work is scored from groundbreaking.
                markHoangdao = scoreStarsEarthWork(listHD);

                // The range added here is −2 to +2 from the trực and star, plus whatever the
                // groundbreaking sum of the listed stars gives.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem đổ trần
            else if (jobType == JobType.DOTRAN) {
                // Roof casting uses matchesBranchPairA, judgeRoofTruc and judgeRoofCasting.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkRoofCasting(fromDate.getDayStem(), fromDate.getDayBranch());

                // judgeFolkRoofCasting gives 0 or 5, and 0 ends the day here.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ

                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // Example: folk 5 and a bách kỵ of 0 (a hắc đạo day that is also hoàng đạo, −1 +
                // 1) gives 5, which passes. The 0 is then added and changes nothing.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeRoofTruc has no neutral case: PHA, KIEN, NGUY and THU give −1, and any
                // other trực gives +1.
                markTruc = judgeRoofTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeRoofCasting has no neutral case either, so the two marks together range
                // from −2 to +2.
                markNhi10b = judgeRoofCasting(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Roof casting is scored from repair.
                markHoangdao = scoreStarsRoofCasting(listHD);

                // With folk 5 and no penalties, a roof-casting day could still fall below 2 only
                // through large negative repair sums or can chi marks.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem khai trương
            else if (jobType == JobType.KHAITRUONG) {
                // Opening uses matchesBranchPairE, judgeOpeningTruc and judgeOpeningBusiness.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkOpening(fromDate.getDayStem(), fromDate.getDayBranch());

                // Only a 5 from judgeFolkOpening lets the day continue.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ
                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // The veto sum is folk plus raw bách kỵ, so with folk 5 the bách kỵ mark must be
                // −4 or higher for the day to go on.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeOpeningTruc treats only PHA and KIEN as bad. KHAI, BINH, THANH and MAN give
                // +1.
                markTruc = judgeOpeningTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeOpeningBusiness checks its neutral stars first, so SAM, TINH and TINHR
                // score 0 here even though other jobs count them as good.
                markNhi10b = judgeOpeningBusiness(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Opening is scored from opening.
                markHoangdao = scoreStarsOpening(listHD);

                // The opening total adds the stars' opening field through scoreStarsOpening.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem nhập trạch
            else if (jobType == JobType.NHAPTRACH) {
                // Moving in uses matchesBranchPairC, judgeMoveInTruc and judgeEnterHouse.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkMoveIn(fromDate.getDayStem(), fromDate.getDayBranch());

                // A folk mark of 0 from judgeFolkMoveIn skips the day.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ
                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // Example: folk 5 plus Tam nương sát (−5) plus Không phòng (−1) is −1, which is
                // skipped.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeMoveInTruc has two outcomes only: +1 for the six listed trực and −1 for any
                // other.
                markTruc = judgeMoveInTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeEnterHouse keeps a neutral group of four stars, so it can return 0.
                markNhi10b = judgeEnterHouse(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Moving in is scored from moveIn.
                markHoangdao = scoreStarsEntry(listHD);

                // The moveIn field of each listed star feeds the last term of this sum.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem mua nhà
            else if (jobType == JobType.MUANHA) {
                // House buying uses matchesBranchPairB, judgeHouseBuyTruc and judgeBuyHouse.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkHouseBuy(fromDate.getDayStem(), fromDate.getDayBranch());

                // matchesBranchPairB is shared with car buying, so the same days pass this folk
                // check for both jobs.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ
                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // Same veto: the folk 5 must outweigh the raw bách kỵ mark.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeHouseBuyTruc decides in two passes, and the second pass forces KIEN, TRU
                // and MAN to 0.
                markTruc = judgeHouseBuyTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeBuyHouse tests three star groups in order, and stars outside the two listed
                // groups give +1.
                markNhi10b = judgeBuyHouse(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // House buying is scored from contract.
                markHoangdao = scoreStarsHouseBuy(listHD);

                // The contract field of the listed stars supplies the Ngọc hạp term for house
                // buying.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem mua xe
            else if (jobType == JobType.MUAXE) {
                // Car buying shares its folk matcher with house buying but has its own trực and
                // StarName judges.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkCarBuy(fromDate.getDayStem(), fromDate.getDayBranch());

                // A folk mark of 0 vetoes the day, as for the other jobs.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ

                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());



                // Same veto as above, computed before any trực or star lookup.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;


                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeCarBuyTruc counts only PHA as bad, so most trực give 0 or +1 here.
                markTruc = judgeCarBuyTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeBuyCar gives 0 for its five neutral stars, −1 for eleven listed stars and
                // +1 for any other.
                markNhi10b = judgeBuyCar(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // Car buying is scored from trading.
                markHoangdao = scoreStarsVehicle(listHD);

                // The trading field of the listed stars feeds the last term.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark;
            }

            // nếu xem cưới hỏi
            else if (jobType == JobType.CUOIHOI) {
                // Weddings add a fourth term, the bất tương mark, on top of the usual trực,
                // StarName and Ngọc hạp terms.
                markmax = 0;

                // 1st: dân gian
                markDanGian = judgeFolkWedding(fromDate.getDayStem(), fromDate.getDayBranch());

                // judgeFolkWedding can return 4 as well as 5, and only 0 vetoes the day.
                if (markDanGian.mark == 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }
                markmax += markDanGian.mark;

                // 2nd: bách kỵ
                markNgayBachKe = analyzeDayStars(
                        fromDate.lunarDay,
                        fromDate.lunarMonth,
                        fromDate.getDayStem(),
                        fromDate.getDayBranch(),
                        fromDate.getYearStem(),
                        fromDate.getYearBranch(),
                        fromDate.getMonthBranch());

                // With folk 4, a single −5 flag vetoes even on a hoàng đạo day, since 4 + (−5 + 1)
                // = 0.
                if ((markDanGian.mark + (markNgayBachKe.mark)) <= 0) {
                    fromDate.nextDay(); // pass rồi next day
                    continue;
                }

                // scoring ngay bach ky
                if (markNgayBachKe.mark <= 0)
                    markmax += markNgayBachKe.mark;

                // BẤT TƯƠNG
                markNgayBatTuong = new MarkDetail();
                // The bất tương detail is built only for weddings. It carries no diemMax.
                markNgayBatTuong.title = "THEO NGÀY BẤT TƯƠNG";
                // This check runs after the veto, so its +2 can raise a surviving day but cannot
                // rescue a vetoed one.
                if (NgayTotXau.isBatTuong(fromDate.lunarMonth, fromDate.getDayStem(), fromDate.getDayBranch())) {
                    // A bất tương day adds 2, twice what a single trực or StarName check can add.
                    markNgayBatTuong.mark = 2;
                    markNgayBatTuong.content = "Ngày này theo quan niệm dân gian là: Ngày Bất Tương";
                } else {
                    // A non-bất tương day adds nothing rather than taking points away.
                    markNgayBatTuong.mark = 0;
                    markNgayBatTuong.content = "Ngày này theo quan niệm dân gian không phải là: Ngày Bất Tương";
                }

                // truc
                Truc truc = KienTrucHelper.getTrucOfDate(fromDate.getSolarDate());
                // judgeWeddingTruc counts PHA and KIEN as bad and DINH, THANH, KHAI and TRU as
                // good. Any other trực gives 0.
                markTruc = judgeWeddingTruc(truc);


                StarName sao = StarIndexCalculator.getStar(fromDate.getSolarDate());
                // judgeWeddingRites gives −1 for seventeen listed stars, so most StarName values
                // count against a wedding.
                markNhi10b = judgeWeddingRites(sao);

                // KIỂM TRA NGÀY TỐT XẤU
                ArrayList<StarModel> listHD = StarCatalog.listStars(fromDate.lunarMonth,
                        fromDate.getDayStem(), fromDate.getDayBranch());
                // The marriage field of the listed stars feeds this term.
                markHoangdao = scoreStarsWedding(listHD);

                // Worked trace: folk 4, bách kỵ 0, trực DINH +1, star −1, marriage sum 1 and bất
                // tương 2 give 4 + 0 + 1 − 1 + 1 + 2 = 7 before the can chi term.
                markmax += markTruc.mark + markNhi10b.mark + markHoangdao.mark + markNgayBatTuong.mark;
            }


            // xem can chi ngu hanh
            markCanChi = analyzeCanChi(startYearCanChi[0],
                    startYearCanChi[1],
                    fromDate.getDayStem(),
                    fromDate.getDayBranch());

            // The can chi mark, −3 to +3, is added for every job. It compares the given year's
            // stem and branch with the day's stem and branch.
            markmax += markCanChi.mark;

            // need 2.0 score
            if (markmax >= 2.0f) {
                // A day is kept only when its total reaches 2. For example, 7 plus can chi −3
                // gives 4, which is kept, while 3 plus can chi −2 gives 1, which is dropped.
                DayInfo di = new DayInfo();
                di.chiTietDanGian = markDanGian;
                di.chiTietNgayHoangDao = markHoangdao;
                // Only wedding days get a bất tương detail. For other jobs this field stays as the
                // DayInfo left it.
                if (jobType == JobType.CUOIHOI)
                    di.ngayBatTuong = markNgayBatTuong;
                di.chiTietNgayBachKy = markNgayBachKe;
                di.trucNhiKienTru = markTruc;
                di.nhiThapBatTu = markNhi10b;
                di.canChiNguHanh = markCanChi;
                // originMark keeps the uncapped total used for sorting. mark gets the same value
                // now and is capped at 10 after sorting.
                di.mark = di.originMark = markmax;
                // The solar date is read before nextDay, so the entry records the day that was
                // just scored.
                di.solarDate = fromDate.getSolarDate();
                di.jobType = jobType;

                // Days are appended in calendar order, and the sort below reorders them.
                result.add(di);
            }

            // next day
            fromDate.nextDay();
        }

        // An empty list skips the sort and cap and is returned as is.
        if (result.size() > 0) {
            // The comparator returns 1 when the first total is lower, which puts the highest
            // totals first. Collections.sort is stable, so equal totals keep their calendar order.
            Collections.sort(result, (object1, object2) -> {
                if (object1.originMark < object2.originMark)
                    return 1;
                else if (object1.originMark > object2.originMark)
                    return -1;
                else
                    return 0;
            });

            // cap displayed mark at 10
            for (DayInfo di : result) {
                // Capping after the sort keeps the order of high scores intact. For example,
                // totals of 12 and 11 both show mark 10 but stay ordered by originMark.
                di.mark = java.lang.Math.min(10.0f, di.originMark);
            }
        }

        // The list may be empty if no day reached 2 or every day was vetoed.
        return result;
    }

    // *******************************************************
    // SCORING HÀM CHẤM ĐIỂM (NGỌC HẠP THÔNG THƯ)
    // *******************************************************

    // đổ trần
    public static MarkDetail scoreStarsRoofCasting(ArrayList<StarModel> list) {

        // One line per star, giving its title and detail. The mark is the plain sum of that star's
        // repair. nothing holds the sum to diemMax. An empty list gives mark 0 and empty
        // content.
        MarkDetail ret = new MarkDetail();
        // Every scoreStars* variant uses this same title, so the detail does not say which job it
        // was scored for.
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        // diemMax is set to 10 even though the summed mark can exceed it or go below 0.
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        // Stars are read in the order StarCatalog.listStars returned them, and that order is also
        // the order of the text lines.
        for (StarModel sm : list) {
            // A star named X with description Y adds the line "X: Y" and a newline. The third %s
            // always receives an empty string.
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // For example, three stars with repair values 1, 1 and −1 give a mark of 1.
            ret.mark += sm.repair;
        }

        ret.content = s1;

        return ret;
    }

    // động thổ
    public static MarkDetail scoreStarsEarthWork(ArrayList<StarModel> list) {

        // Works like scoreStarsRoofCasting but sums groundbreaking. Two stars with groundbreaking
        // 2 and −1 give mark 1, and an empty list gives 0.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // Only the groundbreaking field counts. Other fields of the same StarModel are ignored
            // here.
            ret.mark += sm.groundbreaking;
        }

        ret.content = s1;

        return ret;
    }

    // khai trương
    public static MarkDetail scoreStarsOpening(ArrayList<StarModel> list) {

        // Same pattern, summing opening. This is the Ngọc hạp term for KHAITRUONG days.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // A list whose opening values sum to 0 adds nothing to the day's total, though its
            // lines still appear in the text.
            ret.mark += sm.opening;
        }

        ret.content = s1;

        return ret;
    }

    // khởi công
    public static MarkDetail scoreStarsConstruction(ArrayList<StarModel> list) {

        // Same pattern, summing construction. This is the Ngọc hạp term for KHOICONGXAYDUNG days.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // Each listed star contributes its construction value once. A star listed twice would
            // count twice.
            ret.mark += sm.construction;
        }

        ret.content = s1;

        return ret;
    }

    // mua nhà
    public static MarkDetail scoreStarsHouseBuy(ArrayList<StarModel> list) {

        // Same pattern, summing contract. This is the Ngọc hạp term for MUANHA days.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // The mark is a plain sum, so a long list of mildly negative stars can outweigh the
            // folk 5.
            ret.mark += sm.contract;
        }

        ret.content = s1;

        return ret;
    }

    // mua xe
    public static MarkDetail scoreStarsVehicle(ArrayList<StarModel> list) {

        // This is the same as scoreStarsRoofCasting except that it sums trading. Formatting the
        // finished string through "%s" leaves it as it was.
        MarkDetail ret = new MarkDetail();
        // Title and diemMax match every other scoreStars* variant.
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // Only trading counts for MUAXE days.
            ret.mark += sm.trading;
        }

        // The result equals s1, including its trailing newline.
        ret.content = String.format("%s", s1);

        return ret;
    }

    // nhập trạch
    public static MarkDetail scoreStarsEntry(ArrayList<StarModel> list) {

        // Same pattern, summing moveIn. This is the Ngọc hạp term for NHAPTRACH days.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // moveIn values are added one star at a time, with no cap.
            ret.mark += sm.moveIn;
        }

        // Formatting through "%s" returns s1 unchanged.
        ret.content = String.format("%s", s1);

        return ret;
    }

    // xuất hành
    public static MarkDetail scoreStarsDeparture(ArrayList<StarModel> list) {

        // Same pattern, summing travel. This is the Ngọc hạp term for XUATHANH days.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // travel is the only field read for departures.
            ret.mark += sm.travel;
        }

        // The content keeps one line per star, in list order.
        ret.content = String.format("%s", s1);

        return ret;
    }

    // *******************************************************
    // đổ trần
    // *******************************************************
    public static MarkDetail judgeRoofCasting(NhiThapBatTuModel.StarName star) {
        // The title embeds the star's display name in upper case, so each detail names its star.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        // diemMax 1 matches the ±1 marks this judge returns.
        ret.diemMax = 1;

        // Thirteen stars give +1 and every other star gives −1. This judge has no neutral outcome.
        if (star == StarName.PHONG
                || star == StarName.VI
                || star == StarName.CO
                || star == StarName.DAU
                || star == StarName.THAT
                || star == StarName.BICH
                || star == StarName.VIJ
                || star == StarName.TAT
                || star == StarName.SAM
                || star == StarName.TINH
                || star == StarName.TINHR
                || star == StarName.TRUONG
                || star == StarName.CHUAN) {
            ret.content = "Ngày rất tốt cho việc đổ trần";
            ret.mark = 1;
        } else {
            ret.content = "Ngày rất xấu cho việc đổ trần";
            ret.mark = -1;
        }
        return ret;
    }

    // *******************************************************
    // động thổ, làm móng
    // *******************************************************
    public static MarkDetail judgeConstructionStart(NhiThapBatTuModel.StarName star) {
        // Same thirteen good stars as judgeRoofCasting. Any other star gives −1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // With no neutral branch, every star moves the total by exactly one point up or down.
        if (star == StarName.PHONG
                || star == StarName.VI
                || star == StarName.CO
                || star == StarName.DAU
                || star == StarName.THAT
                || star == StarName.BICH
                || star == StarName.VIJ
                || star == StarName.TAT
                || star == StarName.SAM
                || star == StarName.TINH
                || star == StarName.TINHR
                || star == StarName.TRUONG
                || star == StarName.CHUAN) {
            ret.content = "Ngày rất tốt cho việc khởi công";
            ret.mark = 1;
        } else {
            ret.content = "Ngày rất xấu cho việc khởi công";
            ret.mark = -1;
        }
        return ret;
    }

    // *******************************************************
    // khai trương
    // *******************************************************
    public static MarkDetail judgeOpeningBusiness(NhiThapBatTuModel.StarName star) {
        // Checks three groups in order: neutral first, then good, then everything else as bad.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // NGUY, TINH, TINHR and SAM give 0. Because this test comes first, a star placed in both
        // this list and the next would score 0.
        if (star == StarName.NGUY
                || star == StarName.TINH
                || star == StarName.TINHR
                || star == StarName.SAM) {
            ret.content = "Ngày bình thường đối với việc khai trương";
            ret.mark = 0;
        } else if (star == StarName.GIAC
                || star == StarName.PHONG
                || star == StarName.VI
                || star == StarName.CO
                || star == StarName.DAU
                || star == StarName.THAT
                || star == StarName.BICH
                || star == StarName.LAU
                || star == StarName.VIJ
                || star == StarName.TAT
                || star == StarName.TRUONG
                || star == StarName.CHUAN) {
            ret.content = "Ngày rất tốt cho việc khai trương";
            ret.mark = 1;
        } else {
            // Any star named in neither list gives −1.
            ret.content = "Ngày rất xấu cho việc khai trương";
            ret.mark = -1;
        }



        return ret;
    }

    // *******************************************************
    // khởi công
    // *******************************************************
    public static MarkDetail judgeGroundBreaking(NhiThapBatTuModel.StarName star) {
        // Fourteen good stars, the judgeConstructionStart set plus MAO. Any other star gives −1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // Adding a star to this list turns its −1 into +1 for construction days only.
        if (star == StarName.PHONG
                || star == StarName.VI
                || star == StarName.CO
                || star == StarName.DAU
                || star == StarName.THAT
                || star == StarName.BICH
                || star == StarName.VIJ
                || star == StarName.MAO
                || star == StarName.TAT
                || star == StarName.SAM
                || star == StarName.TINH
                || star == StarName.TINHR
                || star == StarName.TRUONG
                || star == StarName.CHUAN
        ) {
            ret.content = "Ngày rất tốt cho việc khởi công";
            ret.mark = 1;
        } else {
            ret.content = "Ngày rất xấu cho việc khởi công";
            ret.mark = -1;
        }

        return ret;
    }

    // *******************************************************
    // mua nhà
    // *******************************************************
    public static MarkDetail judgeBuyHouse(NhiThapBatTuModel.StarName star) {
        // Checks a first group of five stars, then a bad group of eleven. Any star in neither
        // group gives +1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // This group is tested before the bad list, so a star in both would take this branch.
        if (star == StarName.NGUY
                || star == StarName.KHUE
                || star == StarName.SAM
                || star == StarName.TINHR
                || star == StarName.TINH) {
            ret.content = "Bình thường đối với việc mua nhà";
            ret.mark = 1;
        } else if (star == StarName.CANG
                || star == StarName.DE
                || star == StarName.TAM
                || star == StarName.NGUU
                || star == StarName.NU
                || star == StarName.HU
                || star == StarName.MAO
                || star == StarName.QUY
                || star == StarName.LIEU
                || star == StarName.CHUY
                || star == StarName.DUC) {
            ret.content = "Ngày rất xấu cho việc mua nhà";
            ret.mark = -1;
        } else {
            // A star not named above lands here with +1.
            ret.content = "Ngày rất tốt cho việc mua nhà";
            ret.mark = 1;
        }

        return ret;
    }

    // *******************************************************
    // mua xe máy, ô tô
    // *******************************************************
    public static MarkDetail judgeBuyCar(NhiThapBatTuModel.StarName star) {
        // Uses the same three star groups as judgeBuyHouse, scoring them 0, −1 and +1 in that
        // order.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // NGUY, KHUE, SAM, TINHR and TINH give 0 for car buying.
        if (star == StarName.NGUY
                || star == StarName.KHUE
                || star == StarName.SAM
                || star == StarName.TINHR
                || star == StarName.TINH) {
            ret.content = "Bình thường đối với việc ôtô, xe máy";
            ret.mark = 0;
        } else if (star == StarName.CANG
                || star == StarName.DE
                || star == StarName.TAM
                || star == StarName.NGUU
                || star == StarName.NU
                || star == StarName.HU
                || star == StarName.MAO
                || star == StarName.QUY
                || star == StarName.LIEU
                || star == StarName.CHUY
                || star == StarName.DUC) {
            ret.content = "Ngày rất xấu cho việc ôtô, xe máy";
            ret.mark = -1;
        } else {
            // Stars in neither list give +1.
            ret.content = "Ngày rất tốt cho việc ôtô, xe máy";
            ret.mark = 1;
        }

        return ret;
    }

    // *******************************************************
    // nhập trạch
    // *******************************************************
    public static MarkDetail judgeEnterHouse(NhiThapBatTuModel.StarName star) {
        // The neutral group is NGUY, KHUE, SAM and TINHR. TINH and NU are in neither list, so they
        // fall to +1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // Neutral is tested first, so a star in both lists would give 0.
        if (star == StarName.NGUY
                || star == StarName.KHUE
                || star == StarName.SAM
                || star == StarName.TINHR) {
            ret.content = "Bình thường đối với việc nhập trạch";
            ret.mark = 0;
        } else if (star == StarName.CANG
                || star == StarName.DE
                || star == StarName.TAM
                || star == StarName.NGUU
                || star == StarName.HU
                || star == StarName.MAO
                || star == StarName.CHUY
                || star == StarName.QUY
                || star == StarName.LIEU
                || star == StarName.DUC) {
            ret.content = "Xấu cho việc nhập trạch";
            ret.mark = -1;
        } else {
            // Any star not named in the first two groups gives +1.
            ret.content = "Tốt cho việc nhập trạch";
            ret.mark = 1;
        }

        return ret;
    }

    // *******************************************************
    // xuất hành
    // *******************************************************
    public static MarkDetail judgeDeparture(NhiThapBatTuModel.StarName star) {
        // This is the only StarName judge with an explicit 0 for stars outside its lists.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // This branch and the next both give +1 with the same text. Together they name fourteen
        // good stars.
        if (star == StarName.TAT
                || star == StarName.SAM
                || star == StarName.TINHR
                || star == StarName.TRUONG
                || star == StarName.CHUAN) {
            ret.content = "Ngày rất tốt cho việc xuất hành";
            ret.mark = 1;
        } else if (star == StarName.GIAC
                || star == StarName.PHONG
                || star == StarName.CO
                || star == StarName.DAU
                || star == StarName.THAT
                || star == StarName.BICH
                || star == StarName.LAU
                || star == StarName.VIJ
                || star == StarName.VI
                ) {
            ret.content = "Ngày rất tốt cho việc xuất hành";
            ret.mark = 1;
        } else if (star == StarName.CHUY
                || star == StarName.QUY
                || star == StarName.LIEU
                || star == StarName.DUC
                || star == StarName.CANG
                || star == StarName.DE
                || star == StarName.TAM
                || star == StarName.NGUU
                || star == StarName.NU
                || star == StarName.HU
                || star == StarName.MAO
        ) {
            // Eleven listed stars give −1.
            ret.content = "Ngày rất xấu cho việc xuất hành";
            ret.mark = -1;
        } else {
            // Stars named in none of the three groups give 0.
            ret.content = "Ngày bình thường đối với việc xuất hành";
            ret.mark = 0;
        }

        return ret;
    }

    // d/g: đổ trần
    public static MarkDetail judgeFolkRoofCasting(int dstem, int dbranch) {

        // All the judgeFolk* methods share this pattern. The shared isDaiMinhNhat test comes
        // first and gives 5. A job-specific matcher comes next and also gives 5. Anything else
        // gives 0, which makes findLuckyDays skip the day.
        MarkDetail ret = new MarkDetail();
        // Every judgeFolk* method uses this title and a diemMax of 5.
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            // Đại Minh Nhật is tested first, so a day that also matches pair A still shows the Đại
            // Minh Nhật text. The mark is 5 either way.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc khởi công",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairA(dstem, dbranch)) {
            // matchesBranchPairA is used only for roof casting.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc khởi công",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // This 0 is what findLuckyDays treats as a veto. The text still names the day's stem
            // and branch.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: động thổ
    public static MarkDetail judgeFolkEarthWork(int dstem, int dbranch) {

        // Same shape as judgeFolkRoofCasting. The job-specific matcher is matchesBranchPairD.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc động thổ",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairD(dstem, dbranch)) {
            // A pair-D day that is not Đại Minh Nhật also gets 5, so folk marks here are only 0 or
            // 5.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc động thổ",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // Returning 0 drops the day from earth-work results.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: khởi công
    public static MarkDetail judgeFolkConstruction(int dstem, int dbranch) {

        // Same shape, with matchesBranchPairF as the construction matcher.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc khởi công",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairF(dstem, dbranch)) {
            // 5 for a pair-F day, with the construction text.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc khởi công",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for construction.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: khai trương
    public static MarkDetail judgeFolkOpening(int dstem, int dbranch) {

        // Same shape, with matchesBranchPairE as the opening matcher.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc khai trương",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairE(dstem, dbranch)) {
            // 5 for a pair-E day.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc khai trương",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for opening.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: mua nhà
    public static MarkDetail judgeFolkHouseBuy(int dstem, int dbranch) {

        // Same shape, with matchesBranchPairB. judgeFolkCarBuy uses B too, so house and car buying
        // accept the same folk days.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc mua nhà",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairB(dstem, dbranch)) {
            // 5 for a pair-B day.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc mua nhà",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for house buying.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: mua xe
    public static MarkDetail judgeFolkCarBuy(int dstem, int dbranch) {

        // Identical logic to judgeFolkHouseBuy. Only the text names cars and motorbikes.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc mua ôtô, xe máy",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairB(dstem, dbranch)) {
            // Same pair-B test as house buying.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc mua ôtô, xe máy",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for car buying.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: nhập trạch
    public static MarkDetail judgeFolkMoveIn(int dstem, int dbranch) {

        // Same shape, with matchesBranchPairC as the move-in matcher.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc nhập trạch",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairC(dstem, dbranch)) {
            // 5 for a pair-C day.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc nhập trạch",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for moving in.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // d/g: xuất hành
    public static MarkDetail judgeFolkDeparture(int dstem, int dbranch) {

        // Same shape, with matchesBranchPairG as the departure matcher.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc xuất hành",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.matchesBranchPairG(dstem, dbranch)) {
            // 5 for a pair-G day.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Tốt trong việc xuất hành",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for departures.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }


    // *******************************************************
    // về trực
    // ******************************************************

    // ĐỔ TRẦN
    public static MarkDetail judgeRoofTruc(ThapNhiKienTruModel.Truc truc) {
        // The title uses KienTrucHelper.describeTrucUpper, so the trực name appears in upper case.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        // PHA, KIEN, NGUY and THU give −1. Any other trực gives +1, and there is no neutral case.
        if (truc == Truc.PHA
                || truc == Truc.KIEN
                || truc == Truc.NGUY
                || truc == Truc.THU) {
            ret.content = "Xấu cho việc đổ trần.";
            ret.mark = -1;
        } else {
            ret.content = "Tốt cho việc đổ trần.";
            ret.mark = 1;
        }

        return ret;
    }

    // ĐỘNG THỔ - LÀM MÓNG
    public static MarkDetail judgeEarthWorkTruc(ThapNhiKienTruModel.Truc truc) {
        // Three outcomes: four bad trực, five good trực and 0 for the rest.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        // BINH is bad only for earth work. Opening counts it as good.
        if (truc == Truc.PHA
                || truc == Truc.KIEN
                || truc == Truc.BINH
                || truc == Truc.THU) {
            ret.content = "Xấu cho việc động thổ.";
            ret.mark = -1;
        } else if (truc == Truc.DINH
                || truc == Truc.KHAI
                || truc == Truc.THANH
                || truc == Truc.TRU
                || truc == Truc.CHAP) {
            ret.content = "Tốt cho việc động thổ.";
            ret.mark = 1;
        } else {
            ret.content = "Bình thường đối với việc động thổ";
            ret.mark = 0;
        }

        return ret;
    }

    // KHOI CÔNG
    public static MarkDetail judgeConstructionTruc(ThapNhiKienTruModel.Truc truc) {
        // Three bad trực, four good trực and 0 for any other.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        // Unlike earth work, BINH and CHAP are not listed here, so they score 0.
        if (truc == Truc.PHA
                || truc == Truc.KIEN
                || truc == Truc.THU) {
            ret.content = "Rất xấu cho việc khởi công.";
            ret.mark = -1;
        } else if (truc == Truc.DINH
                || truc == Truc.KHAI
                || truc == Truc.THANH
                || truc == Truc.TRU) {
            ret.content = "Rất tốt cho việc khởi công.";
            ret.mark = 1;
        } else {
            ret.content = "Bình thường đối với việc khởi công";
            ret.mark = 0;
        }


        return ret;
    }

    // KHAI TRƯƠNG
    public static MarkDetail judgeOpeningTruc(ThapNhiKienTruModel.Truc truc) {
        // Only PHA and KIEN are bad for opening.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        // Four good trực give +1, and any remaining trực gives 0.
        if (truc == Truc.PHA
                || truc == Truc.KIEN) {
            ret.content = "Xấu cho việc khai trương.";
            ret.mark = -1;
        } else if (truc == Truc.KHAI
                || truc == Truc.BINH
                || truc == Truc.THANH
                || truc == Truc.MAN) {
            ret.content = "Tốt cho việc khai trương.";
            ret.mark = 1;
        } else {
            ret.content = "Bình thường đối với việc khai trương";
            ret.mark = 0;
        }

        return ret;
    }

    // MUA NHÀ
    public static MarkDetail judgeHouseBuyTruc(ThapNhiKienTruModel.Truc truc) {
        // Decides in two steps: a first if-else gives −1 or +1, then a separate if overrides three
        // trực with 0.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        // PHA, NGUY and BE give −1, and every other trực gives +1 at this stage.
        if (truc == Truc.PHA
                || truc == Truc.NGUY
                || truc == Truc.BE) {
            ret.content = "Xấu cho việc mua nhà.";
            ret.mark = -1;
        } else {
            ret.content = "Tốt cho việc mua nhà.";
            ret.mark = 1;
        }

        // This runs after the first step, so it replaces a +1 with 0. For example, MAN first gets
        // +1 and leaves with 0.
        if (truc == Truc.KIEN
                || truc == Truc.TRU
                || truc == Truc.MAN) {
            ret.content = "Bình thường đối với việc mua nhà";
            ret.mark = 0;
        }

        return ret;
    }

    // MUA OTO, XE MAY
    public static MarkDetail judgeCarBuyTruc(ThapNhiKienTruModel.Truc truc) {
        // Good is tested first: DINH, THANH and KHAI give +1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        if (truc == Truc.DINH
                || truc == Truc.THANH
                || truc == Truc.KHAI) {
            ret.content = "Rất tốt cho việc mua ôtô, xe máy";
            ret.mark = 1;
        } else if (truc == Truc.PHA) {
            ret.content = "Rất xấu cho việc mua ôtô, xe máy.";
            ret.mark = -1;
        } else {
            // Any other trực gives 0.
            ret.content = "Bình thường đối với việc mua ôtô, xe máy";
            ret.mark = 0;
        }

        return ret;
    }

    // NHẬP TRACH
    public static MarkDetail judgeMoveInTruc(ThapNhiKienTruModel.Truc truc) {
        // Only two outcomes: the six listed trực give +1 with the "Tốt" text, and any other gives
        // −1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        if (truc == Truc.PHA
                || truc == Truc.KIEN
                || truc == Truc.CHAP
                || truc == Truc.THU
                || truc == Truc.BE
                || truc == Truc.NGUY) {
            ret.content = "Tốt cho việc nhập trạch.";
            ret.mark = 1;
        } else {
            ret.content = "Xấu cho việc nhập trạch.";
            ret.mark = -1;
        }

        return ret;
    }

    // XUẤT HÀNH
    public static MarkDetail judgeDepartureTruc(ThapNhiKienTruModel.Truc truc) {
        // Three outcomes: PHA and NGUY give −1, KHAI, KIEN, THANH and MAN give +1, and the rest
        // give 0.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        // Bad is tested first, so a trực added to both lists would score −1.
        if (truc == Truc.PHA
                || truc == Truc.NGUY) {
            ret.content = "Rất xấu cho việc xuất hành.";
            ret.mark = -1;
        } else if (truc == Truc.KHAI
                || truc == Truc.KIEN
                || truc == Truc.THANH
                || truc == Truc.MAN) {
            ret.content = "Rất tốt cho việc xuất hành.";
            ret.mark = 1;
        } else {
            ret.content = "Bình thường đối với việc xuất hành";
            ret.mark = 0;
        }

        return ret;
    }


    // *******************************************************
    // về xem ngày: CAN CHI NGU HANH
    // ******************************************************
    public static MarkDetail analyzeCanChi(int srcYearAmCan, int srcYearChi,
                                           int destDateAmCan, int destDateChi) {

        // Adds three independent ±1 checks: stem relation, branch relation and element relation.
        // The mark therefore lies between −3 and 3, matching diemMax.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO CAN CHI VÀ NGŨ HÀNH";
        ret.diemMax = 3;
        ret.mark = 0;

        String stemBranchText = "";
        String elementText = "";


        // These two flags hold each stem's parity. They matter only when both elements are Mộc,
        // Thủy or Hỏa.
        boolean esrcIsNhuong = false, edestIsNhuong = false;

        // Only stem indexes 0, 2, 4, 6 and 8 set the flag. Any odd index, or any index outside
        // 0–8, leaves it false.
        if (destDateAmCan == 0 || destDateAmCan == 2
                || destDateAmCan == 4 || destDateAmCan == 6 ||
                destDateAmCan == 8)
            edestIsNhuong = true;

        if (srcYearAmCan == 0 || srcYearAmCan == 2
                || srcYearAmCan == 4 || srcYearAmCan == 6 ||
                srcYearAmCan == 8)
            esrcIsNhuong = true;

        // *********************************
        // can can
        // ***********************
        String canA = NgayTotXau.getCan(srcYearAmCan);
        // PHA subtracts 1, HOP adds 1, and any other relation leaves the mark alone but still
        // writes a line.
        XungKhacCanChi.ThienCanHopPha stemRelation = XungKhacCanChi.getThienCanHopPha(srcYearAmCan, destDateAmCan);
        if (stemRelation == XungKhacCanChi.ThienCanHopPha.PHA) {
            stemBranchText = String.format("Ngày này xung khắc với can %s của bạn.", canA);
            ret.mark--;
        } else if (stemRelation == XungKhacCanChi.ThienCanHopPha.HOP) {
            stemBranchText = String.format("Ngày này hợp với can %s của bạn.", canA);
            ret.mark++;
        } else
            stemBranchText = "Ngày này không xung khắc với can của bạn.";



        // *********************************
        // chi chi
        // ***********************
        XungKhacCanChi.DiaChiHopPha branchRelation = XungKhacCanChi.getDiaChiHopPha(srcYearChi, destDateChi);
        // LUCHAI, LUCXUNG and LUCPHA each subtract 1. LUCHOP and TAMHOP each add 1. Only one
        // branch applies. Every line starts with a newline, so it follows the stem line.
        if (branchRelation == XungKhacCanChi.DiaChiHopPha.LUCHAI) {
            ret.mark--;
            stemBranchText += "\nĐịa chi của ngày Lục Hại  địa chi tuổi bạn --> Xấu.";
        } else if (branchRelation == XungKhacCanChi.DiaChiHopPha.LUCHOP) {
            ret.mark++;
            stemBranchText += "\nĐịa chi của ngày Lục Hợp với địa chi tuổi bạn --> Tốt.";
        } else if (branchRelation == XungKhacCanChi.DiaChiHopPha.LUCXUNG) {
            ret.mark--;
            stemBranchText += "\nĐịa chi của ngày Lục Xung địa chi tuổi bạn --> Xấu.";
        } else if (branchRelation == XungKhacCanChi.DiaChiHopPha.LUCPHA) {
            ret.mark--;
            stemBranchText += "\nĐịa chi của ngày Lục Phá địa chi tuổi bạn --> Xấu.";
        } else if (branchRelation == XungKhacCanChi.DiaChiHopPha.TAMHOP) {
            ret.mark++;
            stemBranchText += "\nĐịa chi của ngày và địa chi tuổi bạn đạt Tam Hợp --> Tốt.";
        } else {
            stemBranchText += "\nĐịa chi của ngày và địa chi tuổi bạn không xung cũng không hợp nhau.";
        }


        // *********************************
        // ngu hanh
        // ***********************
        NgayTotXau.MENH_NGUHANH nhA = NgayTotXau.getElement(srcYearAmCan, srcYearChi);
        // The element of each side comes from its stem and branch together, not from either one
        // alone.
        NgayTotXau.MENH_NGUHANH nhB = NgayTotXau.getElement(destDateAmCan, destDateChi);

        // The element relation is read from the difference of the two elements' places on the
        // generating ring Kim, Thủy, Mộc, Hỏa, Thổ (ring[] maps getValue() to the place). A
        // difference of ±1 or ±4 is tương sinh. ±2 or ±3 is tương khắc. A difference of 0 goes
        // to the same-element branches below.
        final int[] ring = {0, 0, 1, 3, 4, 2};
        // Worked example: getValue 2 maps to place 1 and getValue 4 maps to place 4, so diff is 3,
        // which means tương khắc and −1. A getValue outside 0–5 would throw
        // ArrayIndexOutOfBoundsException.
        final int diff = ring[nhB.getValue()] - ring[nhA.getValue()];
        // On a five-place ring, neighbours differ by 1 or 4 in either direction.
        if (diff == -1
                || diff == 4
                || diff == 1
                || diff == -4) {
            // tương sinh
            ret.mark++;
            elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tương sanh -->Rất tốt.");
        } else if (diff == -2
                || diff == 3
                || diff == 2
                || diff == -3
                ) {
            // tương khắc
            ret.mark--;
            elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tương khắc --> Rất xấu.");
        } else if (nhB == NgayTotXau.MENH_NGUHANH.THO &&
                nhA == NgayTotXau.MENH_NGUHANH.THO) {

            // Two Thổ elements always give +1, whatever the stems' parity.
            ret.mark += 1;
            elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tỷ hòa --> Tốt.");
        }
        // TH: CUNG MỘC
        else if (nhB == NgayTotXau.MENH_NGUHANH.MOC &&
                nhA == NgayTotXau.MENH_NGUHANH.MOC) {


            // Same parity on both stems gives −1 and mixed parity gives +1. For example, stems 0
            // and 4 both set the flag and give −1, while stems 0 and 3 give +1.
            if ((!esrcIsNhuong && !edestIsNhuong)
                    || (esrcIsNhuong && edestIsNhuong)
                    ) {
                // cùng âm hoặc cùng dương
                ret.mark -= 1;
                elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tương tranh --> Xấu.");
            } else {
                ret.mark++;
                elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tỷ hòa --> Tốt.");
            }
        }
        // TH: CUNG THUY
        else if (nhB == NgayTotXau.MENH_NGUHANH.THUY &&
                nhA == NgayTotXau.MENH_NGUHANH.THUY) {


            if ((!esrcIsNhuong && !edestIsNhuong)
                    || (esrcIsNhuong && edestIsNhuong)
                    ) {
                // cùng âm hoặc cùng dương
                ret.mark -= 1;
                elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tương tranh --> Xấu.");
            } else {
                ret.mark++;
                elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tỷ hòa --> Tốt.");
            }
        }
        // TH: CUNG HOA
        else if (nhB == NgayTotXau.MENH_NGUHANH.HOA &&
                nhA == NgayTotXau.MENH_NGUHANH.HOA) {


            if ((!esrcIsNhuong && !edestIsNhuong)
                    || (esrcIsNhuong && edestIsNhuong)
                    ) {
                // cùng âm hoặc cùng dương
                ret.mark -= 1;
                elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tương tranh --> Xấu.");
            } else {
                ret.mark++;
                elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tỷ hòa --> Tốt.");
            }
        }

        // TH: KIM KIM
        else if (nhB == NgayTotXau.MENH_NGUHANH.KIM &&
                nhA == NgayTotXau.MENH_NGUHANH.KIM) {

            // Two Kim elements always give −1, whatever the stems' parity.
            ret.mark--;
            elementText += String.format("\nNgày và tuổi bạn có mối quan hệ ngũ hành tương tranh --> Xấu.");
        } else {

            // Reached when diff is 0 but no same-element branch matched. For example, two
            // different elements with getValue 0 and 1 share ring place 0. The mark is unchanged.
            ret.mark += 0;
            elementText += String.format("\nNgày và tuổi bạn có mối quan hệ bình thường -->Tạm ổn");
        }

        // The stem line comes first, then the branch line, then the element line. The last two
        // each start with a newline.
        ret.content = stemBranchText
                + elementText;

        return ret;

    }

    /**
     * Scores the bách kỵ factors for one day from its lunar day, lunar month and stem and branch
     * values. Hắc đạo and hoàng đạo are each a first-match chain worth −1 or +1. Each heavy flag
     * adds −5 and each light flag adds −1, and flags add up. The highest possible mark is +1.
     */
    public static MarkDetail analyzeDayStars(int lunarDate, int lunarMonth,
                                             int dayAmCan, int dayChi,
                                             int yearAmCan, int yearChi,
                                             int monthAmChi) {
        MarkDetail ret = new MarkDetail();
        // No diemMax is set here, unlike the other judges.
        ret.title = "THEO NGÀY BÁCH KỴ (TRĂM ĐIỀU KỴ)";
        ret.mark = 0;

        String s1 = "";

        // HĐ: bạch hổ
        if (NgayTotXau.isBachHoDay(lunarMonth, dayChi)) {
            // Only the first matching hắc đạo name counts, so a day can lose at most 1 through
            // this chain.
            ret.mark--;
            s1 += "Là ngày: Hắc Đạo (Bạch Hổ) -> Xấu!";
        }

        // HĐ: chu tước
        else if (NgayTotXau.isChuTuocDay(lunarMonth, dayChi)) {
            ret.mark--;
            s1 += "Là ngày: Hắc Đạo (Chu Tước) -> Xấu!";
        }

        // HĐ: huyền vũ
        else if (NgayTotXau.isHuyenVuDay(lunarMonth, dayChi)) {
            ret.mark--;
            s1 += "Là ngày: Hắc Đạo (Huyền Vũ) -> Xấu!";
        }

        // HĐ: thiên lao
        else if (NgayTotXau.isThienLaoDay(lunarMonth, dayChi)) {
            ret.mark--;
            s1 += "Là ngày: Hắc Đạo (Thiên Lao) -> Xấu!";
        }

        // HĐ: câu trận
        else if (NgayTotXau.isCauTranDay(lunarMonth, dayChi)) {
            ret.mark--;
            s1 += "Là ngày: Hắc Đạo (Câu Trận) -> Xấu!";
        }

        // HĐ: thiên hình
        else if (NgayTotXau.isThienHinhDay(lunarMonth, dayChi)) {
            ret.mark--;
            s1 += "Là ngày: Hắc Đạo (Thiên Hình) -> Xấu!";
        }

        // hoàng đạo: tốt
        if (NgayTotXau.isThanhLongDay(lunarMonth, dayChi)) {
            // This chain runs whether or not a hắc đạo matched, so a day can score −1 + 1 = 0
            // here. Its lines start with a newline, so content may begin with a blank line.
            ret.mark++;
            s1 += "\nLà ngày: Hoàng Đạo (Thanh Long) -> Tốt!";
        } else if (NgayTotXau.isMinhDuongDay(lunarMonth, dayChi)) {
            ret.mark++;
            s1 += "\nLà ngày: Hoàng Đạo (Minh Đường) -> Tốt!";
        } else if (NgayTotXau.isKimQuyDay(lunarMonth, dayChi)) {
            ret.mark++;
            s1 += "\nLà ngày: Hoàng Đạo (Kim Quỹ) -> Tốt!";
        } else if (NgayTotXau.isBaoQuangDay(lunarMonth, dayChi)) {
            ret.mark++;
            s1 += "\nLà ngày: Hoàng Đạo (Bảo Quang) -> Tốt!";
        } else if (NgayTotXau.isNgocDuongDay(lunarMonth, dayChi)) {
            ret.mark++;
            s1 += "\nLà ngày: Hoàng Đạo (Ngọc Đường) -> Tốt!";
        } else if (NgayTotXau.isTuMenhDay(lunarMonth, dayChi)) {
            ret.mark++;
            s1 += "\nLà ngày: Hoàng Đạo (Tư Mệnh) -> Tốt!";
        }

        // SAT CHU
        if (NgayTotXau.isSatChuDay(lunarMonth, dayChi)) {
            // Kind 0 gives the "là" wording. Sát chủ, Kim thần thất sát and Thập ác đại bại use
            // it, and the other flags use "phạm".
            ret.mark -= 5;
            String s8 = formatDayNote("Sát chủ", 0);
            s1 += "\n" + s8;

        }

        // THAT SAT
        if (NgayTotXau.isKimThanThatSat(yearAmCan, dayChi)) {
            // yearAmCan is the stem of the day's own lunar year, passed in by findLuckyDays, not
            // the year given by the user.
            ret.mark -= 5;
            String s0 = formatDayNote("Kim thần thất sát", 0);
            s1 += "\n" + s0;


        }

        // THAP AC DAI BAI
        if (NgayTotXau.isThapAcDaiBai(yearAmCan, lunarMonth, dayAmCan, dayChi)) {
            // This is the only flag that reads the year stem, the lunar month and the day's stem
            // and branch together.
            ret.mark -= 5;
            String s3 = formatDayNote("Thập ác đại bại", 0);
            s1 += "\n" + s3;

        }



        // DUONG CONG KY NHAT
        if (NgayTotXau.isDuongCongKyNhat(lunarDate, lunarMonth)) {
            // This test uses only the lunar day and month, not stems or branches.
            ret.mark -= 5;
            String s2 = formatDayNote("Dương công kỵ nhật", 1);
            s1 += "\n" + s2;
        }

        // TAM SAT
        if (NgayTotXau.isTamSat(monthAmChi, dayChi)) {
            // Tam sát pairs the month branch with the day branch.
            ret.mark -= 5;

            String s4 = formatDayNote("Tam sát", 1);
            s1 += "\n" + s4;
        }

        // NIEN SAT
        if (NgayTotXau.isNienSat(yearChi, dayChi)) {
            // yearChi is the day's own year branch. Example: Niên sát plus Nguyệt kỵ gives −10
            // before anything else.
            ret.mark -= 5;

            String s5 = formatDayNote("Niên sát", 1);
            s1 += "\n" + s5;
        }

        // NGAY NGUYET KY
        if (NgayTotXau.isNguyetKy(lunarDate)) {
            // Nguyệt kỵ depends only on the lunar day number.
            ret.mark -= 5;

            String s6 = formatDayNote("Nguyệt kỵ", 1);
            s1 += "\n" + s6;
        }

        // TAM NUONG SAT
        if (NgayTotXau.isTamNuongSat(lunarDate)) {
            // Tam nương sát also depends only on the lunar day number, so it can coincide with
            // Nguyệt kỵ for −10 in total.
            ret.mark -= 5;

            String s7 = formatDayNote("Tam nương sát", 1);
            s1 += "\n" + s7;
        }

        // NGAY THO TU
        if (NgayTotXau.isThoTu(lunarMonth, dayAmCan, dayChi)) {
            // Thọ tử combines the lunar month with the day's stem and branch.
            ret.mark -= 5;

            String s7 = formatDayNote("Thọ tử", 1);
            s1 += "\n" + s7;
        }

        // NGAY VANG VONG
        if (NgayTotXau.isVangVong(lunarMonth, dayChi)) {
            // From here on, each flag costs 1 rather than 5.
            ret.mark -= 1;

            String s9 = formatDayNote("Vãng vong", 1);
            s1 += "\n" + s9;
        }

        // NGAY KHONG PHONG
        if (NgayTotXau.isKhongPhong(lunarMonth, dayChi)) {
            // Không phòng is another −1 flag based on month and day branch.
            ret.mark -= 1;

            String s10 = formatDayNote("Không phòng", 1);
            s1 += "\n" + s10;
        }

        // NGAY HOANG VU
        if (NgayTotXau.isHoangVuTuQuy(lunarMonth, dayChi)) {
            // Hoang vu tứ quý costs 1.
            ret.mark -= 1;

            String s11 = formatDayNote("Hoang vu tứ quý", 1);
            s1 += "\n" + s11;

        }

        // THIEN TAI DIA HOA
        if (NgayTotXau.isThienTaiDiaHoa(lunarMonth, dayChi)) {
            // Thiên tai địa họa is the last flag and also costs 1.
            ret.mark -= 1;

            String s12 = formatDayNote("Thiên tai địa họa", 1);
            s1 += "\n" + s12;
        }

        // A trailing newline is always appended, so even a day with no matches returns "\n" as its
        // content.
        ret.content = s1 + "\n";
        return ret;
    }

    // cưới hỏi
    public static MarkDetail scoreStarsWedding(ArrayList<StarModel> list) {
        // Same pattern as the other scoreStars* variants, reading the marriage field.
        MarkDetail ret = new MarkDetail();
        ret.title = "THEO NGỌC HẠP THÔNG THƯ";
        ret.diemMax = 10;
        ret.mark = 0;
        String s1 = "";

        for (StarModel sm : list) {
            String line = String.format("%s: %s%s",
                    sm.name, sm.description, "") + "\n";
            s1 += line;
            // Weddings sum marriage. The wedding branch in findLuckyDays also adds the bất
            // tương mark next to this one.
            ret.mark += sm.marriage;
        }

        // Content is kept exactly as built, ending with a newline when the list is non-empty.
        ret.content = s1;

        return ret;
    }

    // cưới hỏi
    public static MarkDetail judgeWeddingRites(NhiThapBatTuModel.StarName star) {
        // Three outcomes: NGUY and TINHR give 0, seventeen listed stars give −1, and any other
        // star gives +1.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO NHỊ THẬP BÁT TÚ: %s",
                star.getDisplayName().toUpperCase());
        ret.diemMax = 1;

        // The neutral test comes first, so a star in both lists would give 0.
        if (star == StarName.NGUY || star == StarName.TINHR) {
            ret.content = "Bình thường đối với việc làm lễ ăn hỏi, lễ cưới";
            ret.mark = 0;
        } else if (star == StarName.GIAC
                || star == StarName.CANG
                || star == StarName.DE
                || star == StarName.TAM
                || star == StarName.DAU
                || star == StarName.NGUU
                || star == StarName.NU
                || star == StarName.HU
                || star == StarName.KHUE
                || star == StarName.LAU
                || star == StarName.MAO
                || star == StarName.SAM
                || star == StarName.QUY
                || star == StarName.LIEU
                || star == StarName.CHUY
                || star == StarName.TINH
                || star == StarName.DUC
        ) {
            ret.content = "Ngày rất xấu cho việc làm lễ ăn hỏi, lễ cưới";
            ret.mark = -1;
        } else {
            // Only stars outside both lists give +1 for weddings.
            ret.content = "Ngày rất tốt cho việc làm lễ ăn hỏi, lễ cưới";
            ret.mark = 1;
        }

        return ret;
    }

    // d/g: cưới hỏi
    public static MarkDetail judgeFolkWedding(int dstem, int dbranch) {

        // Weddings are the only folk check with three tiers. The shared test and isDaiLoiMonth
        // give 5, isTieuLoiMonth gives 4, and anything else gives 0, which vetoes the
        // day.
        MarkDetail ret = new MarkDetail();
        // Same title and diemMax as the other folk judges, although the third tier stops at 4.
        ret.title = "THEO KINH NGHIỆM DÂN GIAN";
        ret.diemMax = 5;

        // pass
        if (NgayTotXau.isDaiMinhNhat(dstem, dbranch)) {
            // Đại Minh Nhật still wins first, so its text shows even when the day is also Đại lợi.
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày Đại Minh Nhật: Tốt trong việc cưới hỏi",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // vượng
        else if (NgayTotXau.isDaiLoiMonth(dstem, dbranch)) {
            ret.mark = 5;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là tháng Đại lợi: Tốt trong việc cưới hỏi",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // cat
        else if (NgayTotXau.isTieuLoiMonth(dstem, dbranch)) {
            // A 4 passes the folk veto but leaves less room for bách kỵ penalties. With one −5
            // flag the sum is −1, and the day is dropped.
            ret.mark = 4;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là tháng Tiểu lợi: Tốt trong việc cưới hỏi",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }
        // fail
        else {
            // 0 vetoes the day for weddings.
            ret.mark = 0;
            ret.content = String.format("Ngày %s %s theo quan niệm dân gian là ngày: Không tốt",
                    NgayTotXau.getCan(dstem),
                    NgayTotXau.getChi(dbranch));
        }

        return ret;
    }

    // CUOI HOI
    public static MarkDetail judgeWeddingTruc(ThapNhiKienTruModel.Truc truc) {
        // Three outcomes: PHA and KIEN give −1, four listed trực give +1, and the rest give 0.
        MarkDetail ret = new MarkDetail();
        ret.title = String.format("THEO THẬP NHỊ KIẾN TRỪ: %s",
                KienTrucHelper.describeTrucUpper(truc));
        ret.diemMax = 1;

        if (truc == Truc.PHA
                || truc == Truc.KIEN
        ) {
            ret.content = "Rất xấu cho việc làm lễ ăn hỏi, lễ cưới.";
            ret.mark = -1;
        } else if (truc == Truc.DINH
                || truc == Truc.THANH
                || truc == Truc.KHAI
                || truc == Truc.TRU) {
            ret.content = "Rất tốt cho việc làm lễ ăn hỏi, lễ cưới";
            ret.mark = 1;
        } else {
            ret.content = "Bình thường đối với việc làm lễ ăn hỏi, lễ cưới";
            ret.mark = 0;
        }

        return ret;
    }

    // kind 0: "là", otherwise "phạm"
    public static String formatDayNote(String des, int kind) {
        // Example: formatDayNote("Tam sát", 1) returns "Ngày này phạm ngày Tam sát --> Không
        // tốt.", and kind 0 puts "là" in place of "phạm".
        return String.format("Ngày này %s ngày %s --> Không tốt.",
                kind == 0 ? "là" : "phạm",
                des);
    }

    /**
     * Each job carries an int value and a display name. The value is what fromValue maps back to
     * the constant.
     */
    public enum JobType {
        /**
         * The values run 0 to 8 in declaration order. fromValue depends on these numbers staying
         * as written.
         */
        XUATHANH(0, "Xuất Hành"), KHOICONGXAYDUNG(1, "Khởi Công"),
        DONGTHOLAMMONG(2, "Động Thổ, Làm Móng"), DOTRAN(3, "Đổ Trần"),
        KHAITRUONG(4, "Khai Trương"), NHAPTRACH(5, "Nhập Trạch"),
        CUOIHOI(6, "Cưới Hỏi"), MUANHA(7, "Mua Nhà"), MUAXE(8, "Mua Xe");

        public String getName() {
            return mName;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Set once in the constructor and never changed.
         */
        private final int mValue;
        private final String mName;

        JobType(int value, String name) {
            mValue = value;
            mName = name;
        }

        /**
         * Maps 0–8 back to their constants. Any other int, negative or above 8, falls through the
         * switch.
         */
        public static JobType fromValue(int v) {
            switch (v) {
                case 0:
                    return XUATHANH;

                case 1:
                    return KHOICONGXAYDUNG;

                case 2:
                    return DONGTHOLAMMONG;

                case 3:
                    return DOTRAN;

                case 4:
                    return KHAITRUONG;

                case 5:
                    return NHAPTRACH;

                case 6:
                    return CUOIHOI;

                case 7:
                    return MUANHA;

                case 8:
                    return MUAXE;
            }

            // Unknown values default to XUATHANH rather than throwing, so a bad stored value
            // silently means departure.
            return XUATHANH;
        }

    }


}
