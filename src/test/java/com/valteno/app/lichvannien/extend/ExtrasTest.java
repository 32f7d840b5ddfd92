/*
 * Robolectric tests for screens that run on bundled data: greeting texts, prayer pages, the altar
 * check, the daily lot, palm-line texts and settings. Each test builds an activity and idles the
 * main looper so that posted work finishes. It then clicks views directly and checks text, the
 * clipboard, started intents, toasts and the SettingsManager singleton. The settings tests share
 * that singleton across activities and tests. So a test that changes a stored flag puts it back
 * before it ends.
 */
package com.valteno.app.lichvannien.extend;

import static com.valteno.app.lichvannien.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.extend.boique.BoiQueActivity;
import com.valteno.app.lichvannien.extend.cutesms.CuteSmsActivity;
import com.valteno.app.lichvannien.extend.hoatay.HoatayActivity;
import com.valteno.app.lichvannien.extend.setting.SettingActivity;
import com.valteno.app.lichvannien.extend.thocung.ThoCungActivity;
import com.valteno.app.lichvannien.extend.vankhan.VankhanActivity;
import com.valteno.utils.widget.roll.RollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * The extras that work from the bundled data: greeting SMS, prayers, altar, lots, palm lines,
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * Builds a fresh row from the adapter with no recycled view. The row shows the adapter's data
     * at that position even when the ListView has not laid out or attached any children yet.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void anSmsCategoryListsItsMessagesAndCopyPutsOneOnTheClipboard() {
        CuteSmsActivity activity = Robolectric.buildActivity(CuteSmsActivity.class).setup().get();
        // Lets main-thread work posted during setup run before the list is read, so the categories
        // are filled in.
        idleMainLooper();
        ListView categories = activity.findViewById(R.id.charge_mode_cute_sms_list_listView);
        assertEquals("Chúc mừng năm mới", ((TextView) row(categories, 0)
                .findViewById(R.id.charge_mode_cute_sms_list_item_title)).getText().toString());

        // Takes view, position and id. Position 1 picks the second category, so the details page
        // should show that category's messages.
        categories.performItemClick(row(categories, 1), 1, 1);
        idleMainLooper();

        // Choosing a category moves the pager from the category list (page 0) to the message list
        // (page 1).
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Chúc mừng sinh nhật", ((TextView) activity.findViewById(R.id.cute_sms_tv_title)).getText().toString());
        ListView messages = activity.findViewById(R.id.charge_mode_cute_sms_details_listView);
        // The chosen category holds exactly two messages in the bundled data, so a change to that
        // data breaks this count.
        assertEquals(2, messages.getAdapter().getCount());
        View first = row(messages, 0);
        String text = ((TextView) first.findViewById(R.id.charge_mode_cute_sms_detail_item_title)).getText().toString();
        assertTrue(text.startsWith("Chúc mừng sinh nhật!"));

        // Each message row has its own copy button, so clicking the one in row 0 copies that
        // message only.
        first.findViewById(R.id.charge_mode_cute_sms_detail_item_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the message after it passes through formatSms, not the raw row text.
        // The expected value is built the same way so the two can be compared.
        assertEquals(CuteSmsActivity.formatSms(text), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPrayerRowOpensItsPageAndAHeaderRowOpensNothing() throws Exception {
        VankhanActivity list = Robolectric.buildActivity(VankhanActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listview_layout_listview);

        listView.performItemClick(row(listView, 0), 0, 0);
        // Row 0 is a header. Clicking it starts no activity, so the next started intent is null.
        assertNull(shadowOf(list).getNextStartedActivity());

        // Row 14 is a prayer entry. Its click starts LocalWebViewActivity, and the intent is
        // captured here instead of being launched.
        listView.performItemClick(row(listView, 14), 14, 14);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LocalWebViewActivity.class.getName(), open.getComponent().getClassName());

        // Building the page from the captured intent gives it the same extras the list put in, and
        // those set the title and the page to load.
        LocalWebViewActivity page = Robolectric.buildActivity(LocalWebViewActivity.class, open).setup().get();
        assertEquals("Văn khấn", ((TextView) page.findViewById(R.id.webview_tv_title)).getText().toString());
        WebView webView = page.findViewById(R.id.activity_webview_local_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/vankhan/vankhan_thanlinh_thantai.html", url);
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Văn khấn Thần Tài"));
        }
    }

    @Test
    public void theAltarResultFollowsTheBirthDateAndSex() {
        ThoCungActivity activity = Robolectric.buildActivity(ThoCungActivity.class).setup().get();
        idleMainLooper();
        assertEquals("Bài trí phòng thờ", activity.phongthoTitle.getText().toString());

        // The roll takes year, month and day. The result line shows them day first, so (1990, 3,
        // 5) reads as 5/3/1990.
        activity.dateRoll.setDate(1990, 3, 5, 0);
        activity.femaleButton.performClick();
        // The result is computed only on the check button. A sex change alone leaves the shown
        // text as it was, so each change is followed by a check.
        activity.findViewById(R.id.thantai_check_bt).performClick();

        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals("Gia chủ sinh ngày: 5/3/1990", activity.solarDateText.getText().toString());
        assertEquals("Gia chủ nữ tuổi Canh Ngọ, mệnh Thổ", activity.thantaiTitle.getText().toString());

        activity.maleButton.performClick();
        activity.findViewById(R.id.thantai_check_bt).performClick();
        assertEquals("Gia chủ nam tuổi Canh Ngọ, mệnh Thổ", activity.thantaiTitle.getText().toString());
    }

    @Test
    public void aLotIsDrawnOnceADay() {
        BoiQueActivity activity = Robolectric.buildActivity(BoiQueActivity.class).setup().get();
        idleMainLooper();
        View tube = activity.findViewById(R.id.boique_overview_im_ong);
        TextView guide = activity.findViewById(R.id.boique_overview_tv_guide);

        // Tapping the tube starts the draw. Advancing the main looper three seconds runs its
        // delayed steps so that the guide text holds the drawn number.
        tube.performClick();
        idleMainLooper(3, TimeUnit.SECONDS);

        assertTrue(activity.isDrawnToday());
        String drawn = guide.getText().toString();
        // The drawn text is passed as the failure message, so a mismatch shows what was actually
        // shown.
        assertTrue(drawn, drawn.matches("Quẻ số \\d+"));
        activity.findViewById(R.id.boique_overview_bt_detail).performClick();
        idleMainLooper();
        assertEquals(drawn, ((TextView) activity.findViewById(R.id.boique_detail_tv_number_title)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.boique_detail_tv_poetics)).getText().toString().isEmpty());

        // A second tap on the same day does not draw. It only shows a toast that starts with the
        // refusal text.
        tube.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hôm nay quý khách đã rút quẻ"));

        // Opened again the same day, the screen shows the same lot and still refuses a new one.
        BoiQueActivity again = Robolectric.buildActivity(BoiQueActivity.class).setup().get();
        // A new instance reads the stored draw, so its guide shows the same number. Three more
        // seconds after another tap leave that number as it was.
        idleMainLooper();
        assertEquals(drawn, ((TextView) again.findViewById(R.id.boique_overview_tv_guide)).getText().toString());
        again.findViewById(R.id.boique_overview_im_ong).performClick();
        idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(drawn, ((TextView) again.findViewById(R.id.boique_overview_tv_guide)).getText().toString());
    }

    @Test
    public void thePalmLineTextsAreListed() {
        HoatayActivity activity = Robolectric.buildActivity(HoatayActivity.class).setup().get();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.hoatay_listview)).getAdapter();
        // The list has 11 entries, and position 5 holds the text that starts with its own count of
        // five.
        assertEquals(11, adapter.getCount());
        assertTrue(adapter.getItem(5).toString().startsWith("5 hoa tay"));
    }

    @Test
    public void theSwipePreviewTakesTheDayPagesProportions() {
        // What the day screen records once its page is measured.
        MyApplication.setOverrideSize(400, 600);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idleMainLooper();
        View pager = activity.findViewById(R.id.setting_jazzy_pager);
        // The pager's size is set in code from the overridden 400 by 600 size. The width must be
        // positive and the height is width * 3 / 2 in integer arithmetic, so a width of 300 gives
        // 450, the same 2:3 shape as 400 by 600.
        assertTrue(pager.getLayoutParams().width > 0);
        assertEquals(pager.getLayoutParams().width * 3 / 2, pager.getLayoutParams().height);
    }

    @Test
    public void aChangedSettingSurvivesReopeningTheScreen() throws Exception {
        // Both checkboxes start checked on a fresh install. The test unchecks them and moves the
        // hour roll to item 3 before saving.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        CheckBox sync = activity.findViewById(R.id.setting_check_setting_sync);
        CheckBox solar = activity.findViewById(R.id.setting_check_notify_solar);
        assertTrue(sync.isChecked());
        assertTrue(solar.isChecked());
        sync.setChecked(false);
        solar.setChecked(false);
        ((RollView) activity.findViewById(R.id.setting_notify_hour)).setCurrentItem(3);

        activity.findViewById(R.id.setting_save).performClick();
        // The save finishes after the click returns, so the test waits for the screen to start
        // finishing instead of asserting at once.
        await("the screen closes once saved", activity::isFinishing);
        assertEquals("Lưu cài đặt thành công", ShadowToast.getTextOfLatestToast());
        // Roll item 3 is stored as notify hour 8. The test checks both sides: the singleton here
        // and the roll position after reopening.
        assertEquals(8, SettingsManager.getInstance().getNotifyHour());

        // A new activity reads the saved settings again, so unchecked boxes and roll item 3 show
        // that the values were stored and not only held by the first instance.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.setting_check_setting_sync)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.setting_check_notify_solar)).isChecked());
        assertEquals(3, ((RollView) reopened.findViewById(R.id.setting_notify_hour)).getCurrentItem());
    }

    @Test
    public void savingWithoutClosingTakesTheProgressAwayAgain() {
        // Unchecking close-after-save keeps the screen open after saving. This stored setting is
        // put back at the end of the test.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.setting_check_setting_save)).setChecked(false);

        activity.findViewById(R.id.setting_save).performClick();
        // Waits for the success toast, because the save finishes after the click returns.
        await("the save is reported", () -> "Lưu cài đặt thành công".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The progress dialog shown while saving must be dismissed once the save is reported, even
        // though the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The settings outlive the test.
        SettingsManager.getInstance().setCloseAfterSaved(true);
    }
}
