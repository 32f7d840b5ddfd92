/*
 * Robolectric tests for the four age-matching screens. Each test sets years, sexes or age gaps on
 * the form page, presses the view button and reads the verdict views. Expected texts rest on the
 * project's tables for 1990 and 1992. The build-year test works its expectation out from the
 * current year, so it passes in any year.
 */
package com.valteno.app.lichvannien.extend.xemtuoi;

import static com.valteno.app.lichvannien.Screens.bindRow;
import static com.valteno.app.lichvannien.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.XemTuoiKetHonActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.laman.XemTuoiLamAnActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.vochong.XemTuoiVoChongActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.xaynha.XemTuoiXayNhaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TreeSet;

/**
 * Xem tuổi: each screen takes its birth years (and sexes) on page 0 and shows its verdict on page
 * 1. 1990 is Canh Ngọ (Lộ Bàng Thổ, cung Khảm for a man), 1992 Nhâm Thân (Kiếm Phong Kim, cung
 * Đoài for a woman) in the project's tables.
 */
@RunWith(RobolectricTestRunner.class)
public class XemTuoiTest {

    @Test
    public void xayNhaJudgesTheBuildYearForTheBornYear() {
        XemTuoiXayNhaActivity activity = Robolectric.buildActivity(XemTuoiXayNhaActivity.class).setup().get();
        // Runs posted setup work so that the rolls and labels are filled in before they are
        // clicked.
        idleMainLooper();
        // The rolls stand at 1990 and this year; tapping a label takes its roll's year.
        activity.findViewById(R.id.xemtuoi_xaynha_overview_layout_born_year_text).performClick();
        activity.findViewById(R.id.xemtuoi_xaynha_overview_layout_view_year_text).performClick();
        activity.findViewById(R.id.xemtuoi_xaynha_overview_bt_donkhach).performClick();
        idleMainLooper();

        // The build year is this year. The counted age adds one to the difference, so a build year
        // 35 years after 1990 gives 36.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int tuoiMu = year - 1990 + 1;
        assertEquals("Canh Ngọ", text(activity, R.id.xemtuoi_xaynha_detail_tv_born_year));
        assertEquals("Lộ Bàng Thổ", text(activity, R.id.xemtuoi_xaynha_detail_tv_menh));
        assertEquals("Thân - Dậu - Tuất", text(activity, R.id.xemtuoi_xaynha_detail_tv_tamtai));
        assertEquals(String.valueOf(tuoiMu), text(activity, R.id.xemtuoi_xaynha_detail_tv_tuoimu));
        // The build year's name comes from CanChiYear.fromYear with (year - 1924) % 60, so 1924
        // and 1984 both give index 0 and 1990 gives 6.
        assertEquals("Năm khởi công " + year + " Tức năm " + CanChiYear.fromYear((year - 1924) % 60).canChi + ":",
                text(activity, R.id.xemtuoi_xaynha_detail_tv_compare_result_title));
        // Whether the counted age hits the taboo depends on the current year, so the expected text
        // is chosen from the same table. The summary names Kim Lâu only when the taboo applies.
        boolean kimLau = AlmanacTables.getMetalTaboo(tuoiMu) != null;
        assertTrue(text(activity, R.id.xemtuoi_xaynha_detail_tv_compare_kimlau).contains(
                kimLau ? "phạm vào kim lâu" : "không phạm kim lâu"));
        assertEquals(kimLau, text(activity, R.id.xemtuoi_xaynha_detail_tv_compare_result).contains("Kim Lâu"));
    }

