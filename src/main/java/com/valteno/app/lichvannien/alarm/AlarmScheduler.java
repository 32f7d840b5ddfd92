/*
 * Computes when reminder events and notes should next fire and passes the notification data to
 * AlarmCanceller for scheduling. scheduleAllReminders calls cancelAll and reschedules each
 * CalendarEvent through computeNextAlarm, nextAlarm, buildAlarmJson and AlarmRequest. It then
 * reschedules the notes of three years through scheduleNote. A note maps its repeat code to a loop
 * type, and nextFireTimeOfRepeat sends a past time to the daily, weekly, monthly or yearly helper.
 * Each helper rolls the time forward past the start instant, using LunarConverter and LunarYear
 * for lunar dates. A result of -1 or any non-positive fire time means no alarm is set.
 */
package com.valteno.app.lichvannien.alarm;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util.DebugLog;
import app.util.StringUtils;
import app.util.lunar.LunarConverter;
import app.util.lunar.LunarMonth;
import app.util.lunar.LunarYear;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.alarm.event.AlarmCanceller;
import com.valteno.app.lichvannien.alarm.event.AlarmRequest;
import com.valteno.app.lichvannien.alarm.event.CalendarEvent;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.RichInfoDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Computes fire times for reminder events and notes and schedules their notifications.
 */

public final class AlarmScheduler {
    
    private static final String logTag = "b";


