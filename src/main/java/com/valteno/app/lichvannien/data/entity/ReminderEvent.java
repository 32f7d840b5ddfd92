/*
 * Models a reminder or holiday event anchored to a Calendar instant, keeping that solar instant
 * and a display date (year, month, day) that is lunar when calendarType is 0 and solar otherwise.
 * create parses a text date-time into the calendar, and the constructor derives the display date
 * from it once. clone moves the event to another year or month by turning the display date back
 * into a solar day and building a new event. The other methods measure the gap between the instant
 * and a given time in millis, format dates and keys, and list days off using the two static
 * yyyyMMdd tables.
 */
package com.valteno.app.lichvannien.data.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;
import app.util.lunar.LunarConverter;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.data.CalendarCenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ReminderEvent {

    /**
     * Base added to every alarm id; it is used as it stands and never decoded.
     */
    private static final int ALARM_PREFIX = 20200211;

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * String.matches needs the whole input to fit, so anything extra, such as milliseconds or a
     * zone suffix, makes create return null.
     */
    public static final String DATE_FORMAT_REGEX = "^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}";

    public final long id;
    public final String slug;
    /**
     * getVacations only compares this with 1: any value of 1 or more turns the day-off lookup on.
     */
    private final int vacation;
    public final int counterType;
    public final String loopType;
    /**
     * 0 means lunar, and then year, month and day hold the lunar date; any other value means
     * solar.
     */
    public final int calendarType;
    public final int notifyType;
    /**
     * Solar instant of the event. No method of this class changes it after construction; clone
     * works on a copy.
     */
    protected final Calendar mCalendar;
    public final int year;
    public final int month;
    public final int day;
    public final String content;
    public final String addition;
    public final String displayTitle;
    public final String image;
    private String title;
    public String scheme;

    /**
     * Day-off lists keyed by year string, consulted only for a lunar event on month 1, day 1.
     */
    private static final HashMap<String, Integer[]> LUNAR_VACATION_MAP = new HashMap<>();

    static {
        LUNAR_VACATION_MAP.put("2019", new Integer[]{20190202, 20190203, 20190204, 20190205, 20190206, 20190207, 20190208, 20190209, 20190210});
        LUNAR_VACATION_MAP.put("2020", new Integer[]{20200123, 20200124, 20200125, 20200126, 20200127, 20200128, 20200129});
        LUNAR_VACATION_MAP.put("2021", new Integer[]{20210210, 20210211, 20210212, 20210213, 20210214, 20210215, 20210216});
        LUNAR_VACATION_MAP.put("2022", new Integer[]{20220130, 20220131, 20220201, 20220202, 20220203, 20220204, 20220205, 20220206});
    }

    private static final HashMap<String, Integer[]> NATIONAL_DAY_VACATION_MAP = new HashMap<>();

    static {
        // Days off around National Day (2/9), as yyyyMMdd
        NATIONAL_DAY_VACATION_MAP.put("2021", new Integer[]{20210902, 20210903, 20210904, 20210905});
        NATIONAL_DAY_VACATION_MAP.put("2022", new Integer[]{20220901, 20220902, 20220903, 20220904});
    }

    public int getAlarmId() {
        // Each event id gets a slot of ten ids above the base: id 3 gives ALARM_PREFIX + 30 here
        // and ALARM_PREFIX + 31 for the early-date alarm, so the two never collide.
        return (int) id * 10 + ALARM_PREFIX;
    }

    public int getAlarmIdEarlyDate() {
        return (int) id * 10 + ALARM_PREFIX + 1;
    }

    protected ReminderEvent(long id, String title, String displayTitle, String addition, String slug, String content, String image, Calendar calendar, int vacation, int counterType, String loopType, int calendarType, int notifyType) {
        this.id = id;
        this.title = title;
        this.displayTitle = displayTitle;
        this.slug = slug;
        this.vacation = vacation;
        this.counterType = counterType;
        this.loopType = loopType;
        this.calendarType = calendarType;
        // The calendar is stored by reference, not copied, so a caller that keeps and changes it
        // also moves this event.
        this.mCalendar = calendar;
        this.image = image;
        this.addition = addition;
        this.content = content;
        this.notifyType = notifyType;

        int solarYear = this.mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the + 1.
        int limitMonth = this.mCalendar.get(Calendar.MONTH) + 1;
        int limitDay = this.mCalendar.get(Calendar.DAY_OF_MONTH);

        // For lunar events all three display fields are replaced by the converted date, read from
        // ja as day at 0, month at 1 and year at 2.
        if (calendarType == 0) {
            // phải tính lịch âm theo thời gian UTC+7 mới đúng
            int[] ja = LunarConverter.solarToLunar(
                    limitDay,
                    this.mCalendar.get(Calendar.MONTH) + 1,
                    solarYear,
                    7.0);
            limitMonth = ja[1];
            solarYear = ja[2];
            limitDay = ja[0];
        }

        this.year = solarYear;
        this.month = limitMonth;
        this.day = limitDay;
    }

    /**
     * @param dateTime     yyyy-MM-dd HH:mm:ss
     * @return ReminderEvent? or null if DateFormat error
     */
    @Nullable
    public static ReminderEvent create(long id, String title, String displayTitle, String addition, String slug,
                                       String content, String image, String dateTime, int vacation,
                                       int counterType, String loopType, int calendarType, int notifyType) {
        // Shape check before parsing. A null dateTime throws here, outside the try, rather than
        // returning null.
        if (!dateTime.matches(DATE_FORMAT_REGEX)) {
            return null;
        }

        // Any failure in parsing or in the constructor's lunar conversion is printed and turned
        // into null, so callers must check for null.
        try {
            GregorianCalendar mCalendar = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            // The string is read as local time in the device's default zone, so the same text
            // gives a different instant in another zone.
            df.setTimeZone(TimeZone.getDefault());
            Date date = df.parse(dateTime);
            mCalendar.setTime(date);
            return new ReminderEvent(id, title, displayTitle, addition, slug, content, image, mCalendar,
                    vacation, counterType, loopType, calendarType, notifyType);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getImageUrl(String resourceId) {
        return "https://calendar.example/media/resources/images/" + resourceId;
    }

    @NonNull
    public ReminderEvent clone(int sYear) {
        // Keeps the display month, for a yearly repeat: a lunar event lands on the solar day of
        // the same lunar day and month in sYear.
        return clone(sYear, this.month);
    }

    @NonNull
    public ReminderEvent clone(int sYear, int sMonth) {
        GregorianCalendar mCalendar = (GregorianCalendar) this.mCalendar.clone();

        if (!((sYear == this.year) && (sMonth == this.month))) {
            if (calendarType == 0) {
                int[] ja = LunarConverter.lunarToSolar(day, sMonth, sYear, 0, 7.0);

                mCalendar.set(Calendar.YEAR, ja[2]);
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(Calendar.MONTH, ja[1] - 1);
                mCalendar.set(Calendar.DAY_OF_MONTH, ja[0]);
            } else {
                mCalendar.set(Calendar.YEAR, sYear);
                // Day 1 is set before the month changes because getActualMaximum forces a
                // recompute. With a current day of 31 and a 30-day target month, the date would
                // otherwise roll into the next month, and the wrong month's length would be read.
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(Calendar.MONTH, sMonth - 1);

                int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Clamps to the month length: day 31 moved into a 30-day month lands on 30, and
                // day 30 moved into a 28-day month lands on 28.
                mCalendar.set(Calendar.DAY_OF_MONTH, (this.day <= maxDay) ? this.day : maxDay);
            }
        }

        // Building a new event makes the constructor recompute year, month and day from the moved
        // calendar.
        return new ReminderEvent(id, title, displayTitle, addition, slug, content, image, mCalendar,
                vacation, counterType, loopType, calendarType, notifyType);
    }

    public String getBanner() {
        return getImageUrl(image);
    }

    public String getDateTime() {
        // Same layout as DATE_FORMAT, with the month shifted to 1-based.
        return StringUtils.format("%04d-%02d-%02d %02d:%02d:%02d",
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH) + 1,
                mCalendar.get(Calendar.DATE),
                mCalendar.get(Calendar.HOUR_OF_DAY),
                mCalendar.get(Calendar.MINUTE),
                mCalendar.get(Calendar.SECOND));
    }

    /**
     * Reads time in the default zone and passes it to CalendarCenter as the first calendar, with
     * the event instant second.
     */
    public int[] getDiffToSecond(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        return CalendarCenter.getDateTimeDifference(calendar, mCalendar);
    }

    public int[] getDiffFromDayToSecond(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        return CalendarCenter.getElapsedTime(calendar, mCalendar);
    }

    /**
     * Whole days from the given day to the event's day, both cut to midnight: positive when the
     * event is later, negative when it is earlier, and 0 on the same day.
     */
    public int getDiffAsDays(long time) {
        GregorianCalendar calendar1 = new GregorianCalendar();
        calendar1.setTimeZone(TimeZone.getDefault());
        calendar1.setTimeInMillis(time);
        calendar1.set(Calendar.MILLISECOND, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        GregorianCalendar calendar2 = new GregorianCalendar();
        // Built from the event's date fields alone, at midnight; this set call leaves the
        // milliseconds as they were, so they are cleared on the next line.
        calendar2.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), 0, 0, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        long diff = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
        // Converts the absolute gap and then reapplies the sign, because DAYS.convert truncates:
        // 47 hours gives 1, and a 23-hour day across a daylight-saving change gives 0.
        return (int) TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS) * (diff <= 0 ? -1 : 1);
    }

    public int getDiffAsSeconds(long time) {
        GregorianCalendar calendar1 = new GregorianCalendar();
        calendar1.setTimeZone(TimeZone.getDefault());
        calendar1.setTimeInMillis(time);
        // Absolute gap, so it has no sign: one minute before or after the event both give 60. The
        // int cast keeps only the low 32 bits when the gap exceeds Integer.MAX_VALUE seconds.
        long diff = Math.abs(calendar1.getTimeInMillis() - mCalendar.getTimeInMillis());
        return (int) TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public String getDisplayDate() {
        // Uses the display fields without zero padding, so a lunar event shows its lunar date plus
        // the lunar suffix, and day 5 prints as 5.
        String r = "Ng\u00e0y " + day + " Th\u00e1ng " + month + ", " + year;
        if (isLunar()) {
            r += " (\u00c2m L\u1ecbch)";
        }

        return r;
    }

    public long getTimeInMillis() {
        return mCalendar.getTimeInMillis();
    }

    public String getIconUrl() {
        // Same image name with an ic_ prefix, under the same base path as the banner.
        return getImageUrl("ic_" + image);
    }

    public boolean isLunar() {
        return calendarType == 0;
    }

    /**
     * The solar getters read the instant directly, unlike year, month and day, which are lunar for
     * lunar events.
     */
    public int getSolarMonth() {
        return mCalendar.get(Calendar.MONTH) + 1;
    }

    public int getSolarYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    public int getSolarDay() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int solar_yyyyMMdd() {
        return CalendarCenter.getDateKey(getSolarDay(), getSolarMonth(), getSolarYear());
    }

    public int yyyyMMdd() {
        // Key of the display date. For a lunar event this is the lunar date and differs from
        // solar_yyyyMMdd.
        return CalendarCenter.getDateKey(day, month, year);
    }

    /**
     * @return vacation dates as yyyyMMdd
     */
    @Nullable
    public int[] getVacations() {
        // Returns null when vacation is below 1. Otherwise the weekend step always returns, so the
        // result is never null.
        if (vacation >= 1) {
            // 1. Am lich: tet 30, 31, 1, 2, ..
            if (isLunar() && (month == 1) && (day == 1)) {
                // Looked up by lunar year; a year missing from the table falls through to the
                // weekend step.
                if (LUNAR_VACATION_MAP.containsKey(String.valueOf(year))) {
                    Integer[] vacations = LUNAR_VACATION_MAP.get(String.valueOf(year));

                    int[] solars = new int[vacations.length];
                    for (int i = 0; i < solars.length; i++) {
                        solars[i] = vacations[i];
                    }

                    return solars;
                }
            }

            // 2. Quoc khanh 2/9
            if (!isLunar() && (month == 9) && (day == 2)) {
                // Here month and day are solar, because this branch only runs for solar events.
                if (NATIONAL_DAY_VACATION_MAP.containsKey(String.valueOf(year))) {
                    Integer[] vacations = NATIONAL_DAY_VACATION_MAP.get(String.valueOf(year));

                    int[] solars = new int[vacations.length];
                    for (int i = 0; i < solars.length; i++) {
                        solars[i] = vacations[i];
                    }

                    return solars;
                }
            }

            // 3. Solar lich: saturday, sunday
            {
                int vacationDay = 0;
                int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                int[] smd = {getSolarDay(), getSolarMonth(), getSolarYear()};

                // Saturday adds two days and Sunday one, but a Sunday that falls on day 1 of month
                // 5 adds two.
                switch (dayOfWeek) {
                    case Calendar.SATURDAY -> vacationDay = 2;
                    case Calendar.SUNDAY -> {
                        if ((smd[0] == 1) && (smd[1] == 5)) {
                            vacationDay = 2;
                        } else {
                            vacationDay = 1;
                        }
                    }
                }

                if (vacationDay > 0) {
                    return CalendarCenter.addDays(getSolarDay(), getSolarMonth(), getSolarYear(), vacationDay);
                } else {
                    // A weekday yields only the event's own solar key.
                    return new int[]{CalendarCenter.getDateKey(smd[0], smd[1], smd[2])};
                }
            }
        }

        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out content, addition, notifyType and scheme.
        return "id: " + id + ", title: " + title + ", displayTitle: " + displayTitle + ", slug: " + slug +
                ", image: " + image + ", datetime: " + getDateTime() + ", vacation: " + vacation +
                ", counterType: " + counterType + ", loopType: " + loopType + ", calendarType: " + calendarType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isCountdown() {
        // True only for DOWN; BOTH does not count as a countdown.
        return counterType == CounterType.DOWN.rawValue;
    }

    /**
     * simple serialized object for a pre-defined event
     */
    public static class DataModel {
        @SerializedName("id")
        public long id;

        @SerializedName("title")
        public String title;

        @SerializedName("display_title")
        public String displayTitle;

        @SerializedName("addition")
        public String addition;

        @SerializedName("slug")
        public String slug;

        @SerializedName("image")
        public String image;

        @SerializedName("from_date")
        public String fromDate;

        @SerializedName("to_date")
        public String toDate;

        @SerializedName("vacation")
        public int vacation;

        @SerializedName("counter_type")
        public int counterType;

        @SerializedName("loop_type")
        public String loopType;

        @SerializedName("calendar_type")
        public int calendarType;

        @SerializedName("notify_type")
        public int notifyType;

        @SerializedName("content")
        public String content;

        @SerializedName("scheme")
        public String scheme;
    }

    public enum CounterType {
        NONE(0),
        DOWN(1),
        UP(2),
        BOTH(3);

        /**
         * The int stored in counterType; isCountdown compares against DOWN's value.
         */
        public final int rawValue;

        CounterType(int rawValue) {
            this.rawValue = rawValue;
        }
    }

    public enum LoopType {
        ONE_DAY("ONE_DAY"),
        MONTHLY("MONTHLY"),
        YEARLY("YEARLY");

        /**
         * Equals the constant's name. loopType is kept as a plain string, so compare it against
         * rawValue.
         */
        public final String rawValue;

        LoopType(String rawValue) {
            this.rawValue = rawValue;
        }
    }

}
