/*
 * Holds one day's display data for a Vietnamese calendar, derived from the solar, lunar and
 * Julian-day values that BaseDate supplies. computeAll runs the base computation first. It then
 * fills the lucky hours, day notes, god directions, events and wallpaper, and finally classifies
 * the current clock hour. That last step reads the lucky-hour slots, so it must follow
 * computeLuckyHours. Several results come from cycles over julianDay: a twelve-day index for lucky
 * hours and day notes, and a ten-day index for the two god directions. resolveEvents also reads
 * shared singletons for custom photos and reminders, while loadDayRecord is not called from
 * computeAll's own body.
 */
package com.valteno.app.lichvannien.data.calendar;

import android.net.Uri;

import app.util.StringUtils;
import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.CommonDatabase;
import com.valteno.app.lichvannien.data.ReminderCache;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.photo.PhotoSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fields are public and filled in place. A fresh instance has all lucky-hour slots at 0, so
 * computeHourInfo reports no lucky hour for any valid time until computeLuckyHours has run.
 */
public final class CalendarDate extends BaseDate {

    /**
     * Built by computeNames as the day's stem name, a space, then its branch name; yearLabel and
     * monthLabel follow the same pattern.
     */
    public String dayLabel;
    public String yearLabel;
    public String monthLabel;
    /**
     * Wall-clock time stored by setTime. Only hour and minute are read when choosing the hour
     * branch; seconds are stored but not used here.
     */
    public int clockHour;
    public int clockMinute;
    public int clockSecond;
    /**
     * Branch name for the current two-hour period, set by computeHourInfo. It keeps its previous
     * value when the time falls outside every range.
     */
    public String hourName;

    // Lucky hours
    public boolean isLuckyHour;

    // Lucky codes (6 codes)
    public int[] luckyHourSlots;
    /**
     * Two display lines built by computeLuckyHours: the first three lucky hours with their ranges
     * go in element 0, the remaining ones in element 1.
     */
    public String[] luckyHourNames;
    /**
     * Branch names of the lucky hours joined by commas, with a line break after the third name.
     */
    public String luckyHourText;

    // Day notes: warning and recommended activities
    public String[] dayNotes;

    // Gods
    public String wealthGodDirection;
    /**
     * Both directions come from the same ten-day index, (julianDay + 9) % 10.
     */
    public String joyGodDirection;

    /**
     * Holds up to two reminder titles separated by a newline, or a fixed festival label that
     * replaces them. It is empty when neither applies.
     */
    public String eventText;

    // "Hoàng Đạo" for dayQuality 2, "Hắc Đạo" for 4, empty for an ordinary day.
    public String dayQualityName = "";

    /**
     * Festival wallpapers that resolveEvents picks for fixed solar or lunar dates; any of them
     * takes precedence over the rotating set below.
     */
    private int wallBh = R.drawable.wall_bh;
    private int wallGiangSinh = R.drawable.wall_giangsinh;
    private int wallGioTo = R.drawable.wall_gioto;
    private int wallOngTao = R.drawable.wall_ongtao;
    private int wallPhatDan = R.drawable.wall_phatdan;
    private int wallTatNien = R.drawable.wall_tatnien;
    private int wallPhuNuVn = R.drawable.wall_phunuvn;
    private int wallPhuNu83 = R.drawable.wall_phunu_8_3;
    private int wallTet1 = R.drawable.wall_tet1;
    private int wallTet2 = R.drawable.wall_tet2;
    private int wallTet3 = R.drawable.wall_tet3;
    private int wallThieuNhi = R.drawable.wall_thieunhi;
    private int wallValentine = R.drawable.wall_valentine;
    private int wallTrungThu = R.drawable.wall_trungthu;
    /**
     * Drawable chosen by resolveEvents: a festival image, the year-end image, or one of the
     * rotating set.
     */
    public int wallpaperRes;

    /**
     * Rotating set indexed by julianDay modulo its length, so consecutive days step through the 18
     * images in order and repeat every 18 days.
     */
    private int[] wallpaperResIds = new int[]{R.drawable.wall_1,
            R.drawable.wall_2,
            R.drawable.wall_3,
            R.drawable.wall_4,
            R.drawable.wall_5,
            R.drawable.wall_6,
            R.drawable.wall_7,
            R.drawable.wall_8,
            R.drawable.wall_9,
            R.drawable.wall_10,
            R.drawable.wall_11,
            R.drawable.wall_12,
            R.drawable.wall_13,
            R.drawable.wall_14,
            R.drawable.wall_15,
            R.drawable.wall_16,
            R.drawable.wall_17,
            R.drawable.wall_18,
    };

