/*
 * Keeps one shared selection of a solar date, with its alarm-note count from NoteDatabase and a
 * list of custom photo settings stored there as JSON, beside static Gregorian date helpers.
 * getInstance builds the object; the constructor creates a main-thread Handler, starts the photo
 * load and creates an empty CalendarDate, and then setDateAndRefresh selects today. The date
 * setters write dateSelection and noteCount, and refresh restarts the ClockTicker, whose listener
 * copies the tick's time into the selection and then calls the refresh listener. The static
 * helpers take months as 1–12 and return arrays ordered {day, month, year, weekday}, with weekday
 * 0 for Monday through 6 for Sunday.
 */
package com.valteno.app.lichvannien.data;

import android.os.Handler;
import android.os.Looper;

import app.util.StringUtils;
import app.util.lunar.LunarConverter;
import app.util.lunar.LunarYear;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.app.lichvannien.photo.PhotoSettings;
import com.valteno.app.lichvannien.timing.ClockTicker;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder of the selected date, its note count and the custom photo list. Its ticker
 * keeps the selection's time of day current and notifies the refresh listener.
 */
public final class CalendarCenter {
    /**
     * Volatile, so the unlocked first null check in getInstance sees the reference written inside
     * the synchronized block.
     */
    private static volatile CalendarCenter instance;
    /**
     * Public and mutable; loadCustomPhotos replaces its contents on the main thread, and
     * persistCustomPhotos writes it back under the same "custom_photos" key.
     */
    public final List<PhotoSettings> customPhotos = new ArrayList<>();
    /**
     * One ticker for the object's lifetime: refresh stops it, adds a listener and starts it again,
     * while stopObserving and release stop it.
     */
    private final ClockTicker dateObserver = new ClockTicker();
    /**
     * HTML escaping is off, so characters such as <, > and & are written literally into the stored
     * photo JSON.
     */
    private final Gson gson;
    /**
     * Holds only the day of the month, read once in initialize and never updated afterwards.
     */
    public int today;
    public CalendarDate dateSelection;
    /**
     * Written synchronously by setDate and the moveTo methods, but from an io thread by
     * refreshAsync.
     */
    public int noteCount;
    /**
     * Bound to the main looper, so the photo list is only replaced on the main thread.
     */
    private Handler handler;
    private OnRefreshListener refreshListener;

