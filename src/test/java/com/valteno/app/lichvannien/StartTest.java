package com.valteno.app.lichvannien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.calendar.CalendarHD;
import com.valteno.app.lichvannien.calendar.MonthActivity;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.utils.color.MaterialColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher entry, behind the checks (TestApplication): it opens the day screen with what it
 * was started with, and turns links and notifications into the route the day screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the launcher entry as the system would and returns the screen it hands over to,
     * created.
     */
    private static CalendarDay start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarDay.class.getName(), next.getComponent().getClassName());
        CalendarDay day = Robolectric.buildActivity(CalendarDay.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return day;
    }

    @Test
    public void theLauncherOpensTheDayScreenOnTheWidgetsDate() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.putExtra("day", 2).putExtra("month", 9).putExtra("year", 2024);

        CalendarDay day = start(launch);

        assertFalse(day.isFinishing());
        assertEquals(2, CalendarCenter.getInstance().dateSelection.solarDay);
        assertEquals("Tháng 9-2024", ((TextView) day.findViewById(R.id.calendar_header_month_year)).getText().toString());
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
        Context context = RuntimeEnvironment.getApplication();
        Intent tap = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        tap.putExtra("local_notify_uri", "chi-tiet");

        CalendarDay day = start(tap);

        assertEquals(CalendarHD.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }
}