    /** Schedule the notes of the previous, current and next year. */
    public static void scheduleNearbyNotes(Context context) {
        // today[2] is passed to getNotesForYear, so the loop asks for the years today[2]-1,
        // today[2] and today[2]+1.
        int[] today = CalendarCenter.getToday();
        Map<String, NoteItem> map  = new HashMap<>();

        for (int i = today[2] - 1; i <= today[2] + 1; i++) {
            List<NoteItem> yearNotes = NoteDatabase.getInstance().getNotesForYear(i);
            if (yearNotes == null || yearNotes.isEmpty()) {
                continue;
            }

            for (NoteItem yearNote : yearNotes) {
                // Keyed by id, so a note returned for more than one year is scheduled
                // once. Notes sharing an id collapse to the last one seen.
                map.put("" + yearNote.id, yearNote);
            }
        }

        // One canceller is shared by all notes. A note that throws is logged and the remaining
        // notes are still scheduled.
        final AlarmCanceller canceller = new AlarmCanceller((Application)context.getApplicationContext());
        for (NoteItem yearNote : map.values()) {
            try {
                scheduleNote(yearNote, context, canceller);
            } catch (Throwable e) {
                DebugLog.logErrorTagged(logTag, "Error schedule NoteItem:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Cancel all scheduled alarms and schedule all reminder events again, and the notes' reminders
     * with them.
     */
    public static void scheduleAllReminders(Context context) {

        RichInfoDatabase db = RichInfoDatabase.getInstance();

        List<CalendarEvent> events = db.getAllAlarms();

        // With no reminder events the method returns before cancelAll, so existing alarms, note
        // alarms included, stay as they are and the last-schedule time is not updated.
        if(events.isEmpty())
            return;

        Application app = (Application)context.getApplicationContext();

        AlarmCanceller canceller = new AlarmCanceller(app);

        canceller.cancelAll();

        // The time of day and the early-notify flag are read once and applied to every event.
        int hour = SettingsManager.getInstance().getNotifyHour();
        int minute = SettingsManager.getInstance().getNotifyMinute();
        boolean notifyEarly = SettingsManager.getInstance().isNotifyEarly();

        // Monthly events first
        Collections.sort(events, (itemA, itemB) -> {
            boolean monthlyA = ReminderEvent.LoopType.MONTHLY.rawValue.equals(itemA.loopType);
            boolean monthlyB = ReminderEvent.LoopType.MONTHLY.rawValue.equals(itemB.loopType);
            // When only A is monthly, Boolean.compare(true, false) with B first gives -1, so A
            // sorts ahead. Collections.sort is stable, so the order within each group is kept.
            return Boolean.compare(monthlyB, monthlyA);
        });

        for (CalendarEvent event : events) {
            if (event == null) {
                continue;
            }
            try {
                scheduleReminder(event, hour, minute, notifyEarly, context, canceller);
            } catch (Throwable ex) {
                ex.printStackTrace();
                DebugLog.logErrorTagged(logTag, "Can't schedule alarm for reminder event: " + event.toString());
            }
        }

        // The notes' reminders went with cancelAll.
        scheduleNearbyNotes(context);

        // Stamped only after every event and note has been attempted.
        AppPreferences.getDefaultInstance().setLastScheduleReminderEvent(System.currentTimeMillis());
    }
    /**
     * Schedule calendar reminder event.
     */
    public static void scheduleReminder(CalendarEvent event,
                                        int hour,
                                        int minute,
                                        boolean notifyEarly,
                                        Context context,
                                        AlarmCanceller canceller) {

        // Null means a null event, no future occurrence or a JSON failure, and in that case
        // nothing is scheduled.
        AlarmRequest alarmRequest = AlarmScheduler.computeNextAlarm(event, hour, minute, notifyEarly);
        if (alarmRequest == null) {
            return;
        }


        DebugLog.logDebugErrorTagged(logTag, "event: " + event.displayTitle + ", date: " + CalendarCenter.formatMillis(alarmRequest.getFireTime()));

        // A null canceller is allowed. A new one is then built from the application context.
        AlarmCanceller canceller1 = canceller;
        if (canceller1 == null) {
            canceller1 = new AlarmCanceller((Application) context.getApplicationContext());
        }
        canceller1.schedule(alarmRequest.toBundle());    
    }

    /** Compute next alarm for an event based on current time. */
    @Nullable
    public static AlarmRequest computeNextAlarm(@Nullable CalendarEvent event,
                                                int hour, int minute,
                                                boolean notifyEarly) {
        long nowMillis = new GregorianCalendar().getTimeInMillis();
        // Uses the current instant in the default time zone as the starting point.
        return nextAlarm(event, nowMillis, hour, minute, notifyEarly);
    }

    /**
     * Compute the next alarm for a reminder event from the supplied point in time.
     */
    @Nullable
    public static AlarmRequest nextAlarm(@Nullable CalendarEvent event,
                                          long fromMillis,
                                          int hour, int minute,
                                          boolean notifyEarly) {
        // Because fromMillis is a parameter, the occurrence can be computed from any instant, not
        // only from now.
        JSONObject json = buildAlarmJson(event, fromMillis, hour, minute, notifyEarly);
        if (json == null) {
            return null;
        }
        return AlarmRequest.fromJson(json);
    }

    /**
     * Returns fireDate's time unchanged when it is not before startDate. Otherwise it keeps
     * fireDate's time of day, moves to startDate's day and steps forward 0 to 6 days to fireDate's
     * weekday. If the result is still before start, it adds a week. Example: a Monday 08:00 event
     * with start on a Wednesday at 10:00 gives diff 2-4 = -2, then 5, so the next Monday at 08:00.
     * For a Wednesday 08:00 event, diff is 0, 08:00 is before 10:00, and the result is seven days
     * later.
     */
    public static long nextWeeklyFireTime(Calendar startDate, Calendar fireDate) {
        final long startMillis = startDate.getTimeInMillis();
        // Works on a copy, so the caller's fireDate calendar is left unchanged.
        final Calendar nextDate = GregorianCalendar.getInstance();
        nextDate.setTimeInMillis(fireDate.getTimeInMillis());
        final long fireTime = fireDate.getTimeInMillis();

        if (fireTime < startMillis) {
            int nextDayOfWeek = nextDate.get(Calendar.DAY_OF_WEEK);
            int todayDayOfWeek = startDate.get(Calendar.DAY_OF_WEEK);
            // Move to the start date, then forward to the event's weekday.
            nextDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
            nextDate.set(Calendar.DATE, startDate.get(Calendar.DATE));
            nextDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));

            int diffDays = nextDayOfWeek - todayDayOfWeek;
            if (diffDays < 0) {
                diffDays += 7;
            }

            nextDate.add(Calendar.DATE, diffDays);
            if (nextDate.getTimeInMillis() < startMillis) {
                nextDate.add(Calendar.DATE, 7);
            }

            return nextDate.getTimeInMillis();
        }

        return fireTime;
    }
    /**
     * Makes the event compute and store its next occurrence from fromMillis, then reads it back.
     * Returns null for a null event, a fire time of 0 or less, or a JSONException. Otherwise it
     * returns the notification fields with that fire time.
     */
    @Nullable
    public static JSONObject buildAlarmJson(@Nullable CalendarEvent event, long fromMillis, int hour, int minute, boolean notifyEarly) {
        if (event == null) {
            return null;
        }
        event.computeNextOccurrence(notifyEarly, fromMillis, hour, minute);
        long fireTime = event.getNextOccurrence();
        if (fireTime  <= 0) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();

            json.put("id", event.getNotificationId() + ""); // Notification identifier.
            // The event is stored as a serialized string inside the JSON, not as a nested object.
            json.put("metadata", event.toJson().toString());
            json.put("category", "event"); // Notification category.
            json.put("local_notify_uri", FeatureHost.CALENDAR_HD.host); // Local notification route URI.
            json.put("message", event.getSubtitle()); // Notification message.
            json.put("title", event.getDisplayText()); // Notification title.
            json.put("smallIcon", MyApplication.getNotificationIconName());
            json.put("largeIcon", "ic_lichvannien_noyear");

            json.put("calendar_type", event.calendarType);

            // Only ONE_DAY, MONTHLY and YEARLY map to repeat values. Any other loopType becomes
            // none.
            json.put("repeatType", toRepeatType(event.loopType));

            // Epoch milliseconds. AlarmNotificationReceiver reads this key back to decide whether
            // the alarm has expired.
            json.put("fireDate", fireTime);
            json.put("priority", "max");

            return json;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get next date trigger for yearly loop type.
     * @param startDate current date
     * @param nextDate date need to schedule
     * @param calendarType 1: solar calendar, otherwise lunar calendar
     * @return next fire time, or -1 if none was found
     */
    public static long nextYearlyFireTime(Calendar startDate, Calendar nextDate, int calendarType) {

        // Returns nextDate's time unchanged when it is not before startDate. Otherwise returns the
        // first anniversary at or after start, or -1 when the lunar month can't be found.
        long startMillis = startDate.getTimeInMillis();
        final Calendar fireDate = GregorianCalendar.getInstance();
        fireDate.setTimeInMillis(nextDate.getTimeInMillis());
        long fireTime = nextDate.getTimeInMillis();


        // If fireTime < current time
        if (fireTime < startMillis) {
            int day;
            int month;
            int year;
            int[] date;

            // Dương lịch
            if (calendarType == 1) {
                // The day and month come from the event's original date, so a clamp made below
                // never carries into the following year.
                day = nextDate.get(Calendar.DATE);
                month = nextDate.get(Calendar.MONTH) + 1;
                fireDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
                // Example: a 29 Feb event checked in 2025 becomes 28 Feb 2025, because the day is
                // clamped to the month's actual maximum.
                fireDate.set(Calendar.DATE, 1);// reset day first so changing month cannot overflow
                fireDate.set(Calendar.MONTH, month - 1);
                fireDate.set(Calendar.DATE, Math.min(day, fireDate.getActualMaximum(Calendar.DATE)));


                // Example: a 29 Feb 2024 event checked in March 2025 first gives 28 Feb 2025,
                // which has passed. DATE is reset to 1, the year goes to 2026 and the day is
                // clamped to give 28 Feb 2026.
                if (fireDate.getTimeInMillis() < startMillis) { //If still less => loop to the next year
                    fireDate.set(Calendar.DATE, 1);
                    fireDate.add(Calendar.YEAR, 1);
                    fireDate.set(Calendar.DATE, Math.min(day, fireDate.getActualMaximum(Calendar.DATE)));
                }
                return fireDate.getTimeInMillis();
            } else // Am lich
            {
                day = nextDate.get(Calendar.DATE);
                month = nextDate.get(Calendar.MONTH) + 1;
                year = nextDate.get(Calendar.YEAR);

                // date holds the lunar day, month, year and leap flag. The leap flag is compared
                // with LunarMonth.leap below.
                date = LunarConverter.solarToLunar(day, month, year);
                day = date[0];
                month = date[1];
                year = date[2];
                int leap = date[3];//is leap month

                int[] startLunarDate = LunarConverter.solarToLunar(startDate.get(Calendar.DATE), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.YEAR));
                int startYear = startLunarDate[2];

                // Example: an event in lunar 2023 with start in lunar 2025 searches 2025. When
                // both fall in lunar 2025, the search moves to 2026, since this year's date has
                // already passed.
                int posStartYear = startYear > year ? startYear : startYear + 1;


                List<LunarMonth> lunarMonths =  LunarYear.of(posStartYear).months;
                int selectedPosStartYear = -1;
                // The month must match both its number and its leap flag. If the search year has
                // no such leap month, the method returns -1 and no alarm is set.
                for (int i = 0; i < lunarMonths.size(); i++) {
                    if (lunarMonths.get(i).lunarMonth == month && lunarMonths.get(i).leap == leap) {
                        selectedPosStartYear = i;
                        break;
                    }
                }

                if (selectedPosStartYear == -1) {
                    return -1;
                }

                LunarMonth startMonthDay = lunarMonths.get(selectedPosStartYear);
                // A day past the month's length is clamped to its last day. For example, day 30 in
                // a 29-day month fires on day 29.
                int startDay = day <= startMonthDay.length ? day : startMonthDay.length;
                int[] solarDate = LunarConverter.lunarToSolar(startDay, startMonthDay.lunarMonth, startMonthDay.lunarYear, startMonthDay.leap);
                fireDate.set(solarDate[2], solarDate[1] - 1, solarDate[0]);

                if (fireDate.getTimeInMillis() < startMillis) { //If still less => loop to the next year
                    // If the date is still past, the next list entry is used only when it has the
                    // same number and leap flag. Otherwise the following lunar year is searched.
                    if (selectedPosStartYear < lunarMonths.size() - 1 && (startMonthDay = lunarMonths.get(selectedPosStartYear+1)).lunarMonth == month && startMonthDay.leap == leap) {
                        solarDate = LunarConverter.lunarToSolar(startDay, startMonthDay.lunarMonth, startMonthDay.lunarYear, startMonthDay.leap);
                        fireDate.set(solarDate[2], solarDate[1] - 1, solarDate[0]);
                    } else {
                        // This is one year after the year of the month just tried.
                        List<LunarMonth> nextLunarMonths =  LunarYear.of(startMonthDay.lunarYear + 1).months;
                        int selectedPosNextYear = -1;
                        for (int i = 0; i < nextLunarMonths.size(); i++) {
                            // This match uses the month number alone and ignores the leap flag, so
                            // the first month in the list with that number is taken.
                            if (nextLunarMonths.get(i).lunarMonth == month ) {
                                selectedPosNextYear = i;
                                break;
                            }
                        }

                        if (selectedPosNextYear == -1) {
                            return -1;
                        }

                        startMonthDay = nextLunarMonths.get(selectedPosNextYear);
                        startDay = day <= startMonthDay.length ? day : startMonthDay.length;
                        solarDate = LunarConverter.lunarToSolar(startDay, startMonthDay.lunarMonth,
                                startMonthDay.lunarYear, startMonthDay.leap);
                        fireDate.set(solarDate[2], solarDate[1] - 1, solarDate[0]);
                    }
                }
            }
            return fireDate.getTimeInMillis();
        } else {

            return fireTime;
        }
    }
    /**
     * Changes startDate itself to the next local midnight. The slot falls a whole number of
     * intervals before that midnight, at start + ((midnight - start) mod interval). interval must
     * be positive, and zero throws ArithmeticException. Example: start 22:30 with a 2 h interval
     * gives diff 90 min and 90 mod 120 = 90, so the alarm fires at 00:00.
     */
    public static long nextIntervalFireTime(long interval, Calendar startDate) {

        long startTimeInMillisecond = startDate.getTimeInMillis();

        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.add(Calendar.DATE, 1);

        long firstTime = startDate.getTimeInMillis();
        long diff = firstTime - startTimeInMillisecond;

        long nextTime = diff % interval;
        // A slot that is too close to now is pushed back by one more interval
        if (nextTime < TimeUnit.MINUTES.toMillis(60) && (nextTime < interval /3 || interval > TimeUnit.MINUTES.toMillis(60))) {
            nextTime += interval;
        }

        return startTimeInMillisecond + nextTime;
    }

    /**
     * Keeps the event's time of day on startDate's day, and moves one day on if that time has
     * passed. Example: a 07:00 event with start at 09:00 gives tomorrow at 07:00. A time not
     * before start is returned unchanged.
     */
    public static long nextDailyFireTime(Calendar startDate, Calendar nextDate) {

        long startMillis = startDate.getTimeInMillis();
        final Calendar fireDate = GregorianCalendar.getInstance();
        fireDate.setTimeInMillis(nextDate.getTimeInMillis());
        long fireTime = nextDate.getTimeInMillis();
        if (fireTime < startMillis) {

            fireDate.set(Calendar.DATE, startDate.get(Calendar.DATE));
            fireDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
            fireDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            if (fireDate.getTimeInMillis() < startMillis) {
                fireDate.add(Calendar.DATE, 1);
            }
            return fireDate.getTimeInMillis();
        }
        return fireTime;
    }

    /**
     * Returns nextDate's time unchanged when it is not before startDate. Otherwise returns the
     * event's day in the start month, or in the month after, or -1 when the lunar month can't be
     * found.
     */
    public static long nextMonthlyFireTime(Calendar startDate, Calendar nextDate, int calendarType) {

        long startMillis = startDate.getTimeInMillis();
        final Calendar fireDate = GregorianCalendar.getInstance();

        fireDate.setTimeInMillis(nextDate.getTimeInMillis());
        long fireTime = nextDate.getTimeInMillis();
        // If fireTime < current time
        if (fireTime < startMillis) {
            int day;
            int[] date;

            // Dương lịch
            if (calendarType == 1) {
                date = new int[3];
                day = nextDate.get(Calendar.DATE);

                // The day is clamped to the length of the start month. For example, the 31st in
                // April gives the 30th.
                if (day <= startDate.getActualMaximum(Calendar.DATE)) {
                    date[0] = day;
                } else {
                    date[0] = startDate.getActualMaximum(Calendar.DATE);
                }

                fireDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
                fireDate.set(Calendar.DATE, 1); // reset day first so changing month cannot overflow
                fireDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
                fireDate.set(Calendar.DATE, date[0]);

                if (fireDate.getTimeInMillis() < startMillis) { //If still less => loop to the next month
                    //Cong them 1 month
                    int[] date1 = CalendarCenter.getNextMonthDate(fireDate.get(Calendar.DATE), fireDate.get(Calendar.MONTH) + 1, fireDate.get(Calendar.YEAR));
                    fireDate.set(Calendar.YEAR, date1[2]);
                    fireDate.set(Calendar.DATE, 1);
                    fireDate.set(Calendar.MONTH, date1[1] - 1);

                    int maxDayAtMonth = fireDate.getActualMaximum(Calendar.DATE);
                    if (maxDayAtMonth >= day) {
                        fireDate.set(Calendar.DATE, day);
                    } else {
                        fireDate.set(Calendar.DATE, date1[0]);
                    }
                }

            } else // Am lich
            {
                // Only the event's lunar day, date[0], is used below. The month comes from the
                // start date.
                date = LunarConverter.solarToLunar(nextDate.get(Calendar.DATE), nextDate.get(Calendar.MONTH) + 1, nextDate.get(Calendar.YEAR));
                int[] startSolarDate = {startDate.get(Calendar.DATE), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.YEAR)};
                int[] startLunarDate = LunarConverter.solarToLunar(startDate.get(Calendar.DATE), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.YEAR));

                List<LunarMonth> lunarMonths = LunarYear.of(startLunarDate[2]).months;
                int selectedPos = -1;
                for (int i = 0; i < lunarMonths.size(); i++) {
                    LunarMonth monthInfo = lunarMonths.get(i);
                    // The leap flag is checked only for entries whose lunarYear equals the start's
                    // lunar year. That is how a leap month is told apart from the regular month
                    // with the same number.
                    if (monthInfo.lunarMonth == startLunarDate[1]
                            && (startLunarDate[2] != monthInfo.lunarYear || monthInfo.leap == startLunarDate[3])) {
                        selectedPos = i;
                        break;
                    }
                }

                if (selectedPos == -1) {
                    return -1;
                }

                LunarMonth currentMonth = lunarMonths.get(selectedPos);
                // The event's lunar day is clamped to the length of this month.
                day = date[0] <= currentMonth.length ? date[0] : currentMonth.length;
                int[] solarDate = LunarConverter.lunarToSolar(day, currentMonth.lunarMonth, currentMonth.lunarYear, currentMonth.leap);
                fireDate.set(solarDate[2], solarDate[1] - 1, solarDate[0]);

                if (fireDate.getTimeInMillis() < startMillis) { //If still less => loop to the next lunar month
                    LunarMonth nextMonth;
                    // Takes the next entry in the list, or the first month of the following lunar
                    // year after the last entry. A lunar monthly event therefore moves at most one
                    // month forward.
                    if (selectedPos < lunarMonths.size() - 1) {
                        nextMonth = lunarMonths.get(selectedPos + 1);
                    } else {
                        nextMonth = LunarYear.of(currentMonth.lunarYear + 1).months.get(0);
                    }
                    day = date[0] <= nextMonth.length ? date[0] : nextMonth.length;
                    solarDate = LunarConverter.lunarToSolar(day, nextMonth.lunarMonth, nextMonth.lunarYear, nextMonth.leap);
                    fireDate.set(solarDate[2], solarDate[1] - 1, solarDate[0]);
                }
            }
            return fireDate.getTimeInMillis();
        } else {
            return fireTime;
        }
    }