    private CalendarCenter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        this.gson = gsonBuilder.create();
        // gson must be assigned first, because the photo load started here parses with it.
        initialize();
    }

    /**
     * Static Initialize.
     * The instance is set to today's date when it is first created.
     *
     * @return shared instance
     */
    public static CalendarCenter getInstance() {
        if (instance == null) {

            synchronized (CalendarCenter.class) {
                if (instance == null) {
                    instance = new CalendarCenter();
                    // Passing -1 for all three fields selects today and starts the ticker before
                    // the first caller gets the instance.
                    instance.setDateAndRefresh(-1, -1, -1);
                }

            }

        }
        return instance;


    }

    /**
     * Difference of dates
     * <p/>
     * Date1: date to compare with date2
     * Date2: date to compare with date1
     *
     * @return {year, month, day, after}
     */

    public static int[] getDateDifference(Calendar date1, Calendar date2) {
        // The sign is 1 when date1 is strictly earlier; equal dates give -1 with all other fields
        // 0.
        boolean dateCompare = date1.before(date2);

        // After the swap below, date1 is always the earlier date, so every field comes out
        // non-negative.
        int symbol = (dateCompare) ? 1 : -1;
        if (symbol == -1) {
            Calendar tempDate = date1;
            date1 = date2;
            date2 = tempDate;
        }

        final int d1 = date1.get(Calendar.DATE);
        final int m1 = date1.get(Calendar.MONTH);
        final int y1 = date1.get(Calendar.YEAR);

        final int d2 = date2.get(Calendar.DATE);
        int m2 = date2.get(Calendar.MONTH);
        int y2 = date2.get(Calendar.YEAR);

        int d3 = d2 - d1;
        if (d3 < 0) { //borrow days from month
            // A day borrow uses the length of date1's month; for example, 31 January to 1 March
            // gives d3 = (31 - 31) + 1 = 1 and m2 = 1, so m3 = 1 and the result is {0, 1, 1, 1}.
            d3 = (date1.getActualMaximum(Calendar.DAY_OF_MONTH) - d1) + d2;
            m2 -= 1;
        }
        int m3 = m2 - m1;
        if (m3 < 0) { //borrow months from year
            m3 = (m3 + 12);
            y2 -= 1;
        }
        int y3 = y2 - y1;
        return new int[]{y3, m3, d3, symbol};
    }

    /**
     * Difference of date + time
     * <p/>
     * Date1: date to compare with date2
     * Date2: date to compare with date1
     *
     * @return {year, month, day, hour, minute, second, after}
     */
    public static int[] getDateTimeDifference(Calendar date1, Calendar date2) {
        boolean dateCompare = date1.before(date2);

        // The sign is the reverse of getDateDifference: -1 when date1 is earlier and 1 otherwise,
        // yet both branches still leave date1 as the earlier date.
        int symbol = (dateCompare) ? -1 : 1;
        if (symbol == 1) {
            Calendar tempDate = date1;
            date1 = date2;
            date2 = tempDate;
        }

        final int s1 = date1.get(Calendar.SECOND);
        final int mi1 = date1.get(Calendar.MINUTE);
        final int h1 = date1.get(Calendar.HOUR_OF_DAY);

        final int d1 = date1.get(Calendar.DATE);
        final int m1 = date1.get(Calendar.MONTH);
        final int y1 = date1.get(Calendar.YEAR);

        final int s2 = date2.get(Calendar.SECOND);
        int mi2 = date2.get(Calendar.MINUTE);
        int h2 = date2.get(Calendar.HOUR_OF_DAY);

        int d2 = date2.get(Calendar.DATE);
        int m2 = date2.get(Calendar.MONTH);
        int y2 = date2.get(Calendar.YEAR);

        // Each unit borrows from the next larger one; 10:59:50 to 11:00:10 on the same day gives
        // s3 = 20 with mi2 = -1, then mi3 = -1 - 59 + 60 = 0 with h2 = 10, so h3 = 0 and 20
        // seconds remain.
        int s3 = s2 - s1;
        if (s3 < 0) { //borrow seconds from minutes
            s3 = (s3 + 60);
            mi2 -= 1;
        }
        int mi3 = mi2 - mi1;
        if (mi3 < 0) { //borrow minutes from hours
            mi3 = (mi3 + 60);
            h2 -= 1;
        }
        int h3 = h2 - h1;
        if (h3 < 0) { //borrow hours from days
            h3 = (h3 + 24);
            d2 -= 1;
        }
        int d3 = d2 - d1;
        if (d3 < 0) { //borrow days from month
            d3 = (date1.getActualMaximum(Calendar.DAY_OF_MONTH) - d1) + d2;
            m2 -= 1;
        }
        int m3 = m2 - m1;
        if (m3 < 0) { //borrow months from year
            m3 = (m3 + 12);
            y2 -= 1;
        }
        int y3 = y2 - y1;
        return new int[]{y3, m3, d3, h3, mi3, s3, symbol};
    }

    /**
     * Date and time difference
     * <p/>
     * Date1: date to compare with date2
     * Date2: date to compare with date1
     *
     * @return {day, hour, minute, second, after}
     */

    public static int[] getElapsedTime(Calendar date1, Calendar date2) {
        boolean dateCompare = date1.before(date2);

        int symbol = (dateCompare) ? 1 : -1;
        if (symbol == 1) {
            Calendar tempDate = date1;
            date1 = date2;
            date2 = tempDate;
        }
        // The swap has no effect on the result because the absolute difference is taken; days are
        // fixed 24-hour blocks, and leftover milliseconds are dropped.
        long interval = Math.abs(date1.getTimeInMillis() - date2.getTimeInMillis());
        // For example, 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second.
        int days = (int) (interval / TimeUnit.DAYS.toMillis(1));
        interval -= TimeUnit.DAYS.toMillis(days);
        int hours = (int) (interval / TimeUnit.HOURS.toMillis(1));
        interval -= TimeUnit.HOURS.toMillis(hours);
        int minutes = (int) (interval / TimeUnit.MINUTES.toMillis(1));
        interval -= TimeUnit.MINUTES.toMillis(minutes);
        int seconds = (int) (interval / TimeUnit.SECONDS.toMillis(1));
        return new int[]{days, hours, minutes, seconds, symbol};
    }

    /**
     * Days elapsed
     * <p/>
     * Date1: date to compare with date2
     * Date2: date to compare with date1
     *
     * @return {days, after}
     */
    public static int[] getDaysBetween(Calendar date1, Calendar date2) {
        boolean dateCompare = date1.before(date2);

        int symbol = (dateCompare) ? 1 : -1;

        if (symbol == -1) {
            Calendar tempDate = date1;
            date1 = date2;
            date2 = tempDate;
        }

        // Both Calendar arguments are changed in place to midnight, so callers must pass copies if
        // they still need the times.
        date1.set(Calendar.HOUR_OF_DAY, 0);
        date1.set(Calendar.MINUTE, 0);
        date1.set(Calendar.SECOND, 0);
        date1.set(Calendar.MILLISECOND, 0);
        date2.set(Calendar.HOUR_OF_DAY, 0);
        date2.set(Calendar.MINUTE, 0);
        date2.set(Calendar.SECOND, 0);
        date2.set(Calendar.MILLISECOND, 0);

        long interval = Math.abs(date2.getTimeInMillis() - date1.getTimeInMillis());
        // The conversion truncates, so only whole 24-hour spans count.
        int d = (int) (TimeUnit.DAYS.convert(interval, TimeUnit.MILLISECONDS));

        return new int[]{d, symbol};
    }

    /**
     * Next Day && information
     *
     * @return day (1 - 31), month (1- 12), year (1900-...)
     */

    public static int[] getNextDay(int day, int month, int year) {
        int[] nextDate = new int[4];

        // Its time of day stays at the current time; only the date fields are set below.
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();

        GregorianCalendar currentC = (GregorianCalendar) c.clone();

        c.set(year, month - 1, day);

        // Lenient rollover crosses month and year ends, so 31 December becomes 1 January of the
        // next year.
        c.add(Calendar.DATE, 1);

        nextDate[0] = c.get(Calendar.DAY_OF_MONTH);
        nextDate[1] = (c.get(Calendar.MONTH) + 1);
        nextDate[2] = c.get(Calendar.YEAR);
        nextDate[3] = toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK));
        return nextDate;
    }

    public static int getTodayKey() {
        int[] todayArr = getToday();
        // Builds a yyyymmdd integer, so day 5 of month 3 gives year * 10000 + 305.
        return (todayArr[2] * 10000) + (todayArr[1] * 100) + todayArr[0];
    }

    private void initialize() {
        // Must exist before loadCustomPhotos runs, because the loaded list is posted through this
        // handler.
        handler = new android.os.Handler(Looper.getMainLooper());

        //Load Custom photo of Note DB
        loadCustomPhotos();
        today = getToday()[0];
        // Stays empty until setDateAndRefresh, called from getInstance, fills it.
        dateSelection = new CalendarDate();
    }

    public void setDate(int day, int month, int year, int dayOfWeek) {
        // dayOfWeek must already be Monday-based (0–6), as getWeekday and the static helpers
        // return it.
        dateSelection.setDateWithWeekday(day, month, year, dayOfWeek);
        // The note count is looked up synchronously, on the calling thread.
        noteCount = NoteDatabase.getInstance().countAlarmNotes(day, month, year, dayOfWeek);
    }

    public int[] getCurrentDate() {
        // Same order as the static helpers' results, so it can be passed straight to addDaysTo,
        // addMonthsTo or addYearsTo.
        return new int[]{
                dateSelection.solarDay,
                dateSelection.solarMonth,
                dateSelection.solarYear,
                dateSelection.weekday};
    }

    public void setDateFromYmd(int day, int month, int year) {
        // Derives the Monday-based weekday, so callers only need day, month and year.
        setDate(day, month, year, getWeekday(day, month, year));
    }

    public void refreshAsync() {
        final int[] currentDate = getCurrentDate();
        // Writes the selection's own values back to it before the note count is looked up.
        dateSelection.setDateWithWeekday(currentDate[0], currentDate[1], currentDate[2], currentDate[3]);
        // The count runs on an io thread, and refresh below starts right away without waiting for
        // it, so the first ticks may still show the old noteCount.
        Completable.defer(() -> {
            noteCount = NoteDatabase.getInstance().countAlarmNotes(currentDate[0], currentDate[1], currentDate[2], currentDate[3]);
            return Completable.complete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        refresh();
    }

    public void refresh() {
        // Stopping first keeps a single running cycle of the ticker before the new listener is
        // added and started.
        stopObserving();
        dateObserver.addListener((year, month, day, hour, minute, second) -> {
            // The tick's year, month and day are ignored; only the time of day is copied into the
            // selection.
            dateSelection.setTime(hour, minute, second);

            if (CalendarCenter.this.refreshListener != null)
                CalendarCenter.this.refreshListener.onRefresh();
        });
        dateObserver.start();
    }


    /**
     * Load custom photos from the note database
     *
     */
    public void loadCustomPhotos() {
        Completable.defer(() -> {
            // An empty default means a missing key leaves the parsed list empty, and the post
            // below then empties customPhotos.
            String photos = NoteDatabase.getInstance().getBlobValue("custom_photos", "");
            // The list is cleared and refilled on the main thread, so it mirrors the stored value
            // rather than accumulating.
            final List<PhotoSettings> loaded = new ArrayList<>();
            if (StringUtils.isNotEmpty(photos)) {
                // Inside the lambda, this is the CalendarCenter; the token subclass tells Gson to
                // build PhotoSettings elements rather than generic maps.
                ArrayList<PhotoSettings> loadedPhotos = gson.fromJson(photos, new PhotoListTypeToken(this).getType());
                // A null or empty parse result leaves loaded empty.
                if (loadedPhotos != null && loadedPhotos.size() > 0) {
                    loaded.addAll(loadedPhotos);
                }
            }
            // If parsing throws, the code never reaches this post, so customPhotos keeps its
            // earlier contents.
            handler.post(() -> {
                customPhotos.clear();
                customPhotos.addAll(loaded);
            });
            return Completable.complete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void moveToNextDay() {
        // Unlike refreshAsync, the note count here is read on the calling thread.
        final int[] date = getNextDay(dateSelection.solarDay, dateSelection.solarMonth, dateSelection.solarYear);
        dateSelection.setDateWithWeekday(date[0], date[1], date[2], date[3]);
        noteCount = NoteDatabase.getInstance().countAlarmNotes(date[0], date[1], date[2], date[3]);
    }

    public void moveToPreviousDay() {
        final int[] currentDate = getPreviousDate(dateSelection.solarDay, dateSelection.solarMonth, dateSelection.solarYear);
        dateSelection.setDateWithWeekday(currentDate[0], currentDate[1], currentDate[2], currentDate[3]);
        noteCount = NoteDatabase.getInstance().countAlarmNotes(currentDate[0], currentDate[1], currentDate[2], currentDate[3]);

    }

    public void stopObserving() {
        dateObserver.stop();
    }

    /**
     * Save custom photos to the note database
     *
     */

    public void saveCustomPhotos() {
        // Writes on the calling thread; persistCustomPhotos(true) uses the database's async write
        // instead.
        persistCustomPhotos(false);
    }

    public static int getCurrentYear() {
        return new GregorianCalendar().get(Calendar.YEAR);
    }

    //====================================
    // Calendar
    //====================================

    public static Calendar toCalendar(long timeStamp) {
        Calendar c = new GregorianCalendar();
        // The calendar uses the default time zone and locale.
        c.setTimeInMillis(timeStamp);
        return c;
    }

    //====================================
    // TIME
    //====================================

    public static String getDefaultTimeZoneCode() {
        String timeZone = TimeZone.getDefault().getID();
        // The offset is taken at the current instant, so it includes any daylight-saving shift in
        // effect.
        return getTimeZoneCode(timeZone);
    }

    /**
     * Previous day
     *
     * @return day (1 - 31), month (1- 12), year (1900-...)
     */
    public static int[] getPreviousDate(int day, int month, int year) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();
        c.set(year, month - 1, day);
        // Lenient rollback, so 1 March in a leap year gives 29 February.
        c.add(Calendar.DATE, -1);
        return new int[]{
                c.get(Calendar.DAY_OF_MONTH),
                (c.get(Calendar.MONTH) + 1),
                c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))};
    }


    /**
     * Previous monnth and min date
     * <p/>
     * Lưu ý, một số tháng có thể không có đủ ngày tối đa
     *
     * @param dayOfMonth  day
     * @param month month
     * @param year  year (1900), (1902), ...
     * @return day of month, month , year
     */
    public static int[] getPreviousMonthDate(int dayOfMonth, int month, int year) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();
        // The date is set first so the year and month read below come from the calendar.
        c.set(year, month - 1, dayOfMonth);

        if (month == 1) { // 1 Jan
            // December of the previous year
            c.set(c.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1);
            int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The day is clamped to the target month's length, so 31 March gives the last day of
            // February.
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth >= maxDay ? maxDay : dayOfMonth);
        } else {
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - 1, 1);
            int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth >= maxDay ? maxDay : dayOfMonth);
        }
        return new int[]{
                c.get(Calendar.DAY_OF_MONTH),
                (c.get(Calendar.MONTH) + 1),
                c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))};
    }

    /**
     * Next month and min date
     * <p/>
     * Lưu ý, một số tháng có thể không có đủ ngày tối đa
     *
     * @param dayOfMonth  day
     * @param month month
     * @param year  year (1900), (1902), ...
     * @return day of month, month , yea
     */

    public static int[] getNextMonthDate(int dayOfMonth, int month, int year) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();
        c.set(year, month - 1, dayOfMonth);

        if (month == 12) { // if Dec, move to Jan next year
            // d is read back from the calendar, so it is the day after any lenient normalisation.
            int d = c.get(Calendar.DAY_OF_MONTH);
            c.set(c.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
            int nextMorexDay = c.getActualMaximum(Calendar.DAY_OF_MONTH); // day for next month
            // The clamp keeps the day within the new month, so 31 January gives 28 or 29 February.
            c.set(Calendar.DAY_OF_MONTH, d >= nextMorexDay ? nextMorexDay : d);
        } else {
            int d = c.get(Calendar.DAY_OF_MONTH);
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
            int nextMorexDay = c.getActualMaximum(Calendar.DAY_OF_MONTH); // day for next month
            c.set(Calendar.DAY_OF_MONTH, d >= nextMorexDay ? nextMorexDay : d);
        }

        return new int[]{
                c.get(Calendar.DAY_OF_MONTH),
                (c.get(Calendar.MONTH) + 1),
                c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))
        };
    }


    //===========================================
    // TIME BASED

    public static String getNowKey() {
        // Local date and time in yyyyMMdd-HHmmss form.
        return formatCalendar(GregorianCalendar.getInstance());
    }


    public static int[] getToday() {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();
        return new int[]{
                c.get(Calendar.DAY_OF_MONTH),
                (c.get(Calendar.MONTH) + 1),
                c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))
        };
    }

    /**
     * moves a date
     * <p/>
     * Lưu ý, một số tháng có thể không có đủ ngày tối đa
     *
     * @param dayOfMonth  day, 1..31
     * @param month month of year , 1..12
     * @param year  year  (1902, 2015, ...)
     * @param count number of month to move (- for previous, + for next)
     */
    public static int[] addMonths(int dayOfMonth, int month, int year, int count) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();

        // Starting from day 1 keeps Calendar.add from carrying a long month's last day into the
        // month after the target.
        c.set(year, month - 1, 1); // move to first day of month
        // Negative counts move backwards and cross year boundaries, so a count of -13 goes back
        // one year and one month.
        c.add(Calendar.MONTH, count);
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, 31 January plus 1 month clamps to the last day of February.
        int add = dayOfMonth >= lastDay ? lastDay : dayOfMonth;
        c.set(Calendar.DAY_OF_MONTH, add);
        return new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))};
    }

    public static int[] addMonthsTo(int[] d, int months) {
        // d must be ordered {day, month, year, ...}, as getCurrentDate and the static helpers
        // return it.
        return addMonths(d[0], d[1], d[2], months);
    }

    public static int getLunarDateKey(int day, int month, int year, int leap) {
        LunarYear leapInfo = LunarYear.of(year);
        // A year that LunarYear cannot describe yields key 0.
        if (leapInfo == null) return 0;
        int leapMonth = leapInfo.getLeapMonth();
        int monthIndex = month;
        // A leap month of -1 means the year has none, so month is used unchanged and leap is
        // ignored.
        if (leapMonth != -1) {
            if (month > leapMonth) {
                // months after the leap month move up by one index
                leap = 1;
            } else if (month != leapMonth) {
                leap = 0;
            }
            monthIndex += leap;
        }
        // With leap month 4: month 3 gives index 3, month 4 with leap 1 gives 5, and month 5 gives
        // 6, so index 13 is possible and the key is year * 10000 + index * 100 + day.
        return (year * 10000) + (monthIndex * 100) + day;
    }

    public static int getTodayLunarKey() {
        int[] today = getToday();

        int[] lunarDate = LunarConverter.solarToLunar(today[0], today[1], today[2], 7.0);

        // The converter's array is read as {day, month, year, leap}, the same order as
        // getLunarDateKey's parameters.
        return getLunarDateKey(lunarDate[0], lunarDate[1], lunarDate[2], lunarDate[3]);
    }


    public static String formatCalendar(Calendar c) {
        // Locale.US keeps the digits ASCII, so the keys sort and compare as plain strings.
        return String.format(Locale.US, "%04d%02d%02d-%02d%02d%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public static String formatMillis(long tms) {
        Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(tms);
        return formatCalendar(c);
    }

    /**
     * moves a date
     */
    public static int[] addYears(int dayOfMonth, int month, int year, int count) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();
        // Day 1 before adding keeps the month from rolling over, and the clamp below turns 29
        // February plus one year into 28 February.
        c.set(year, month - 1, 1);

        c.add(Calendar.YEAR, count);
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int add = dayOfMonth >= lastDay ? lastDay : dayOfMonth;
        c.set(Calendar.DAY_OF_MONTH, add);
        return new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))};
    }

    public static String getTimeZoneCode(String timeZoneName) {
        int offset = getTimeZoneOffset(timeZoneName);
        return getOffsetCode(offset);
    }

    public static String getOffsetCode(int offset) {
        // Condensed form: the result starts with "_" for negative offsets and "__" otherwise.
        return formatOffset(offset, true);
    }

    public static int[] addYearsTo(int[] d, int years) {
        return addYears(d[0], d[1], d[2], years);
    }

    public static String formatHourMinute(int hour, int minute) {

        // For example, hour 3, minute 5 gives "03_05".
        return String.format(Locale.US, "%02d_%02d", hour, minute);
    }

    //====================================
    // Calendar DATA

    /**
     * get weekday
     *
     * @return index in int (0-6), 0-> monday, 6-> sunday
     */

    public static int getWeekday(int d, int m, int y) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();
        // The month argument is 1-based and converted to Calendar's 0-based month here.
        c.set(y, m - 1, d);

        int dayConstant = c.get(Calendar.DAY_OF_WEEK);
        return toMondayBasedWeekday(dayConstant);
    }

    public static int[] addDays(int dayOfMonth, int month, int year, int count) {
        GregorianCalendar c = (GregorianCalendar) GregorianCalendar.getInstance();

        c.set(year, month - 1, dayOfMonth);
        // Negative counts go backwards; lenient rollover handles month and year changes.
        c.add(Calendar.DATE, count);

        return new int[]{
                c.get(Calendar.DAY_OF_MONTH),
                (c.get(Calendar.MONTH) + 1),
                c.get(Calendar.YEAR),
                toMondayBasedWeekday(c.get(Calendar.DAY_OF_WEEK))

        };
    }

    public static int[] addDaysTo(int[] d, int days) {
        return addDays(d[0], d[1], d[2], days);
    }

    public static String formatDate(int dayOfMonth, int month, int year) {
        return formatDate(dayOfMonth, month, year, false);
    }

    public static String formatDate(int dayOfMonth, int month, int year, boolean includeLunar) {

        // The lunar form adds a literal "+" after the month, so 5, 3, y gives "05/03+/y"; this
        // uses the default locale, unlike the Locale.US formats.
        String lunarString = includeLunar ? "%02d/%02d+/%d" : "%02d/%02d/%d";
        return String.format(lunarString, dayOfMonth, month, year);
    }

    public static String formatTime(int hour, int min) {

        return StringUtils.format("%02d:%02d", hour, min);
    }

    /**
     * Get date key
     *
     * @return key in yyyymmdd form
     */
    public static int getDateKey(int day, int month, int year) {
        // Day and month must be in 1–31 and 1–12, or the fields overlap; keys in range order the
        // same way as the dates.
        return (year * 10000) + (month * 100) + day;
    }

    /**
     * Re-format week day index: is (1 - 7) => (0 -6)
     *
     * @param weekDayIndex week day  (1 - 7),  example: sunday = 1, monday = 2, ....
     */
    public static int toMondayBasedWeekday(int weekDayIndex) {
        // Calendar numbers Sunday as 1, so Sunday gives -1 and wraps to 6, Monday gives 0 and
        // Saturday gives 5.
        int weekDayIn = weekDayIndex - 2;
        if (weekDayIn < 0) return 7 + weekDayIn;
        return weekDayIn;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        // Only one listener is kept; a new one replaces the old, and null stops the callbacks.
        this.refreshListener = refreshListener;
    }

    public void persistCustomPhotos(boolean async) {
        // The whole list is serialized on the calling thread, even when the write itself is async.
        String json = gson.toJson(customPhotos);
        if (async) {
            NoteDatabase.getInstance().putBlobValueAsync("custom_photos", json);
        } else {
            NoteDatabase.getInstance().putBlobValue("custom_photos", json);
        }
    }

    public void release() {
        stopObserving();
        // The next getInstance call builds a new object that loads the photos again and selects
        // today.
        instance = null;
    }

    public void setDateAndRefresh(int day, int month, int year) {
        // The given date is used only if all three fields differ from -1; any one -1 means the
        // other two are ignored.
        if (day != -1 && month != -1 && year != -1) {
            setDateFromYmd(day, month, year);
        } else {
            // no date given: use today
            int[] todayArr = getToday();
            setDate(todayArr[0], todayArr[1], todayArr[2], todayArr[3]);
        }
        refresh();
    }


    public static int getTimeZoneOffset(String tzName) {
        TimeZone tz = TimeZone.getTimeZone(tzName);
        // TimeZone.getTimeZone falls back to GMT for an unknown ID, which gives 0; the offset
        // includes daylight saving in effect now.
        return tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
    }

    public static String formatOffset(int offsetMillis, boolean condensed) {

        boolean negative = offsetMillis < 0;

        int millis = Math.abs(offsetMillis);
        int minute = 60 * 1000;
        // Seconds are dropped; -19800000 ms gives 330 minutes, that is 5 hours 30 minutes, and the
        // condensed form "_05_30".
        int offsetMinutes = millis / minute;
        int offsetHours = offsetMinutes / 60;
        offsetMinutes = offsetMinutes % 60;
        if (condensed) {
            String first = "";
            if (negative) {
                first = "_";
            } else {
                first = "__";
            }
            return String.format(Locale.US, "%s%02d_%02d", first, offsetHours, offsetMinutes);
        } else {
            // The non-condensed form has no sign, so +7 and -7 hours both give "07_00".
            return String.format(Locale.US, "%02d_%02d", offsetHours, offsetMinutes);

        }
    }


    /**
     * Source retention only, so the annotation is gone after compiling; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarType {
    }

    /**
     * Called on every ticker tick after the selection's time is updated.
     */
    public interface OnRefreshListener {

        void onRefresh();
    }
}