    @Test
    public void voChongScoresHusbandAndWife() {
        XemTuoiVoChongActivity activity = Robolectric.buildActivity(XemTuoiVoChongActivity.class).setup().get();
        idleMainLooper();
        // The second spinner is the wife's year, and both spinners start at 1990.
        Spinner wife = activity.findViewById(R.id.xemtuoi_vochong_overview_spinner_year2);
        wife.setSelection(wife.getSelectedItemPosition() + 2); // 1990 -> 1992
        idleMainLooper();
        activity.findViewById(R.id.xemtuoi_vochong_overview_bt_view).performClick();
        idleMainLooper();

        // Only part of the inference text is checked, the part naming both years.
        assertTrue(text(activity, R.id.xemtuoi_laman_detail_tv_inference).contains("giữa Chồng Canh Ngọ với Vợ Nhâm Thân được"));
        assertEquals("● Chồng: Dương Thổ - Vợ: Dương Kim\n=> Thổ Sinh Kim => Tương sinh - Rất tốt",
                text(activity, R.id.xemtuoi_laman_detail_tv_vs_owner_sinhmenh));
        assertEquals("● Chồng : Khảm - Vợ: Đoài\n=> Khảm + Đoài => Họa Hại - Xấu",
                text(activity, R.id.xemtuoi_laman_detail_tv_vs_owner_cungmenh));
        // 2 (sinh mệnh) + 1 + 1 (can, chi bình) + 0 (cung) + 2 (thiên mệnh Kim sinh Thủy)
        assertEquals("6", text(activity, R.id.xemtuoi_laman_detail_tv_result_mark));
        assertEquals("Vợ chồng bạn khá hợp tuổi.", text(activity, R.id.xemtuoi_laman_detail_tv_result_text));
    }

    @Test
    public void lamAnScoresOwnerAndPartnerAndBackReturnsToTheForm() {
        XemTuoiLamAnActivity activity = Robolectric.buildActivity(XemTuoiLamAnActivity.class).setup().get();
        idleMainLooper();
        Spinner partner = activity.findViewById(R.id.xemtuoi_laman_overview_spinner_year2);
        partner.setSelection(partner.getSelectedItemPosition() + 2); // 1992
        ((Spinner) activity.findViewById(R.id.xemtuoi_laman_overview_spinner_sex2)).setSelection(1);
        // Lets the selection listeners run before the view button reads the spinners.
        idleMainLooper();
        activity.findViewById(R.id.xemtuoi_laman_overview_bt_view).performClick();
        idleMainLooper();

        assertEquals("● Bạn: Dương Thổ - Đối tác: Dương Kim\n=> Thổ Sinh Kim => Tương sinh - Rất tốt",
                text(activity, R.id.xemtuoi_laman_detail_tv_vs_owner_sinhmenh));
        // Same years as the couple test, so the same score of 6, with wording for a business
        // partner.
        assertEquals("6", text(activity, R.id.xemtuoi_laman_detail_tv_result_mark));
        assertEquals("Bạn khá hợp với đối tác.", text(activity, R.id.xemtuoi_laman_detail_tv_result_text));

        ViewPager pager = activity.findViewById(R.id.xemtuoi_laman_pager);
        assertEquals(1, pager.getCurrentItem());
        // Back on the verdict page returns the pager to the form instead of closing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void ketHonListsTheOppositeSexYearsWithinBothAgeGaps() {
        XemTuoiKetHonActivity activity = Robolectric.buildActivity(XemTuoiKetHonActivity.class).setup().get();
        idleMainLooper();
        ((Spinner) activity.findViewById(R.id.xemtuoi_kethon_overview_spinner_greater)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.xemtuoi_kethon_overview_spinner_less)).setSelection(3);
        // Lets the spinner selections reach the activity before the button reads them.
        idleMainLooper();
        activity.findViewById(R.id.xemtuoi_kethon_overview_bt_view).performClick();
        idleMainLooper();

        // A man born 1990, partners up to 2 years older and 3 younger: women born 1988 to 1993.
        RecyclerView list = activity.findViewById(R.id.xemtuoi_kethon_detail_recyclerview);
        // A TreeSet drops repeated years and sorts them. All years have four digits, so string
        // order is the same as numeric order.
        TreeSet<String> years = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bindRow(list, i);
            years.add(text(row, R.id.item_xemtuoi_kethon_detail_tv_year_number));
            // For a man, every listed row is for a woman.
            assertEquals("Nữ", text(row, R.id.item_xemtuoi_kethon_detail_tv_sex));
        }
        assertEquals("[1988, 1989, 1990, 1991, 1992, 1993]", years.toString());
        // Row 0 is bound again so its lunar name and rate can be read.
        View first = bindRow(list, 0);
        assertEquals("Tân Mùi", text(first, R.id.item_xemtuoi_kethon_detail_tv_year_lunar));
        assertEquals("7/10", text(first, R.id.item_xemtuoi_kethon_detail_tv_rate));
    }
}
