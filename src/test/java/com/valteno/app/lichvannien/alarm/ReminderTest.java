/*
 * Drives the note and event reminders of AlarmScheduler under Robolectric and checks what they
 * leave behind: the JSON stored per reminder in the push_notification preferences, the alarm armed
 * on the shadow AlarmManager, and the notification posted once that alarm fires. Each test works
 * out its expected dates on its own, by walking solar days through LunarConverter.solarToLunar and
 * reading the day, month and year entries of the result. Firing is simulated with fireAlarm
 * followed by idleMainLooper. The tests then read the stored JSON again to find the reminder armed
 * for its next repeat.
 */
package com.valteno.app.lichvannien.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valteno.app.lichvannien.alarm.event.CalendarEvent;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.RichInfoDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.note.model.NoteItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import app.util.lunar.LunarConverter;

/**
 * A note's reminder: when it is set, and what happens when its alarm goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Robolectric's application, used as the Context both for scheduling and for reading alarm,
     * notification and preference state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a note at 8:30 on the given solar date with the given calendar and repeat type codes
     * and a fixed createdAt. getAlarmId is called only for its effect, before the note is
     * scheduled; a later test reads the alarmId field of a note built here.
     */
    private NoteItem note(String content, int day, int month, int year, int calendarType, int repeatType) {
        NoteItem note = new NoteItem();
        note.setDate(day, month, year);
        note.hour = 8;
        note.minute = 30;
        note.content = content;
        note.calendarType = calendarType;
        note.repeatType = repeatType;
        note.createdAt = 1700000000000L;
        note.getAlarmId();
        return note;
    }

    /**
     * Returns the one stored reminder as JSON. It asserts that the push_notification preferences
     * hold exactly one entry, so it only suits tests that schedule a single note, and it casts
     * that entry's value to a String holding a JSON object.
     */
    private JSONObject stored() throws Exception {
        Map<String, ?> all = app.getSharedPreferences("push_notification", Context.MODE_PRIVATE).getAll();
        assertEquals(1, all.size());
        return new JSONObject((String) all.values().iterator().next());
    }

    @Test
    public void lunarYearlyNoteIsRemindedOnItsNextLunarAnniversary() throws Exception {
        // 24/2/2024 is the 15th of the first lunar month.
        AlarmScheduler.scheduleNote(note("Lễ chùa", 24, 2, 2024, 0, 5), app, null);

        // The expected date is found without AlarmScheduler: starting today, step one solar day at
        // a time until the day is lunar day 15 of month 1 with a fourth entry of 0, and its 8:30
        // still lies in the future.
        Calendar expected = new GregorianCalendar();
        while (true) {
            int[] lunar = LunarConverter.solarToLunar(expected.get(Calendar.DATE), expected.get(Calendar.MONTH) + 1,
                    expected.get(Calendar.YEAR), 7.0);
            // 8:30 on the candidate day, matching the hour and minute set by note(), so today
            // qualifies only if 8:30 has not yet passed.
            Calendar at = new GregorianCalendar(expected.get(Calendar.YEAR), expected.get(Calendar.MONTH),
                    expected.get(Calendar.DATE), 8, 30);
            if (lunar[0] == 15 && lunar[1] == 1 && lunar[3] == 0 && at.getTimeInMillis() > System.currentTimeMillis()) {
                break;
            }
            expected.add(Calendar.DATE, 1);
        }
        Calendar fire = new GregorianCalendar();
        // Only year, day of year and hour are compared, so the minute and seconds of the stored
        // fireDate are not checked here.
        fire.setTimeInMillis(stored().getLong("fireDate"));
        assertEquals(expected.get(Calendar.YEAR), fire.get(Calendar.YEAR));
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), fire.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, fire.get(Calendar.HOUR_OF_DAY));
        // The message must end with the lunar date of the fire day: day and month fixed at 15/01,
        // year taken from the lunar year of that day.
        assertTrue(stored().getString("message").endsWith("15/01/" + LunarConverter.solarToLunar(
                fire.get(Calendar.DATE), fire.get(Calendar.MONTH) + 1, fire.get(Calendar.YEAR), 7.0)[2] + " (Âm Lịch)"));
    }

    @Test
    public void firedReminderShowsTheNoteAndIsArmedForItsNextRepeat() throws Exception {
        Calendar now = new GregorianCalendar();
        // Scheduled for today; whether today's 8:30 has passed or not, the test reads the actual
        // fireDate back from the store instead of assuming it.
        AlarmScheduler.scheduleNote(note("Uống thuốc buổi sáng", now.get(Calendar.DATE), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR), 1, 2), app, null);
        long fireDate = stored().getLong("fireDate");

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm on the shadow must be the one the stored JSON describes.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(fireDate, alarm.getTriggerAtMs());
        // fireAlarm sends the alarm's PendingIntent, and idling the main looper lets the resulting
        // work run before the notification and the store are read.
        shadowOf(alarmManager).fireAlarm(alarm);
        idleMainLooper();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("📒 Việc riêng: Uống thuốc buổi sáng", shown.extras.getString(Notification.EXTRA_TITLE));

        // Daily: armed again a day later.
        assertEquals(fireDate + 24 * 3600 * 1000L, stored().getLong("fireDate"));
        // The armed alarm must move on by 86,400,000 ms (24 × 3600 × 1000) as well, not only the
        // stored JSON, so the two stay in step.
        assertEquals(fireDate + 24 * 3600 * 1000L, shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void rescheduledEventsKeepTheNotesReminders() throws Exception {
        // Three days ahead, so the note's reminder is still in the future when the events are
        // rescheduled.
        Calendar next = new GregorianCalendar();
        next.add(Calendar.DATE, 3);
        NoteItem saved = note("Họp lớp", next.get(Calendar.DATE), next.get(Calendar.MONTH) + 1,
                next.get(Calendar.YEAR), 1, 1);
        // Saved to NoteDatabase as well as scheduled, so the note is both in the database and in
        // the reminder store before scheduleAllReminders runs.
        NoteDatabase.getInstance().saveNote(saved);
        AlarmScheduler.scheduleNote(saved, app, null);

        // Saving the settings schedules the calendar's events again.
        AlarmScheduler.scheduleAllReminders(app);

        // The reminder store is keyed by the note's alarm id in decimal, and that key must still
        // be present after the rescheduling.
        String noteId = String.valueOf(saved.alarmId);
        assertTrue(app.getSharedPreferences("push_notification", Context.MODE_PRIVATE).contains(noteId));
    }

    @Test
    public void eventReminderComesAtTheSetHourAndMovesOnOnceShown() throws Exception {
        // Event reminders are set for 6:15 with early reminders off; the hour and minute
        // assertions below depend on all three settings.
        SettingsManager.getInstance().setNotifyHour(6);
        SettingsManager.getInstance().setNotifyMinute(15);
        SettingsManager.getInstance().setNotifyEarly(false);
        AlarmScheduler.scheduleAllReminders(app);

        // The full moon day of every lunar month (event 6 of the shipped table).
        String id = String.valueOf(6 * 10 + 20200211);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm fullMoon = null;
        // Each scheduled alarm's PendingIntent is unwrapped to its saved Intent and matched on the
        // id extra. If several match, the last one wins; if none match, fullMoon stays null and
        // the test fails at getTriggerAtMs.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (id.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("id"))) {
                fullMoon = alarm;
            }
        }
        Calendar fire = new GregorianCalendar();
        fire.setTimeInMillis(fullMoon.getTriggerAtMs());
        int[] lunar = LunarConverter.solarToLunar(fire.get(Calendar.DATE), fire.get(Calendar.MONTH) + 1,
                fire.get(Calendar.YEAR), 7.0);
        // The alarm must land on lunar day 15 at exactly 6:15.
        assertEquals(15, lunar[0]);
        assertEquals(6, fire.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, fire.get(Calendar.MINUTE));

        shadowOf(alarmManager).fireAlarm(fullMoon);
        idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title names the lunar month of the fire day.
        assertEquals("Ngày rằm Tháng " + lunar[1],
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Then the next month's full moon, with its own title.
        JSONObject next = new JSONObject(app.getSharedPreferences("push_notification", Context.MODE_PRIVATE)
                .getString(id, null));
        // After firing, the entry stored under the same id must describe a later lunar 15th, and
        // its title must name that later month.
        fire.setTimeInMillis(next.getLong("fireDate"));
        int[] nextLunar = LunarConverter.solarToLunar(fire.get(Calendar.DATE), fire.get(Calendar.MONTH) + 1,
                fire.get(Calendar.YEAR), 7.0);
        assertEquals(15, nextLunar[0]);
        assertTrue(next.getLong("fireDate") > fullMoon.getTriggerAtMs());
        assertEquals("Ngày rằm Tháng " + nextLunar[1], next.getString("title"));
    }

    @Test
    public void lunarMonthlyReminderOnThe30thFallsOnTheLastDayOfA29DayMonth() {
        // A lunar 30th whose next month has 29 days (30 days on is the 1st again), at 8:30.
        Calendar thirtieth = new GregorianCalendar(2027, Calendar.JANUARY, 1, 8, 30);
        // Walk forward from 1 January 2027 until a lunar 30th is followed 30 days later by a lunar
        // 1st, which means the lunar month after that 30th ended on its 29th.
        while (true) {
            // Cloned because Calendar.add changes the calendar in place.
            Calendar monthOn = (Calendar) thirtieth.clone();
            monthOn.add(Calendar.DATE, 30);
            if (lunarDay(thirtieth) == 30 && lunarDay(monthOn) == 1) {
                break;
            }
            thirtieth.add(Calendar.DATE, 1);
        }
        // 23:00 on that 30th, after its 8:30 reminder, so the next firing has to come from the
        // following month.
        Calendar lateThatDay = (Calendar) thirtieth.clone();
        lateThatDay.set(Calendar.HOUR_OF_DAY, 23);

        // Example: with the 30th on day D, D+30 is a 1st, so D+29 is the 29th and last day of the
        // next month; it keeps 8:30 because it is cloned from thirtieth.
        Calendar expected = (Calendar) thirtieth.clone();
        expected.add(Calendar.DATE, 29);
        assertEquals(expected.getTimeInMillis(), AlarmScheduler.nextFireTimeOfRepeat(0, "monthly", lateThatDay, thirtieth));
    }

    /**
     * Lunar day of a solar date, taken from the first entry of solarToLunar's result.
     */
    private static int lunarDay(Calendar day) {
        return LunarConverter.solarToLunar(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), 7.0)[0];
    }

    @Test
    public void earlyEventRemindersNameTheComingLunarMonthAndTheDaysOwnGreeting() throws Exception {
        // Alarms from RichInfoDatabase indexed by slug; if a slug repeats, the event read last is
        // kept.
        Map<String, CalendarEvent> events = new HashMap<>();
        for (CalendarEvent event : RichInfoDatabase.getInstance().getAllAlarms()) {
            events.put(event.slug, event);
        }
        // Tết Đinh Mùi is 6/2/2027: the day before, the first of the month is announced for month 1.
        long beforeTet = new GregorianCalendar(2027, Calendar.FEBRUARY, 1, 12, 0).getTimeInMillis();
        // Both events are built with the same trailing arguments; only the event and the reference
        // time change between the two calls.
        JSONObject firstOfMonth = AlarmScheduler.buildAlarmJson(events.get("ngay-mung-mot"), beforeTet, 7, 0, true);
        assertEquals("Mai: Mùng một Tháng 1", firstOfMonth.getString("title"));

        // At noon on the first day of Tết its reminder is past; the second day comes with its own greeting.
        long tetNoon = new GregorianCalendar(2027, Calendar.FEBRUARY, 6, 12, 0).getTimeInMillis();
        JSONObject tet = AlarmScheduler.buildAlarmJson(events.get("tet-nguyen-dan"), tetNoon, 7, 0, true);
        assertEquals("Mùng 2 Tết", tet.getString("message"));
    }
}