    /**
     * Titles of all reminders for the solar date, ordered by calendarType. The list is cleared at
     * the start of each resolveEvents call.
     */
    public ArrayList<String> eventTitles = new ArrayList<String>();

    /**
     * Custom photo for this date taken from the first stored photo setting, or null when no
     * setting applies.
     */
    public Uri photoUri = null;
    /**
     * Effect of the matched photo setting; stays -1 until a setting matches.
     */
    public int photoEffect = -1;

    /**
     * Sizes are fixed here: six lucky-hour slots, plus two-element note and name arrays that the
     * compute methods fill by index.
     */
    public CalendarDate() {
        luckyHourSlots = new int[6];
        dayNotes = new String[2];
        luckyHourNames = new String[2];
    }

    /**
     * Only reclassifies the hour against the existing luckyHourSlots. Call it after computeAll or
     * computeLuckyHours so the lucky flag reflects this day.
     */
    public void setTime(int hour, int minute, int second) {
        clockHour = hour;
        clockMinute = minute;
        clockSecond = second;

        computeHourInfo();
    }

    /**
     * Runs three passes in turn: custom photo, wallpaper, then event text. Lunar festival labels
     * are applied last so they replace reminder titles.
     */
    public void resolveEvents() {
        eventText = "";
        eventTitles.clear();

        // Only the first photo setting in the shared list is consulted.
        if (!CalendarCenter.getInstance().customPhotos.isEmpty()) {
            Uri uri = null;
            PhotoSettings pref = CalendarCenter.getInstance().customPhotos.get(0);

            // check if it is the special date
            int dateKey = PhotoSettings.toDateKey(new int[]{solarDay, solarMonth, solarYear});
            // The key is built from day, month and year in that order and compared with each
            // stored special date; the first match wins.
            for (Integer key : pref.specialDates) {
                if (dateKey == key) {
                    uri = MyApplication.getCacheFileUri(pref.fileName);
                    photoEffect = pref.effect;
                    break;
                }
            }

            // Assigned even when null, so a previous day's photo does not carry over.
            photoUri = uri;

            // if not, check if it is the special day of week
            if (uri == null) {
                // Indices 0 to 6 are compared directly with weekday and index 7 matches any day,
                // so dayOfWeek must hold at least eight entries. The loop stops at the first
                // enabled index that applies.
                for (int i = 0; i < 8; i++) {
                    if (pref.dayOfWeek.get(i) > 0) {
                        int d = weekday;
                        if (i == 7 || i == d) {
                            uri = MyApplication.getCacheFileUri(pref.fileName);
                            photoEffect = pref.effect;
                            break;
                        }
                    }
                }

                photoUri = uri;
            }
        } else {
            // With no photo settings at all, the photo is cleared.
            photoUri = null;
        }

        // Festival checks run top to bottom and the first match wins. If lunar 1/1 falls on solar
        // 14 February, for example, the Tết wallpaper is chosen because the lunar checks come
        // before the Valentine check.
        if (solarDay == 19 && solarMonth == 5) {
            wallpaperRes = wallBh;
        } else if (solarDay == 25 && solarMonth == 12) {
            wallpaperRes = wallGiangSinh;
        } else if (lunarDay == 10 && lunarMonth == 3) {
            wallpaperRes = wallGioTo;
        } else if (lunarDay == 23 && lunarMonth == 12) {
            wallpaperRes = wallOngTao;
        } else if (lunarDay == 15 && lunarMonth == 4) {
            wallpaperRes = wallPhatDan;
        } else if (lunarDay == 1 && lunarMonth == 1) {
            wallpaperRes = wallTet1;
        } else if (lunarDay == 2 && lunarMonth == 1) {
            wallpaperRes = wallTet2;
        } else if (lunarDay == 3 && lunarMonth == 1) {
            wallpaperRes = wallTet3;
        } else if (lunarDay == 15 && lunarMonth == 8) {
            wallpaperRes = wallTrungThu;
        } else if (solarDay == 20 && solarMonth == 10) {
            wallpaperRes = wallPhuNuVn;
        } else if (solarDay == 8 && solarMonth == 3) {
            wallpaperRes = wallPhuNu83;
        } else if (solarDay == 1 && solarMonth == 6) {
            wallpaperRes = wallThieuNhi;
        } else if (solarDay == 14 && solarMonth == 2) {
            wallpaperRes = wallValentine;
        } else {
            // Example: julianDay 2451545 gives 2451545 % 18 = 17, which selects the last image.
            int wallIndex = julianDay % wallpaperResIds.length;
            wallpaperRes = wallpaperResIds[wallIndex];
        }

        String pattern = "%04d%02d%02d";
        // Year, month and day are zero-padded to four, two and two digits. The same text serves as
        // both ends of the range, so only this day's reminders are fetched.
        String dateText = StringUtils.format(pattern, solarYear, solarMonth, solarDay);
        List<ReminderEvent> list = ReminderCache.getInstance().getEventsBetween(dateText, dateText);
        if (!list.isEmpty()) {
            String lunarEvent = "";
            String normalEvent = "";

            // Sorts by calendarType, ascending. Collections.sort is stable, so reminders of equal
            // type keep the cache's order.
            Collections.sort(list, calendarTypeOrder);

            for (ReminderEvent event : list) {
                if (event.isLunar()) {
                    if (StringUtils.isEmpty(lunarEvent)) {
                        lunarEvent = event.getTitle();
                    }
                } else {
                    if (StringUtils.isEmpty(normalEvent)) {
                        normalEvent = event.getTitle();
                    }
                }

                eventTitles.add(event.getTitle());
            }

            // Only the first two sorted titles are shown in eventText; eventTitles keeps them all.
            eventText = eventTitles.get(0);
            if (eventTitles.size() >= 2) {
                eventText += "\n" + eventTitles.get(1);
            }
        }

        // Lunar festival labels replace any reminder text on these days but leave eventTitles
        // untouched.
        if (lunarMonth == 1) {
            if (lunarDay == 1) {
                eventText = "Mùng Một Tết";
            } else if (lunarDay == 2) {
                eventText = "Mùng Hai Tết";
            } else if (lunarDay == 3) {
                eventText = "Mùng Ba Tết";
            } else if (lunarDay == 15) {
                eventText = "Rằm Tháng Giêng - Tết Nguyên Tiêu";
            }
        } else if (lunarMonth == 12) {
            // The last day of the lunar year is found by checking whether tomorrow converts to
            // lunar 1/1. This works whether the twelfth month has 29 or 30 days.
            int[] date = CalendarCenter.getNextDay(solarDay, solarMonth, solarYear);
            int[] lunarDate = LunarConverter.solarToLunar(date[0], date[1], date[2], 7.0);
            if (lunarDate[1] == 1 && lunarDate[0] == 1) {
                // This also replaces the wallpaper chosen above.
                eventText = "Ngày 30 Tết - Lễ Tất Niên";
                wallpaperRes = wallTatNien;
            }
        }
    }

