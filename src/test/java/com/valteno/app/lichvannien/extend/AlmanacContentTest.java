/*
 * Opens almanac screens that read bundled content and checks what they show after a tap. Each
 * activity is built by Robolectric, and its posted work is run with idleMainLooper or waited on
 * with waitForText. Where a tap starts another screen, the started intent is taken from the shadow
 * and the next activity is built from it by hand, since Robolectric records launches instead of
 * performing them.
 */
package com.valteno.app.lichvannien.extend;

import static com.valteno.app.lichvannien.Screens.findText;
import static com.valteno.app.lichvannien.Screens.row;
import static com.valteno.app.lichvannien.Screens.text;
import static com.valteno.app.lichvannien.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.tet.TetActivity;
import com.valteno.app.lichvannien.extend.tuvi.TuViActivity;
import com.valteno.app.lichvannien.richinfo.RichInfoDetailActivity;
import com.valteno.app.lichvannien.richinfo.RichInfoOverViewActivity;
import com.valteno.app.lichvannien.tuvi.TuviOverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The almanac screens that show bundled content: the Tết handbook (common.sqlite), RichInfo topics
 * (richinfo.sqlite), the Tử Vi pages (tuvi/ assets, read through the app's cipher) and the Tử Vi hub.
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacContentTest {

    @Test
    public void aTetHandbookEntryOpensFromTheList() {
        TetActivity activity = Robolectric.buildActivity(TetActivity.class).setup().get();
        // Runs the work that setup posted, so the list holds its entries before they are counted.
        idleMainLooper();
        ListView list = activity.findViewById(R.id.handbook_list_listview);
        assertEquals(5, list.getAdapter().getCount());

        // The click goes through the list's item listener; idling after it lets the detail screen
        // fill.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleMainLooper();

        assertEquals("Dọn nhà đón Tết", text(activity, R.id.handbook_tv_title));
        // "[1]" numbers the pieces and "*" breaks a line.
        assertEquals("1. Những ngày cuối năm cả nhà cùng dọn dẹp.\n\n2. Quét dọn, lau bàn thờ tổ tiên.\n"
                        + "Sắp xếp lại đồ đạc cho gọn gàng.\n\n3. Bỏ đi đồ hỏng, đồ không dùng tới.\n\n"
                        + "4. Trang trí nhà bằng hoa đào, hoa mai.\n\n",
                text(activity, R.id.handbook_detail_tv_content));
    }

    @Test
    public void aRichInfoArticleOpensFromItsList() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RichInfoOverViewActivity.class)
                .putExtra("host", "phong-tuc").putExtra("title", "Phong Tục Việt");
        RichInfoOverViewActivity overview = Robolectric.buildActivity(RichInfoOverViewActivity.class, open).setup().get();
        // The child topics are the tabs; the first one lists its articles.
        View article = waitForText(overview, "Lễ ăn hỏi");
        assertNotNull(article);
        // A second child topic, found as a tab, shows that the overview lists more than the first.
        assertNotNull(findText(overview.getWindow().getDecorView(), "Nhà mới"));

        row(article).performClick();
        Intent detail = shadowOf(overview).getNextStartedActivity();
        assertEquals(RichInfoDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Built from the very intent the overview started, so any extras it carries reach the
        // detail screen.
        RichInfoDetailActivity page = Robolectric.buildActivity(RichInfoDetailActivity.class, detail).setup().get();
        // The body arrives asynchronously, so the test waits for a known sentence before reading
        // the title.
        assertNotNull(waitForText(page, "Số tráp thường là số lẻ."));
        assertEquals("Lễ ăn hỏi", text(page, R.id.richinfo_detail_tv_title));
        assertNotNull(findText(page.getWindow().getDecorView(), "Nhà trai mang lễ vật đặt trong tráp sang nhà gái."));
    }

    @Test
    public void aTuViPageOpensForAYearAndSex() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TuViActivity.class).putExtra("type", "trondoi");
        TuViActivity activity = Robolectric.buildActivity(TuViActivity.class, open).setup().get();
        idleMainLooper();
        ((Spinner) activity.findViewById(R.id.tuvi_spinner_sex)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.tuvi_spinner_year)).setSelection(1992 - 1903);
        // Idling lets both selection listeners run and the page load into the WebView.
        idleMainLooper();

        // tuvi/trondoi/9x.html, deciphered with the screen's key.
        WebView web = activity.findViewById(R.id.tuvi_webview);
        // The shadow keeps the last loadDataWithBaseURL call, so the page's markup is read as the
        // data string that was passed, not fetched from a URL.
        String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The whole page is the failure message, so a failure shows what was loaded instead.
        assertTrue(shown, shown.contains("Tử Vi trọn đời tuổi Nhâm Thân (nữ mạng)"));
    }

    @Test
    public void theTuViHubOpensAFeatureItLists() {
        TuviOverView hub = Robolectric.buildActivity(TuviOverView.class).setup().get();
        idleMainLooper();
        View feature = findText(hub.getWindow().getDecorView(), "Tử Vi\nTrọn Đời");
        assertNotNull(feature);

        row(feature).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(TuViActivity.class.getName(), next.getComponent().getClassName());
        // The hub hands over the same trondoi type that the Tử Vi page test opens with.
        assertEquals("trondoi", next.getStringExtra("type"));
    }
}