    /**
     * @param loopType
     * @return next fireDate in long format, or -1 if not fire in the future.
     */
    public static long nextFireTime(String loopType, Calendar startDate, Calendar nextDate) {
        // calendarType 1 makes monthly and yearly repeats use solar dates.
        return AlarmScheduler.nextFireTimeOfRepeat(1, loopType, startDate, nextDate);
    }

    /**
     * @param loopType
     * @return next fireDate in long format, or -1 if not fire in the future.
     */
    public static long nextFireTimeOfRepeat(int calendarType, String loopType, Calendar startDate, Calendar fireDate) {

        if ("none".equals(loopType)) {
            return -1;
        }

        long startMillis = startDate.getTimeInMillis();
        long fireTime = fireDate.getTimeInMillis();
        if (fireTime < startMillis) {

            if ("one_time".equals(loopType)) {
                // A one-time alarm up to 10 minutes late fires at once, because the start instant
                // is returned. Anything older returns -1.
                if (fireTime + TimeUnit.MINUTES.toMillis(10) > startMillis) {
                    return startMillis;
                }
                return -1;
            }
            else if ("weekly".equals(loopType)) {
                return nextWeeklyFireTime(startDate, fireDate);
            }
            else if ("daily".equals(loopType)) {
                return nextDailyFireTime(startDate, fireDate);
            }
            else if ("monthly".equals(loopType)) {
                return nextMonthlyFireTime(startDate, fireDate, calendarType);
            }
            else if ("yearly".equals(loopType)) {
                return nextYearlyFireTime(startDate, fireDate, calendarType);
            }
        }
        return fireTime;
    }