    /**
     * Subtraction comparator that orders reminders by calendarType, ascending.
     */
    private static final Comparator<ReminderEvent> calendarTypeOrder = (a, b) -> a.calendarType - b.calendarType;

    /**
     * Picks one row of dayTypeTable from the twelve-day index (julianDay + 11) % 12 folded onto
     * six rows. Indices k and k + 6 share row k, and 0 and 6 fall through the switch to row 0.
     * Example: julianDay 2451545 gives 2451556 % 12 = 4, so row 4.
     */
    public void computeLuckyHours() {
        int ngay_hoangdao_row = 0;
        int hourIndex = 0;
        luckyHourText = "";
        luckyHourNames[0] = "";
        luckyHourNames[1] = "";

        switch ((julianDay + 11) % 12) {
            case 11:
            case 5:
                ngay_hoangdao_row = 5;
                break;
            case 10:
            case 4:
                ngay_hoangdao_row = 4;
                break;
            case 9:
            case 3:
                ngay_hoangdao_row = 3;
                break;
            case 8:
            case 2:
                ngay_hoangdao_row = 2;
                break;
            case 7:
            case 1:
                ngay_hoangdao_row = 1;
                break;
        }

        int count = 0;
        for (int i = 0; i < 12; i++) {
            // Hour i is lucky when the table holds 1. Its slot stores i + 1, so slots use the same
            // 1 to 12 numbering as type in computeHourInfo. The row must mark at most six hours,
            // since luckyHourSlots has six entries.
            if (dayTypeTable[ngay_hoangdao_row][i] == 1) {
                luckyHourSlots[hourIndex] = i + 1;

                luckyHourText += branchNames[i];
                // No comma is added after the sixth name.
                if (hourIndex < 5)
                    luckyHourText += ", ";

                // The break comes after the third name and its comma, so six hours display as two
                // rows of three.
                if (hourIndex == 2) {
                    luckyHourText += "\n";
                }

                ++hourIndex;

                // first three hours go to the first line, the rest to the second
                if (count < 3) {
                    if (count == 0)
                        luckyHourNames[0] += (branchNames[i] + " " + hourRanges[i]);
                    else
                        luckyHourNames[0] += (", " + branchNames[i] + " " + hourRanges[i]);
                } else {
                    if (count == 3)
                        luckyHourNames[1] += (branchNames[i] + " " + hourRanges[i]);
                    else
                        luckyHourNames[1] += (", " + branchNames[i] + " " + hourRanges[i]);
                }
                // count advances together with hourIndex and always equals it.
                count++;
            }
        }
    }

