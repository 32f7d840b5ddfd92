/*
 * Exercises the calendar screens, widgets and photo picker through their views under Robolectric.
 * Screens are opened through the shared Screens helpers, and the tests assert on displayed text,
 * visibility and drawable colours. Notes are inserted straight into NoteDatabase beforehand so the
 * screens have something to mark. Dialog rolls are driven by selecting items on the RollView
 * children of ZVnDateRollView, and activity results are handed over by hand through the shadows,
 * so each test fixes the order of the user's steps.
 */
package com.valteno.app.lichvannien.calendar;

import static com.valteno.app.lichvannien.Screens.await;
import static com.valteno.app.lichvannien.Screens.dayScreen;
import static com.valteno.app.lichvannien.Screens.next;
import static com.valteno.app.lichvannien.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.app.lichvannien.data.calendar.CalendarGrid;
import com.valteno.app.lichvannien.photo.PhotoSelectionActivity;
import com.valteno.app.lichvannien.widget.CalendarWidget;
import com.valteno.app.lichvannien.widget.MonthWidget;
import com.soundcloud.android.crop.Crop;

import app.util.lunar.LunarConverter;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.utils.widget.roll.RollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

/**
 * The calendar screens opened the way the app opens them, behind the checks (TestApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    /**
     * 23/3/2023 is day 2 of the leap second month of Quý Mão, a Canh Thìn day in an Ất Mão month.
     */
    @Test
    public void dayScreenShowsTheLunarDateAndCanChiOfTheChosenDay() {
        // The header and lunar panel are read from the activity itself; the weekday is read from
        // the pager page at the current item.
        CalendarDay day = dayScreen(23, 3, 2023);

        assertEquals("Tháng 3-2023", text(day, R.id.calendar_header_month_year));
        assertEquals("2", text(day, R.id.lunar_center_tv_lunarday));
        assertEquals("Tháng 2", text(day, R.id.lunar_header_tv_month));
        assertEquals("Ngày Canh Thìn", text(day, R.id.lunar_right_tv_day));
        assertEquals("Tháng Ất Mão", text(day, R.id.lunar_right_tv_month));
        assertEquals("Năm Quý Mão", text(day, R.id.lunar_right_tv_year));
        View page = day.zjPager.findViewAtPosition(day.zjPager.getCurrentItem());
        assertEquals("Thứ Năm", text(page, R.id.calendar_solar_tv_day_of_week));

        // Two swipes forward: the page shows the 25th, a Saturday, as the header does.
        day.zjPager.setCurrentItem(day.zjPager.getCurrentItem() + 1);
        day.zjPager.setCurrentItem(day.zjPager.getCurrentItem() + 1);
        idleMainLooper();
        page = day.zjPager.findViewAtPosition(day.zjPager.getCurrentItem());
        assertEquals("Thứ Bảy", text(page, R.id.calendar_solar_tv_day_of_week));
        // Lunar day 4 follows from day 2 two solar days later, within the same lunar month.
        assertEquals("4", text(day, R.id.lunar_center_tv_lunarday));
    }

    /**
     * The lunar panel of the day screen opens the day detail, which shows the same day with its
     * 28-mansion block read from common.sqlite.
     */
    @Test
    public void dayDetailShowsTheChosenDayWithItsMansion() {
        // A note on the same day makes the detail show the red note mark and a note total of 1.
        insertNote("Sinh nhật", 23, 3, 2023);
        CalendarDay day = dayScreen(23, 3, 2023);
        day.findViewById(R.id.calendar_lunar).performClick();
        CalendarHD hd = next(day, CalendarHD.class);
        // Waits for the solar line to be filled before any of the other fields are read.
        await("the day detail is shown", 10, () -> text(hd, R.id.calendar_hd_tv_solar).length() > 0);

        assertEquals("Thứ Năm 23 - 03 - 2023", text(hd, R.id.calendar_hd_tv_solar));
        assertEquals("Âm Lịch: 02 - 02 - 2023", text(hd, R.id.calendar_hd_tv_lunar));
        assertEquals("Ngày Canh Thìn - Tháng Ất Mão - Năm Quý Mão", text(hd, R.id.calendar_hd_tv_lunar_name));
        assertEquals(View.VISIBLE, hd.findViewById(R.id.calendar_hd_layout_ntbt).getVisibility());
        // Only the start of the mansion title is fixed; the rest of that text is not checked.
        assertTrue(text(hd, R.id.calendar_hd_nhithapbatu_title).startsWith("Khuê"));
        assertEquals(View.VISIBLE, hd.findViewById(R.id.calendar_hd_im_note_red).getVisibility());
        assertEquals("1", text(hd, R.id.calendar_hd_tv_note_total));
    }

    /**
     * The date picker of the day screen: turning the solar roll moves the lunar roll to the same
     * day and back, and OK takes the solar date to the day screen and on to the day detail.
     */
    @Test
    public void convertDialogTurnsSolarIntoLunarAndBack() {
        CalendarDay day = dayScreen(23, 3, 2023);
        day.findViewById(R.id.calendar_header_layout_date_picker).performClick();
        // The date picker is a dialog, taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ZVnDateRollView solar = dialog.findViewById(R.id.layout_solar_lunar_changing_solar_roll);
        ZVnDateRollView lunar = dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_roll);
        // The lunar roll starts on 2/2/2023, the lunar date of the day on screen.
        assertDate(lunar, 2023, 2, 2);

        // Lunar 20/12/2026 falls in the next solar year.
        roll(lunar, 2).setCurrentItem(2026 - 1901);
        roll(lunar, 1).setCurrentItem(12 - 1);
        roll(lunar, 0).setCurrentItem(20 - 1);
        // Setting only the lunar rolls must move the solar rolls, here across into January 2027.
        assertDate(solar, 2027, 1, 27);

        // The user turns the solar rolls (day, month, year from left to right) to 10/2/2024.
        roll(solar, 2).setCurrentItem(2024 - 1901);
        roll(solar, 1).setCurrentItem(2 - 1);
        roll(solar, 0).setCurrentItem(10 - 1);
        assertDate(solar, 2024, 2, 10);
        assertDate(lunar, 2024, 1, 1);

        // Then the lunar rolls to 15/8 of the same year (2024 has no leap month).
        roll(lunar, 1).setCurrentItem(8 - 1);
        roll(lunar, 0).setCurrentItem(15 - 1);
        // Lunar 15/8/2024 maps to 17/9/2024, which the OK button then carries to the day screen.
        assertDate(solar, 2024, 9, 17);

        dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_ok).performClick();
        idleMainLooper();
        // The header now shows September 2024, and the next started activity is the day detail.
        assertEquals("Tháng 9-2024", text(day, R.id.calendar_header_month_year));
        assertEquals(CalendarHD.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Child 0 is the day roll, child 1 the month roll and child 2 the year roll, as laid out from
     * left to right.
     */
    private static RollView roll(ZVnDateRollView view, int index) {
        return (RollView) view.getChildAt(index);
    }

    /**
     * Compares the date as one year/month/day string, so a failure shows all three parts together.
     */
    private static void assertDate(ZVnDateRollView view, int year, int month, int day) {
        assertEquals(year + "/" + month + "/" + day, view.getYear() + "/" + view.getMonth() + "/" + view.getDayOfMonth());
    }

    /**
     * The month view opened from the day screen's footer, moved by its picker to March 2023:
     * the 15th, which has a note, carries the note mark and the 16th does not.
     */
    @Test
    public void monthGridMarksADayThatHasANote() {
        insertNote("Họp lớp", 15, 3, 2023);

        CalendarDay day = dayScreen(23, 3, 2023);
        // The footer opens MonthActivity; that screen's own picker is then used to select
        // 23/3/2023.
        day.findViewById(R.id.calendar_footer_lich).performClick();
        MonthActivity month = next(day, MonthActivity.class);
        month.findViewById(R.id.month_header_layout_date_picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ZVnDateRollView) dialog.findViewById(R.id.layout_solar_lunar_changing_solar_roll)).selectDate(2023, 3, 23, 0);
        // OK on the picker moves the month view, and the test waits until its solar line shows the
        // picked date.
        dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_ok).performClick();
        await("the month shows the picked day", 10, () -> text(month, R.id.month_tv_solar).contains("23 - 03 - 2023"));

        assertEquals("Âm Lịch: 02 - 02 - 2023", text(month, R.id.month_tv_lunar));
        assertEquals("Ngày Canh Thìn - Tháng Ất Mão - Năm Quý Mão", text(month, R.id.month_tv_lunar_name));
        // The 15th has the note inserted above and must show the mark; the 16th has no note and
        // hides the mark with GONE.
        assertEquals(View.VISIBLE, cell(month, "15").findViewById(R.id.item_grid_month_im_note).getVisibility());
        assertEquals(View.GONE, cell(month, "16").findViewById(R.id.item_grid_month_im_note).getVisibility());
        // The selected day's cell stands out from the others.
        assertNotEquals(background(cell(month, "16")), background(cell(month, "23")));
    }

    /**
     * Inserts a note with only its title and solar date set.
     */
    private static void insertNote(String title, int day, int month, int year) {
        NoteItem note = new NoteItem();
        note.title = title;
        note.setDate(day, month, year);
        NoteDatabase.getInstance().insertNote(note);
    }

    /**
     * Reads the fill colour of a grid cell's root GradientDrawable; the cast fails if the
     * background is another drawable type.
     */
    private static int background(View cell) {
        return ((GradientDrawable) cell.findViewById(R.id.item_grid_month_root).getBackground()).getColor().getDefaultColor();
    }

    /**
     * Searches only the grid's currently attached child views and returns the first one whose
     * solar-day text matches. It fails with an AssertionError when none does.
     */
    private static View cell(MonthActivity month, String solarDay) {
        RecyclerView grid = month.findViewById(R.id.month_recyclerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (solarDay.equals(text(cell, R.id.item_grid_month_tv_solar))) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + solarDay);
    }

    /**
     * The day widget placed on the home screen shows today: the solar day with its weekday and
     * month, the lunar date and the can-chi.
     */
    @Test
    public void dayWidgetRendersToday() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget binds a CalendarWidget with the given layout, and getViewFor returns the
        // view it rendered.
        View widget = widgets.getViewFor(widgets.createWidget(CalendarWidget.class, R.layout.widget_calendar));

        LocalDate today = LocalDate.now();
        // Expected values are computed from today's date with LunarConverter and BaseDate rather
        // than written as fixed strings, so the test holds on any day.
        int[] lunar = LunarConverter.solarToLunar(today.getDayOfMonth(), today.getMonthValue(), today.getYear());
        assertEquals("" + today.getDayOfMonth(), text(widget, R.id.wd_solar_day));
        assertEquals("Tháng " + today.getMonthValue() + " - " + today.getYear(), text(widget, R.id.wd_month_year));
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so weekdayNames is
        // indexed from Monday at 0; for a Sunday the index is 6.
        assertEquals(BaseDate.weekdayNames[today.getDayOfWeek().getValue() - 1], text(widget, R.id.wd_weekday));
        assertTrue(text(widget, R.id.wd_lunar_date).startsWith("Âm lịch: " + lunar[0] + "/" + lunar[1]));
        // The can-chi year comes from the lunar year, the third entry of the result, not from the
        // solar year.
        int[] stemBranch = BaseDate.getYearStemBranch(lunar[2]);
        assertTrue(text(widget, R.id.wd_can_chi).endsWith("Năm " + BaseDate.stemNames[stemBranch[0]] + " "
                + BaseDate.branchNames[stemBranch[1]]));
    }

    /**
     * The month widget shows today's month with today's cell highlighted, and each cell of the
     * month carries the hoàng đạo or hắc đạo mark of its own day.
     */
    @Test
    public void monthWidgetRendersTodaysMonth() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        View widget = widgets.getViewFor(widgets.createWidget(MonthWidget.class, R.layout.widget_month));

        LocalDate today = LocalDate.now();
        assertEquals("Tháng " + today.getMonthValue() + "/" + today.getYear(), text(widget, R.id.wm_month_title));
        // A CalendarGrid set to today supplies the 42 dates that the widget's cells are compared
        // with, in the same order.
        CalendarGrid grid = new CalendarGrid();
        grid.setDate(today.getDayOfMonth(), today.getMonthValue(), today.getYear());
        Resources res = context.getResources();
        for (int j = 0; j < 42; j++) {
            BaseDate date = grid.dates.get(j);
            // Cells and their parts are looked up by resource name, wm_ plus the cell index,
            // because each of the 42 cells has its own id.
            View cell = widget.findViewById(res.getIdentifier("wm_" + j, "id", context.getPackageName()));
            // The solar day of every cell is checked; only cells of the current month go on to the
            // colour and mark checks.
            assertEquals("" + date.solarDay, text(cell, res.getIdentifier("wm_solar" + j, "id", context.getPackageName())));
            if (date.solarMonth != today.getMonthValue()) continue;
            boolean isToday = date.solarDay == today.getDayOfMonth();
            // Among cells of the current month, only today's has the background 0xFF9ACD32; the
            // cast assumes each of these cells has a ColorDrawable background.
            assertEquals(isToday, ((ColorDrawable) cell.getBackground()).getColor() == 0xFF9ACD32);
            // A dayQuality of 2 must show the hoàng đạo mark and a dayQuality of 4 the hắc đạo
            // mark; any other value shows neither.
            assertEquals("cell " + j, date.dayQuality == 2,
                    cell.findViewById(res.getIdentifier("wm_hoangdao" + j, "id", context.getPackageName())).getVisibility() == View.VISIBLE);
            assertEquals("cell " + j, date.dayQuality == 4,
                    cell.findViewById(res.getIdentifier("wm_hacdao" + j, "id", context.getPackageName())).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * A photo picked, cropped and saved for Mondays from the day screen's camera button becomes
     * the wallpaper of Mondays only; saving it again edits the same entry.
     */
    @Test
    public void wallpaperSavedForAWeekdayIsUsedOnThatDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CalendarDay day = dayScreen(20, 3, 2023);

        PhotoSelectionActivity photo = openPhotoScreen(day);
        // The picked image is a real 4×4 PNG in the app's files directory, so the file behind the
        // returned URI exists.
        File picked = new File(context.getFilesDir(), "picked.png");
        writePng(picked);
        // The pick request must come first and the crop request second; each result is handed back
        // through the shadow in that order.
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // The crop target is the EXTRA_OUTPUT URI the screen chose, and a PNG is written at that
        // path before the crop result is returned, so the file the screen expects exists.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(cropped.getPath()));
        shadowOf(photo).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        // Everyday is clicked, then Monday, then save; the assertions below require the photo to
        // apply to Monday 20/3 and not to Tuesday 21/3.
        photo.findViewById(R.id.selected_photo_cb_everyday).performClick();
        photo.findViewById(R.id.selected_photo_cb_monday).performClick();
        photo.findViewById(R.id.selected_photo_bt_save).performClick();
        backToDayScreen(day, photo);

        // The photoUri of a CalendarDate is read after setSolarDate; 20/3/2023 is the Monday and
        // 21/3/2023 the Tuesday.
        CalendarDate monday = new CalendarDate();
        monday.setSolarDate(20, 3, 2023);
        assertEquals(cropped, monday.photoUri);
        CalendarDate tuesday = new CalendarDate();
        tuesday.setSolarDate(21, 3, 2023);
        assertNull(tuesday.photoUri);

        // Opened again, the saved photo is shown and saving keeps one entry.
        photo = openPhotoScreen(day);
        photo.findViewById(R.id.selected_photo_bt_save).performClick();
        backToDayScreen(day, photo);
        // Saving again without changes must leave exactly one custom photo.
        assertEquals(1, CalendarCenter.getInstance().customPhotos.size());
        monday.setSolarDate(20, 3, 2023);
        assertEquals(cropped, monday.photoUri);

        // A save with no day ticked is refused; left so, the stored photo keeps its Monday.
        photo = openPhotoScreen(day);
        // Clicking Monday again leaves no day ticked; finish() then closes the screen without
        // handing any result to the day screen.
        photo.findViewById(R.id.selected_photo_cb_monday).performClick();
        photo.findViewById(R.id.selected_photo_bt_save).performClick();
        photo.finish();
        monday.setSolarDate(20, 3, 2023);
        assertEquals(cropped, monday.photoUri);
    }

    /**
     * The camera button must start an activity for result with request code 1001. The intent is
     * peeked rather than taken, so it stays queued.
     */
    private static PhotoSelectionActivity openPhotoScreen(CalendarDay day) {
        day.findViewById(R.id.calendar_im_camera).performClick();
        ShadowActivity.IntentForResult open = shadowOf(day).peekNextStartedActivityForResult();
        assertEquals(1001, open.requestCode);
        return next(day, PhotoSelectionActivity.class);
    }

    /**
     * Idles, checks that the photo screen finished with RESULT_OK, hands that result to the day
     * screen, then waits for CalendarCenter to hold a custom photo. Once a photo is stored, that
     * wait is met at once.
     */
    private static void backToDayScreen(CalendarDay day, PhotoSelectionActivity photo) {
        idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        shadowOf(day).receiveResult(new Intent(day, PhotoSelectionActivity.class), Activity.RESULT_OK, null);
        await("the photo is saved", 10, () -> !CalendarCenter.getInstance().customPhotos.isEmpty());
    }

    /**
     * Writes a 4×4 ARGB bitmap as PNG; the quality argument has no effect on PNG output, and
     * try-with-resources closes the stream.
     */
    private static void writePng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