    /**
     * data must be non-null. All notes share one canceller, and a note that throws is logged
     * without stopping the rest.
     */
    public static void scheduleNotes(List<NoteItem> data, Context context, AlarmCanceller canceller) {

        AlarmCanceller canceller1 = canceller;
        if (canceller1 == null) {
            canceller1 = new AlarmCanceller((Application) context.getApplicationContext());
        }
        for (NoteItem item : data) {
            try {
                scheduleNote(item, context, canceller1);
            } catch (Throwable e) {
                DebugLog.logErrorTagged(logTag, "Error schedule NoteItem:" + e.getLocalizedMessage());
            }
        }

    }

    /**
     * Maps CalendarEvent loop names. Daily, weekly and unknown names become none. A null loopType
     * throws NullPointerException from the String switch.
     */
    public static String toRepeatType(String loopType) {
        String repeatType = "none";
        switch (loopType) {
            case "ONE_DAY":
                repeatType = "one_time";
                break;
            case "MONTHLY":
                repeatType = "monthly";
                break;
            case "YEARLY":
                repeatType = "yearly";
                break;
            default:
                break;
        }

        return  repeatType;
    }

    public static void scheduleNote(NoteItem item, Context context, AlarmCanceller canceller) {

        // The calendar starts at now and then takes the note's year, month, day, hour and minute.
        // item.month is 1-based.
        Calendar noteCal = GregorianCalendar.getInstance();
        noteCal.set(Calendar.HOUR_OF_DAY, item.hour);
        noteCal.set(Calendar.MINUTE, item.minute);
        noteCal.set(Calendar.SECOND, 0);
        noteCal.set(Calendar.DATE, item.day);
        noteCal.set(Calendar.MONTH, item.month - 1);
        noteCal.set(Calendar.YEAR, item.year);

        Calendar nowCal = GregorianCalendar.getInstance();
        String loopType = repeatTypeFromCode(item.repeatType);
        // Lunar notes (calendarType 0) repeat by their lunar date. An unmapped repeat code
        // becomes "none" and yields -1.
        long fireDate = AlarmScheduler.nextFireTimeOfRepeat(item.calendarType, loopType, nowCal, noteCal);

        // Nothing is scheduled when there is no future fire time, and an earlier alarm of the
        // note is cancelled.
        if (fireDate <= 0) {
            (canceller != null ? canceller : new AlarmCanceller((Application) context.getApplicationContext()))
                    .cancelAlarm(item.alarmId);
            return;
        }
        
        // Uses the same keys as buildAlarmJson plus playSound. The id is the alarmId, which is
        // also what cancelAlarm above is given.
        Bundle bundle = new Bundle();
        bundle.putString("id", item.alarmId + "");
        bundle.putString("category", "note");
        bundle.putString("local_notify_uri", DeepLinkRouter.buildUri(FeatureHost.NOTE.host, item.createdAt + ""));

        bundle.putString("title", NoteDatabase.getInstance().getEmoji(item.categoryId) + " " + NoteDatabase.getInstance().getCategoryDescription(item.categoryId) + ": " + item.firstLine(30));
        // Shows the fire date, in lunar form when calendarType is 0.
        bundle.putString("message", "⏰ " + formatFireDate(item.calendarType, fireDate));
        bundle.putString("smallIcon", MyApplication.getNotificationIconName());
        bundle.putString("largeIcon", "ic_main_note");
        bundle.putInt("calendar_type", item.calendarType);
        bundle.putLong("fireDate", fireDate);
        bundle.putString("priority", "max");
        bundle.putString("repeatType", loopType);
        bundle.putBoolean("playSound", true);
        AlarmCanceller canceller1 = canceller;
        if (canceller1 != null) {
            canceller1.schedule(bundle);
        } else {
            AlarmCanceller canceller2 = new AlarmCanceller((Application) context.getApplicationContext());
            canceller2.schedule(bundle);
        }
    }
    