    public DayRecord dayRecord;

    /**
     * The record is keyed by solar year, month and day through DayRecord.dayIndex.
     */
    public void loadDayRecord() {
        // The record fetched for this key replaces any record loaded earlier.
        int dateKey = DayRecord.dayIndex(solarYear, solarMonth, solarDay);
        dayRecord = CommonDatabase.getInstance().getStarInfo(dateKey);
    }

    /**
     * Uses a ten-day cycle in which indices k and k + 5 give the same direction, so the pattern
     * repeats every five days. Example: julianDay 2451545 gives 2451554 % 10 = 4, which is Đông
     * Nam.
     */
    public void computeJoyGod() {
        switch ((julianDay + 9) % 10) {
            case 4:
            case 9:
                joyGodDirection = "Hỷ Thần: Đông Nam";
                break;
            case 3:
            case 8:
                joyGodDirection = "Hỷ Thần: Chính Nam";
                break;
            case 2:
            case 7:
                joyGodDirection = "Hỷ Thần: Tây Nam";
                break;
            case 1:
            case 6:
                joyGodDirection = "Hỷ Thần: Tây Bắc";
                break;
            case 0:
            case 5:
                joyGodDirection = "Hỷ Thần: Đông Bắc";
                break;
        }
    }

    /**
     * Converts hour and minute to a decimal hour and maps it onto twelve two-hour branches. Each
     * range is open at its start and closed at its end, so 1:00 still belongs to branch 0 and 1:01
     * to branch 1. Example: 14:30 gives 14.5, which is branch 7, type 8.
     */
    public void computeHourInfo() {
        float value = clockHour + clockMinute / 60f;
        int type = 0;

        // 23h00 - 1h00 => index 0, Ty
        if (value > 23 || (value >= 0 && value <= 1)) {
            // Covers values above 23 or from 0 to 1, so 23:00 itself lands in branch 11 while
            // 23:01 starts branch 0.
            hourName = branchNames[0];
            type = 1;

        } else if (value > 1 && value <= 3) {
            hourName = branchNames[1];
            type = 2;

        } else if (value > 3 && value <= 5) {
            hourName = branchNames[2];
            type = 3;

        } else if (value > 5 && value <= 7) {
            hourName = branchNames[3];
            type = 4;

        } else if (value > 7 && value <= 9) {
            hourName = branchNames[4];
            type = 5;

        } else if (value > 9 && value <= 11) {
            hourName = branchNames[5];
            type = 6;

        } else if (value > 11 && value <= 13) {
            hourName = branchNames[6];
            type = 7;

        } else if (value > 13 && value <= 15) {
            hourName = branchNames[7];
            type = 8;

        } else if (value > 15 && value <= 17) {
            hourName = branchNames[8];
            type = 9;

        } else if (value > 17 && value <= 19) {
            hourName = branchNames[9];
            type = 10;

        } else if (value > 19 && value <= 21) {
            hourName = branchNames[10];
            type = 11;

        } else if (value > 21 && value <= 23) {
            hourName = branchNames[11];
            type = 12;

        } else {
            // A negative time matches no range, so type becomes 0 and hourName keeps its previous
            // value.
            type = 0;
        }

        // type is compared against the 1 to 12 slot numbers. Unfilled slots stay 0, which no time
        // from 0 to 24 produces.
        isLuckyHour = false;
        for (int i = 0; i < luckyHourSlots.length; i++) {
            if (luckyHourSlots[i] == type) {
                isLuckyHour = true;
                break;
            }
        }
    }

