/*
 * Runs four almanac readers end to end. Each screen is opened, its input rows are tapped to take
 * their starting values or rolled to a chosen one, and the texts it computes are compared. Some
 * expected values are written out; others come from AlmanacTables or LichXuatHanhActivity called
 * with the same arguments, so those checks test that the screen uses the tables rather than the
 * tables' contents. Values that depend on age or the current year are built from the device clock
 * through thisYear.
 */
package com.valteno.app.lichvannien.extend;

import static com.valteno.app.lichvannien.Screens.bindRow;
import static com.valteno.app.lichvannien.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.extend.xemhuong.XemHuongNhaActivity;
import com.valteno.app.lichvannien.extend.xongdat.XongdatActivity;
import com.valteno.utils.widget.roll.RollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Xem hướng nhà, xem sao giải hạn, lịch xuất hành and xông đất, each from its inputs to the
 * readings the project's tables give (1990 is Canh Ngọ, Lộ Bàng Thổ; a man of 1990 is cung Khảm).
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacReadingsTest {

    /**
     * Read from the device clock, so the ages and year expected below change with the day the
     * tests run.
     */
    private static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Test
    public void xemHuongGivesTheHouseDirectionsOfTheBornYear() {
        XemHuongNhaActivity activity = Robolectric.buildActivity(XemHuongNhaActivity.class).setup().get();
        idleMainLooper();
        // Tapping the born year and gender rows takes the values they start with; the assertions
        // show those are 1990 and a man.
        activity.findViewById(R.id.xem_huong_nha_overview_layout_born_year_text).performClick();
        activity.findViewById(R.id.xem_huong_nha_layout_gender_text).performClick();
        assertEquals("1990 tức năm Canh Ngọ", text(activity, R.id.xem_huong_nha_overview_tv_born_year));
        assertEquals("Khảm Thủy (thuộc Đông tứ trạch)", text(activity, R.id.xem_huong_nha_overview_tv_battrach));

        // The button opens the detail page, and the idle lets it render before its directions are
        // read.
        activity.findViewById(R.id.xem_huong_nha_overview_bt_donkhach).performClick();
        idleMainLooper();
        assertEquals("Hướng Sinh Khí => Đông Nam (112.5° - 157.4°):", text(activity, R.id.xem_huong_nha_detail_tv_sinhkhi));
        assertEquals("Hướng Tuyệt Mệnh => Tây Nam (202.5° - 247.4°):", text(activity, R.id.xem_huong_nha_detail_tv_tuyetmenh));
    }

    @Test
    public void xemSaoGivesTheStarAndItsPrayerPage() throws Exception {
        XemSaoActivity activity = Robolectric.buildActivity(XemSaoActivity.class).setup().get();
        idleMainLooper();
        activity.findViewById(R.id.xem_sao_layout_born_year_text).performClick();
        activity.findViewById(R.id.xem_sao_layout_view_year_text).performClick();
        activity.findViewById(R.id.xem_sao_layout_gender_text).performClick();
        // The gender roll's items come from the layout: the second is Nữ.
        ((RollView) ((ViewGroup) activity.findViewById(R.id.xem_sao_roll_gender)).getChildAt(0)).setCurrentItem(1);
        idleMainLooper();

        // Age counts the birth year as 1: in 2025, a person born in 1990 is 2025 − 1990 + 1 = 36.
        int age = thisYear() - 1990 + 1;
        assertEquals("Nữ", text(activity, R.id.xem_sao_tv_gender));
        assertEquals("Canh Ngọ", text(activity, R.id.xem_sao_tv_born_year));
        assertEquals(String.valueOf(age), text(activity, R.id.xem_sao_tv_lunar_year_old));
        assertEquals(AlmanacTables.getElementName(1990, 1), text(activity, R.id.xem_sao_tv_battrach));
        String star = AlmanacTables.getCelestialStar(age, 1);
        assertEquals(star, text(activity, R.id.xem_sao_tv_sao_chieu_mang));
        assertEquals(AlmanacTables.getDayStar(age, 1), text(activity, R.id.xem_sao_tv_sao_han));

        activity.findViewById(R.id.xem_sao_bt_van_khan).performClick();
        Intent prayer = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalWebViewActivity.class.getName(), prayer.getComponent().getClassName());
        // The page for that star ships with the app.
        RuntimeEnvironment.getApplication().getAssets().open(prayer.getStringExtra("html_url")).close();
    }

    @Test
    public void lichXuatHanhReadsTheDayRolledTo() {
        LichXuatHanhActivity activity = Robolectric.buildActivity(LichXuatHanhActivity.class).setup().get();
        idleMainLooper();
        // Tết Giáp Thìn; the screen refreshes when the roll stops.
        ((ZVnDateRollView) activity.findViewById(R.id.go_out_roll)).setDate(2024, 2, 10, 0);
        // No roll stops during a test, so the refresh is triggered directly after the date is set.
        activity.syncDateFromRoll();

        assertEquals("Thứ Bảy - 10/2/2024", text(activity, R.id.lichxuathanh_solarday_title));
        assertEquals("Âm lịch: 1-1-2024", text(activity, R.id.lichxuathanh_lunarday_number));
        assertEquals("Giáp-Thìn-", text(activity, R.id.lichxuathanh_lunarday_text));
        assertEquals("Dần (3h-5h), Thìn (7h-9h), Tỵ (9h-11h)", text(activity, R.id.lichxuathanh_giohoangdao_1));
        assertEquals("Tài Thần: Đông Nam", text(activity, R.id.lichxuathanh_huong_1));
        assertEquals("Hỷ Thần: Đông Bắc", text(activity, R.id.lichxuathanh_huong_2));
        // The Không Minh title is compared with findDayDetails for the same arguments, not with a
        // written-out text.
        assertEquals(LichXuatHanhActivity.findDayDetails(1, 1)[0], text(activity, R.id.lichxuathanh_khongminh_title));
        assertEquals("ĐẠI AN: 23h-1h, 11h-13h", text(activity, R.id.lichxuathanh_lythuanphong_title_1));
        // The last of the eight Thiên Đạo days (months 2, 5, 8, 11) has a name of its own.
        assertEquals("Ngày Thiên Thương", LichXuatHanhActivity.findDayDetails(8, 2)[0]);
    }

    @Test
    public void xongDatRanksTwentyFiveDistinctGuests() {
        XongdatActivity activity = Robolectric.buildActivity(XongdatActivity.class).setup().get();
        idleMainLooper();
        activity.findViewById(R.id.xongdat_overview_layout_born_year_text).performClick();
        activity.findViewById(R.id.xongdat_overview_layout_view_year_text).performClick();
        activity.findViewById(R.id.xongdat_overview_layout_gender_text).performClick();
        assertEquals("Khảm", text(activity, R.id.xongdat_overview_tv_cungmenh));
        activity.findViewById(R.id.xongdat_overview_bt_donkhach).performClick();
        idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.xongdat_detail_recyclerview);
        // Twenty-five rows are listed; each must be a distinct guest, and the rates must not rise
        // from one row to the next.
        assertEquals(25, list.getAdapter().getItemCount());
        Set<String> guests = new HashSet<>();
        // 10 is the starting bound, so the first row's rate may be anything up to 10.
        double lastRate = 10;
        for (int i = 0; i < 25; i++) {
            View row = bindRow(list, i);
            // A guest is the birth year text joined with the sex text, so the same year may appear
            // once for each sex.
            String guest = text(row, R.id.item_xongdat_detail_tv_year_number) + text(row, R.id.item_xongdat_detail_tv_sex);
            assertTrue("listed twice: " + guest, guests.add(guest));
            // The rate is the number before the slash; a row whose text there is not a number
            // fails with a NumberFormatException.
            double rate = Double.parseDouble(text(row, R.id.item_xongdat_detail_tv_rate).split("/")[0]);
            assertTrue(rate <= lastRate);
            lastRate = rate;
            // Can against Can, not the cung halves.
            assertTrue(text(row, R.id.item_xongdat_detail_tv_vs_owner_thiencan).startsWith("● Bạn: Canh - Khách: "));
        }
        int year = thisYear();
        // The current year's can chi is looked up by (year − 1924) % 60; in 2025 that is 101 % 60
        // = 41.
        assertEquals("Tương hợp " + CanChiYear.fromYear((year - 1924) % 60).canChi + " - " + year,
                text(bindRow(list, 0), R.id.item_xongdat_detail_tv_hop_nam));
    }
}