    /**
     * Codes 1 to 5 map to one_time, daily, weekly, monthly and yearly. Any other code gives none,
     * which nextFireTimeOfRepeat turns into -1.
     */
    public static String repeatTypeFromCode(int loopCode) {
        String repeatType = "none";
        switch (loopCode) {
            case 1:
                repeatType = "one_time";
                break;
            case 2:
                repeatType = "daily";
                break;
            case 3:
                repeatType = "weekly";
                break;
            case 4:
                repeatType = "monthly";
                break;
            case 5:
                repeatType = "yearly";
                break;
            default:
                break;
        }
        return repeatType;
    }

    /**
     * calendarType 0 converts the solar fire date to lunar day, month and year and adds the (Âm
     * Lịch) suffix. Any other type prints the solar date, so 5 March 2025 gives 05/03/2025.
     */
    public static String formatFireDate(int calendarType, long fireDate) {
        String result = "";
        Calendar fires = new GregorianCalendar();
        fires.setTimeInMillis(fireDate);
        if (calendarType == 0) {
            int[] res = LunarConverter.solarToLunar(fires.get(Calendar.DATE), fires.get(Calendar.MONTH) + 1, fires.get(Calendar.YEAR));
            result = StringUtils.format("%02d/%02d/%04d (Âm Lịch)", res[0], res[1], res[2]);
        } else {
            result = StringUtils.format("%02d/%02d/%04d", fires.get(Calendar.DATE), fires.get(Calendar.MONTH) + 1, fires.get(Calendar.YEAR));
        }
        return result;
    }
}
