package com.valteno.app.lichvannien;

import static com.valteno.app.lichvannien.Screens.dayScreen;
import static com.valteno.app.lichvannien.Screens.launchIntent;
import static com.valteno.app.lichvannien.Screens.start;
import static com.valteno.app.lichvannien.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.calendar.CalendarHD;
import com.valteno.app.lichvannien.calendar.MonthActivity;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.app.lichvannien.note.NoteActivity;
import com.valteno.app.lichvannien.note.NoteEditActivity;
import com.valteno.utils.color.MaterialColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher entry, behind the checks (TestApplication): it opens the day screen with what it
 * was started with, and turns links and notifications into the route the day screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensTheDayScreenOnTheWidgetsDate() {
        CalendarDay day = dayScreen(2, 9, 2024);

        assertFalse(day.isFinishing());
        assertEquals(2, CalendarCenter.getInstance().dateSelection.solarDay);
        assertEquals("Tháng 9-2024", text(day, R.id.calendar_header_month_year));
        // What the application holds for the launch ran when the launcher entry was created.
        assertNotNull(MyApplication.getInstance().getAppOpenManager());
    }

    @Test
    public void aLinkOpensTheScreenItNames() {
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zglichvanien://lich-thang"));
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        CalendarDay day = start(link);

        assertEquals(MonthActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkToADialogOpensItOverTheDayScreen() {
        // A saved theme colour: the day screen does not offer the picker by itself.
        SettingsManager.getInstance().setThemeColor(MaterialColor.BLUES.getPrimaryHex());

        CalendarDay day = start(new Intent(Intent.ACTION_VIEW, Uri.parse("zglichvanien://doi-mau-theme")));

        assertTrue(day.dialog instanceof ColorPickerDialog);
        assertTrue(day.dialog.isShowing());
    }

    @Test
    public void aReminderNotificationOpensItsRoute() {
        CalendarDay day = start(launchIntent().putExtra("local_notify_uri", "chi-tiet"));

        assertEquals(CalendarHD.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());

        // The note list, a note's reminder, then the list again: each opens its own screen.
        day = start(launchIntent().putExtra("local_notify_uri", "note"));
        assertEquals(NoteActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        day = start(launchIntent().putExtra("local_notify_uri", "zglichvanien://note/1710000000000"));
        assertEquals(NoteEditActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        day = start(launchIntent().putExtra("local_notify_uri", "note"));
        assertEquals(NoteActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }
}