    /**
     * Uses the same ten-day index as computeJoyGod. Consecutive pairs share a direction, except
     * indices 4, 5, 8 and 9, which each have their own. Example: julianDay 2451545 gives index 4,
     * which is Bắc.
     */
    public void computeWealthGod() {
        switch ((julianDay + 9) % 10) {
            case 0:
            case 1:
                wealthGodDirection = "Tài Thần: Đông Nam";
                break;
            case 2:
            case 3:
                wealthGodDirection = "Tài Thần: Đông";
                break;
            case 4:
                wealthGodDirection = "Tài Thần: Bắc";
                break;
            case 5:
                wealthGodDirection = "Tài Thần: Nam";
                break;
            case 6:
            case 7:
                wealthGodDirection = "Tài Thần: Tây Nam";
                break;
            case 8:
                wealthGodDirection = "Tài Thần: Tây";
                break;
            case 9:
                wealthGodDirection = "Tài Thần: Tây Bắc";
                break;
        }
    }

    /**
     * Rules are tested in priority order: the lunar-day rules first (Nguyệt kỵ, then Tam Nương),
     * then the month and day-index tables, and only after those the twelve-value termOffset. The
     * first match sets both notes.
     */
    public void computeDayNotes() {
        dayNotes[0] = "";
        dayNotes[1] = "";

        if (lunarDay == 5 || lunarDay == 14 || lunarDay == 23) { // Moi thang 3 ngay
            // Ngay Nguyet Ky (5, 14, 23)
            dayNotes[0] = "Có sao xấu là Nguyệt kỵ nên cẩn thận khi dùng cho các việc mang tính chất đại sự và trọng đại.";
            dayNotes[1] = "Kiện cáo. Thương lượng. Dời nhà cũ qua nhà mới. Dọn dẹp nhà cửa. Gieo mạ.";

        } else if (lunarDay == 3 || lunarDay == 7 || lunarDay == 13 || lunarDay == 18 || lunarDay == 22
                || lunarDay == 27) { // Moi thang 6 ngay
            // Ngay Tam Nuong (3, 7, 13, 18, 22, 27)
            dayNotes[0] = "Có sao xấu là Tam Nương nên cẩn thận khi dùng cho các việc mang tính chất đại sự và trọng đại.";
            dayNotes[1] = "Cung cấp sửa chữa lắp đặt ống nước. Dời nhà cũ qua nhà mới. Đặt bàn thờ. Đem tiền gửi nhà Bank."
                    + "Gieo hạt trồng cây. Giao dịch hoặc hủy bỏ hợp đồng. Làm đường sá. Phá cây lấp đất trồng trọt. "
                    + "Thu tiền - đòi nợ. Tiếp thị quảng cáo hàng hóa.";

        } else {
            // Unlike computeLuckyHours, this index is not folded, so all twelve values from 0 to
            // 11 are distinct here.
            int ngay_hoangdao_row = (julianDay + 11) % 12;
            if (
                // Moi thang 1 ngay
                    (lunarMonth == 1 && ngay_hoangdao_row == 3) ||
                            (lunarMonth == 2 && ngay_hoangdao_row == 10) ||
                            (lunarMonth == 3 && ngay_hoangdao_row == 5) ||
                            (lunarMonth == 4 && ngay_hoangdao_row == 1) ||
                            (lunarMonth == 5 && ngay_hoangdao_row == 6) ||
                            (lunarMonth == 6 && ngay_hoangdao_row == 8) ||
                            (lunarMonth == 7 && ngay_hoangdao_row == 9) ||
                            (lunarMonth == 8 && ngay_hoangdao_row == 11) ||
                            (lunarMonth == 9 && ngay_hoangdao_row == 4) ||
                            (lunarMonth == 10 && ngay_hoangdao_row == 7) ||
                            (lunarMonth == 11 && ngay_hoangdao_row == 0) ||
                            (lunarMonth == 12 && ngay_hoangdao_row == 2)) {
                // Ngay Sat Chu
                dayNotes[0] = "Có sao xấu là Sát Chủ nên cẩn thận khi dùng cho các việc mang tính chất đại sự và trọng đại. Nhất là kỵ xây nhà mới và cưới gả.";
                dayNotes[1] = "Dời nhà cũ qua nhà mới. Giao dịch. Mua sắm quần áo - may mặc. Mở tiệc party. Sửa sang nhà cửa. Hội họp bạn bè.";

            } else if (
                // Moi thang 1 ngay
                    (lunarMonth == 1 && ngay_hoangdao_row == 8) ||
                            (lunarMonth == 2 && ngay_hoangdao_row == 2) ||
                            (lunarMonth == 3 && ngay_hoangdao_row == 9) ||
                            (lunarMonth == 4 && ngay_hoangdao_row == 3) ||
                            (lunarMonth == 5 && ngay_hoangdao_row == 10) ||
                            (lunarMonth == 6 && ngay_hoangdao_row == 4) ||
                            (lunarMonth == 7 && ngay_hoangdao_row == 11) ||
                            (lunarMonth == 8 && ngay_hoangdao_row == 5) ||
                            (lunarMonth == 9 && ngay_hoangdao_row == 0) ||
                            (lunarMonth == 10 && ngay_hoangdao_row == 6) ||
                            (lunarMonth == 11 && ngay_hoangdao_row == 1) ||
                            (lunarMonth == 12 && ngay_hoangdao_row == 7)) {
                // Ngay Tho Tu
                dayNotes[0] = "Có sao xấu là Thọ Tử nên cẩn thận khi dùng cho các việc mang tính chất đại sự và trọng đại.";
                dayNotes[1] = "Ta vẫn có thể thực hiện các công việc như: Cung cấp sửa chữa lắp đặt ống nước. "
                        + "Dời nhà cũ qua nhà mới. Đặt bàn thờ. Đem tiền gửi nhà Bank."
                        + "Gieo hạt trồng cây. Làm đường sá. Phá cây lấp đất trồng trọt. "
                        + "Thu tiền - đòi nợ. Tiếp thị quảng cáo hàng hóa.";

            } else if (
                // Moi thang 1 ngay
                    (lunarMonth == 1 && ngay_hoangdao_row == 0) ||
                            (lunarMonth == 2 && ngay_hoangdao_row == 3) ||
                            (lunarMonth == 3 && ngay_hoangdao_row == 6) ||
                            (lunarMonth == 4 && ngay_hoangdao_row == 9) ||
                            (lunarMonth == 5 && ngay_hoangdao_row == 1) ||
                            (lunarMonth == 6 && ngay_hoangdao_row == 4) ||
                            (lunarMonth == 7 && ngay_hoangdao_row == 7) ||
                            (lunarMonth == 8 && ngay_hoangdao_row == 10) ||
                            (lunarMonth == 9 && ngay_hoangdao_row == 0) ||
                            (lunarMonth == 10 && ngay_hoangdao_row == 2) ||
                            (lunarMonth == 11 && ngay_hoangdao_row == 5) ||
                            (lunarMonth == 12 && ngay_hoangdao_row == 11)) {
                // Ngay Vang Vong
                dayNotes[0] = "Có sao xấu là Vãng Vong là ngày trăm sự đều kỵ. Kỵ nhất là xuất hành.";
                // This branch is tested after Thọ Tử, so pairs listed in both, such as month 6
                // with index 4 and month 9 with index 0, get the Thọ Tử notes instead.
                dayNotes[1] = "Gieo hạt trồng cây. Làm đường sá. Phá cây lấp đất trồng trọt. Thu tiền - đòi nợ. Dọn dẹp nhà cửa. Gieo mạ. Hội họp bạn bè.";

            } else {
                // termOffset comes from BaseDate; a value outside 0 to 11 leaves both notes empty.
                switch (termOffset) {
                    case 0: // Truc
                        dayNotes[0] = "Đây là ngày Trực Kiến là ngày tốt tuy nhiên nên tránh động thổ.";
                        dayNotes[1] = "Tốt nhất nên làm những việc nhỏ như khởi công xây dựng. Kiến tạo và đào móng. Tốt với xuất hành hay giá thú.";
                        break;
                    case 1:
                        dayNotes[0] = "Đây là ngày Trực Trừ là ngày bình thường nên tránh cầu tài. Xuất vốn. Cho vay nợ";
                        dayNotes[1] = "Nên chữa bệnh. Hốt thuốc hoặc bắt kẻ gian.";
                        break;
                    case 2:
                        dayNotes[0] = "Đây là ngày Trực Mãn là ngày tốt.";
                        dayNotes[1] = "Nên cầu tài. Cầu phúc hoặc tế tự. Tốt cho việc nhập học. Bài sư hoặc ra nghề.";
                        break;
                    case 3:
                        dayNotes[0] = "Đây là ngày Trực Bình là ngày tốt.";
                        dayNotes[1] = "Nên giải hòa. bãi nại. Cầu minh oan hoặc ráp máy.";
                        break;
                    case 4:
                        dayNotes[0] = "Đây là ngày Trực Định là ngày tốt tuy nhiên tránh kiện tụng. Tranh chấp và chữa bệnh";
                        dayNotes[1] = "Tốt về cầu tài. Ký hợp đồng. Yến tiệc. Hội họp bạn bè. Dọn dẹp nhà cửa. Đi mua sắm quần áo - may mặc.";
                        break;
                    case 5:
                        dayNotes[0] = "Đây là ngày Trực Chấp là ngày bình thường tuy vậy kiêng xuất hành. Di chuyển. Khai trương. Dọn nhà cũ qua nhà mới.";
                        dayNotes[1] = "Nên khởi công - xây dựng. Nhận nhân công. Nhập kho hay đặt máy móc. Mở tiệc party.";
                        break;
                    case 6:
                        dayNotes[0] = "Đây là ngày Trực Phá là ngày xấu.";
                        dayNotes[1] = "Nên sửa chữa nhà hay dọn dẹp nhà cửa. Đi khám chữa bệnh.";
                        break;
                    case 7:
                        dayNotes[0] = "Đây là ngày Trực Nguy là ngày xấu.";
                        dayNotes[1] = "Tuy là ngày xấu nhưng nên chọn những công việc mang tính chất mạo hiểm hay khó khăn thì công việc sẽ tốt hơn.";
                        break;
                    case 8:
                        dayNotes[0] = "Đây là ngày Trực Thành là ngày tốt tuy nhiên nên tránh kiện tụng. Tranh chấp.";
                        dayNotes[1] = "Tốt cho xuất hành. Khai trương. Khuyếch trương. Giao dịch. Mưu sự. Tiếp thị quảng cáo hàng hóa. Giá thú.";
                        break;
                    case 9:
                        dayNotes[0] = "Đây là ngày Trực Thu là ngày bình thường nhưng kỵ khởi công. Xuất hành. An táng.";
                        dayNotes[1] = "Nên Thu tiền - đòi nợ. Nhận việc. Nhận nhân công hay Nhập kho.";
                        break;
                    case 10:
                        dayNotes[0] = "Đây là ngày Trực Khai là ngày tốt nhưng tránh động thổ hay an táng.";
                        dayNotes[1] = "Nên Khánh thành. Khai mạc. An vị Phật. Yến kiến.";
                        break;
                    case 11:
                        dayNotes[0] = "Đây là ngày Trực Bế là ngày xấu nên kiêng mọi việc.";
                        dayNotes[1] = "Nên Hành sự pháp luật. Bắt kẻ gian và trộm cắp.";
                        break;
                }
            }
        }
    }

    @Override
    public void computeAll() {
        // Base values must exist before any derived field is computed, so super.computeAll runs
        // first.
        super.computeAll();
        // Any dayQuality code other than 2 or 4 gives an empty name.
        dayQualityName = dayQuality == 2 ? "Hoàng Đạo" : (dayQuality == 4 ? "Hắc Đạo" : "");

        computeLuckyHours();
        computeDayNotes();
        computeWealthGod();
        computeJoyGod();

        resolveEvents();
        // Runs last because it reads the luckyHourSlots that computeLuckyHours filled above.
        computeHourInfo();
    }

    @Override
    protected void computeNames() {
        // The base names are filled first; each label then joins a stem name and a branch name
        // with a space.
        super.computeNames();

        yearLabel = yearStemName + " " + yearBranchName;
        monthLabel = monthStemName + " " + monthBranchName;
        dayLabel = dayStemName + " " + dayBranchName;
    }
}
