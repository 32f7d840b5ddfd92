/*
 * Holds one almanac event's settings and works out when its next notification falls and what it
 * says. Events arrive either as date strings through create, which checks them and converts them
 * to epoch millis, or as the JSON that toJson writes, through fromJson and fromJsonString.
 * computeNextOccurrence asks AlarmScheduler for a fire time for each day from fromDate to toDate
 * and keeps the earliest. It then calls updateTexts, which builds the title and subtitle using
 * lunar dates from LunarConverter. The next-occurrence, text, offset and index fields stay at
 * their defaults until computeNextOccurrence has run.
 */
package com.valteno.app.lichvannien.alarm.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;
import app.util.lunar.LunarConverter;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.data.CalendarCenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object định nghĩa Event lịch vạn niên
 */
public final class CalendarEvent {

    /**
     * A value of -1 marks a missing id: create rejects it and fromJson falls back to it.
     */
    @SerializedName("id")
    public final long eventId;

    @SerializedName("display_title")
    public final String displayTitle;

    @SerializedName("addition")
    public final String addition;

    @SerializedName("slug")
    public final String slug;

    /**
     * Start of the event as epoch millis; create parses it in the device's default time zone, and
     * computeNextOccurrence adds the notification hour and minute on top of it.
     */
    @SerializedName("from_date")
    public final long fromDate;

    /**
     * Last day of the range, checked against each stepped day in computeNextOccurrence; equal to
     * fromDate for a one-day event.
     */
    @SerializedName("to_date")
    public final long toDate;

    @SerializedName("loop_type")
    public final String loopType;

    /**
     * 0 = Âm lịch
     * 1 = Dương lịch
     */
    @SerializedName("calendar_type")
    public final int calendarType;

    /**
     * Values above 1 ask for a notice one day before the event, used only when
     * computeNextOccurrence runs with justChecking set.
     */
    @SerializedName("notify_type")
    public final int notifyType;

    /**
     * Set only by computeNextOccurrence; for a day-before notice it lies one day earlier than the
     * event itself.
     */
    private long nextOccurrence;
    private String displayText;
    private String subtitle;
    /**
     * Is -1 only when the day-before notice was chosen, else 0; updateTexts subtracts it from
     * occurrenceIndex to pick the addition text.
     */
    private int offset;
    /**
     * Number of days after fromDate of the chosen occurrence, or -1 for the day-before notice.
     */
    private int occurrenceIndex;

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Stores values without checks; create and fromJson are the entry points that reject bad input
     * or fill in defaults.
     */
    public CalendarEvent(long eventId, String displayTitle, String addition, String slug, long fromDate, long toDate, String loopType, int calendarType, int notifyType) {
        this.eventId = eventId;
        this.displayTitle = displayTitle;
        this.addition = addition;
        this.slug = slug;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.loopType = loopType;
        this.calendarType = calendarType;
        this.notifyType = notifyType;
    }

    /**
     * Makes a new [CalendarEvent] properly sanitizing fields,
     * Start & EndDates are assumed to be in format: yyyy-MM-dd HH:mm:ss
     *
     * @return null indicates invalid input
     */
    public static CalendarEvent create(long eventId, String displayTitle, String addition, String slug, String fromDate, String toDate, String loopType, int calendarType, int notifyType) {

        // Simple sanitize
        if (eventId == -1 || StringUtils.anyEmpty(displayTitle, fromDate, loopType)) {
            return null;
        }

        // matches needs the whole string to fit, so trailing text or a date without seconds is
        // rejected; the check covers digits only, so a month such as 13 passes and the default
        // lenient parser rolls it into the next year.
        if (!fromDate.matches("^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}")) {
            return null;
        }

        final String sanitizedToDate;
        // A missing or badly shaped end date falls back to the start date, which makes a one-day
        // event instead of rejecting the input.
        if (toDate == null || !toDate.matches("^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}")) {
            sanitizedToDate = fromDate;
        } else {
            sanitizedToDate = toDate;
        }

        try {
            final long fromDateMillis;
            final long toDateMillis;
            final Calendar calendar = new GregorianCalendar();

            // Both dates share one format; a ParseException or any other throwable lands in the
            // catch below and yields null.
            final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            calendar.setTime(dateFormat.parse(fromDate));
            fromDateMillis = calendar.getTimeInMillis();

            calendar.setTime(dateFormat.parse(sanitizedToDate));
            toDateMillis = calendar.getTimeInMillis();

            return new CalendarEvent(eventId, displayTitle, addition, slug, fromDateMillis, toDateMillis, loopType, calendarType, notifyType);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads nextOccurrence, occurrenceIndex and offset, so it must run after computeNextOccurrence
     * has stored them. For lunar events the title gets the lunar month on first-day or full-moon
     * events, or the lunar date otherwise; the subtitle gets the solar date, and a day-before
     * notice prefixes Mai: to the title.
     */
    private void updateTexts() {
        // Update next event
        final Calendar todayCal = CalendarCenter.toCalendar(nextOccurrence);
        final int d = todayCal.get(Calendar.DAY_OF_MONTH);
        final int m = todayCal.get(Calendar.MONTH) + 1;
        final int y = todayCal.get(Calendar.YEAR);

        // Index 0 is read as the lunar day and index 1 as the lunar month, matching formatDate.
        final int[] lunar = LunarConverter.solarToLunar(d, m, y);

        String displayText = this.displayTitle;

        final boolean isLunar = isLunarCalendar();

        if (isLunar) {
            if (isSpecialDay()) {
                displayText = displayText + " Tháng " + lunar[1];
            } else if (!isLunarNewYear()) {
                // For a day-before notice nextOccurrence sits one day early, so a day is added
                // back to show the event's own date.
                displayText = displayText + " - " + formatDate(0, nextOccurrence + (isNextDay() ? TimeUnit.DAYS.toMillis(1) : 0));
            }
        }

        /*
        Sub Text
         */
        String subtitle = "";

        // Time
        if (!isLunarNewYear()) {
            // Example: an event on the 15th notified a day early has nextOccurrence on the 14th,
            // and the added day makes the subtitle show the 15th.
            subtitle = "⏰ " + formatDate(1, nextOccurrence + (isNextDay() ? TimeUnit.DAYS.toMillis(1) : 0));
        }
        // Context
        if (isNextDay()) {
            // lunar was taken from the day before the event, so the month of the first lunar day
            // is read from the event's own date.
            if (isLunarNewYear()) {
                // Tết itself gets no date suffix and no time line; only its day-before notice
                // replaces the title.
                displayText = "\uD83C\uDF38Ngày 30 Tết - Tất Niên\uD83C\uDF38";
            } else if (isFirstDayOfMonth()) {
                // Ngay mot thang de sau dao chuyen ho mai
                final Calendar eventCal = CalendarCenter.toCalendar(nextOccurrence + ONE_DAY_MILLIS);
                final int[] eventLunar = LunarConverter.solarToLunar(eventCal.get(Calendar.DAY_OF_MONTH), eventCal.get(Calendar.MONTH) + 1, eventCal.get(Calendar.YEAR));
                displayText = "Mai: " + displayTitle + " Tháng " + eventLunar[1];
            } else {
                displayText = "Mai: " + displayText;
            }
        }

        if (!StringUtils.isEmpty(addition)) {
            // Variants are separated by _$$_ and picked per occurrence. Example: A_$$_B with
            // occurrenceIndex 2 and offset 0 gives index 2, past the end, so B is used; a
            // day-before notice gives -1 - (-1) = 0 and takes A.
            String[] additions = addition.split("_[$][$]_");
            int correctedIndex = occurrenceIndex - offset;
            String add = additions.length <= correctedIndex ? additions[additions.length - 1] : additions[correctedIndex];

            if (StringUtils.isNotEmpty(subtitle)) {
                // The period goes in only when a time line already exists, so a Tết subtitle holds
                // just the addition text.
                subtitle = subtitle + ". ";
            }
            subtitle += add;
        }

        this.displayText = displayText;
        this.subtitle = subtitle;
    }

    private boolean isNextDay() {
        // True only after computeNextOccurrence chose the day-before notice.
        return occurrenceIndex == -1;
    }

    private boolean isLunarNewYear() {
        return "tet-nguyen-dan".equals(slug);
    }

    public long getNextOccurrence() {
        return nextOccurrence;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDisplayText() {
        return displayText;
    }

    public boolean isLunarCalendar() {
        // Any other value, including the -1 that fromJson uses for a missing type, counts as not
        // lunar.
        return calendarType == 0;
    }

    public boolean isFirstDayOfMonth() {
        return "ngay-mung-mot".equals(slug);
    }

    public boolean isFullMoonDay() {
        return "ngay-ram".equals(slug);
    }

    public boolean isSpecialDay() {
        return isFullMoonDay() || isFirstDayOfMonth();
    }

    @NonNull
    public JSONObject toJson() {
        // Dates are written as epoch millis, the form fromJson reads back, so a stored event is
        // restored without create's string parsing.
        final JSONObject json = new JSONObject();
        try {
            json.put("id", eventId);
            json.put("display_title", displayTitle);
            json.put("addition", addition);
            json.put("slug", slug);
            json.put("from_date", fromDate);
            json.put("to_date", toDate);
            json.put("loop_type", loopType);
            json.put("calendar_type", calendarType);
            json.put("notify_type", notifyType);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException yields an empty object rather than a partly filled one.
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        return "{id='" + eventId +
                "', displayTitle='" + displayTitle +
                "', addition='" + addition +
                "', slug='" + slug +
                "', fromDate=" + fromDate +
                "', toDate='" + toDate +
                "', loopType='" + loopType +
                "', calendarType='" + calendarType +
                "', notifyType='" + notifyType +
                "}";
    }

    @Nullable
    public static CalendarEvent fromJson(JSONObject jsonObject) {

        // Missing keys get defaults instead of a rejection: id -1, addition empty, to_date equal
        // to from_date, both types -1; title, slug and loop type stay null.
        final long eventId = jsonObject.optLong("id", -1);
        final String displayTitle = jsonObject.optString("display_title", null);
        final String addition = jsonObject.optString("addition", "");
        final String slug = jsonObject.optString("slug", null);
        final long fromDate = jsonObject.optLong("from_date", 0);
        final long toDate = jsonObject.optLong("to_date", fromDate);
        final String loopType = jsonObject.optString("loop_type", null);
        final int calendarType = jsonObject.optInt("calendar_type", -1);
        final int notifyType = jsonObject.optInt("notify_type", -1);

        return new CalendarEvent(eventId, displayTitle, addition, slug, fromDate, toDate, loopType, calendarType, notifyType);
    }

    @Nullable
    public static CalendarEvent fromJsonString(String jsonEncoded) {
        // Both empty input and malformed JSON give null.
        if (StringUtils.isEmpty(jsonEncoded)) {
            return null;
        }

        try {
            return fromJson(new JSONObject(jsonEncoded));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getNotificationId() {
        // Ids of neighbouring events land ten apart, e.g. ids 3 and 4 give 20200241 and 20200251.
        return ((int) eventId) * 10 + 20200211;
    }

    /**
     * dateType 0 formats the lunar day/month, any other value the solar date
     */
    private static String formatDate(int dateType, long dateMillis) {
        // Uses the default time zone, like the parsing in create, so both agree on where a day
        // begins.
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(dateMillis);

        if (dateType == 0) {
            final int[] lunarDate =
                    LunarConverter.solarToLunar(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));

            // %02d pads with zeros: lunar day 5 of month 3 prints 05/03(Âm Lịch).
            return StringUtils.format("%02d/%02d(Âm Lịch)", lunarDate[0], lunarDate[1]);
        } else {
            return StringUtils.format("%02d/%02d/%04d", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
        }
    }

    /**
     * When justChecking is true and notifyType is above 1, the notification is
     * moved one day before the event while that moment is still ahead of now;
     * [occurrenceIndex] is then -1.
     */
    public void computeNextOccurrence(boolean justChecking, long nowMillis, int hour, int minute) {
        final int offset = (justChecking && notifyType > 1) ? -1 : 0;      // Notification will be 1 day before event

        final Calendar nowCal = CalendarCenter.toCalendar(nowMillis);
        // Example: hour 7 and minute 30 add 27,000,000 ms to each day's start before its fire time
        // is requested.
        final long offsetInMillis = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
        long justNextOccurrence = fromDate;
        int indexOfNextOccurrence = 0;

        // First candidate, taken from fromDate itself; it keeps index 0 unless the day-before step
        // or a later day replaces it.
        long nextOccurrence = AlarmScheduler.nextFireTimeOfRepeat(calendarType,
                AlarmScheduler.toRepeatType(loopType), nowCal, CalendarCenter.toCalendar(justNextOccurrence + offsetInMillis));

        // Notify one day early only while that moment is still ahead of now
        if (offset == -1 && nextOccurrence - ONE_DAY_MILLIS > nowMillis) {
            indexOfNextOccurrence = -1;
            nextOccurrence -= ONE_DAY_MILLIS;
        } else {
            indexOfNextOccurrence = 0;
        }

        // Each later day of the range gets its own fire time and the earliest wins, with dayIndex
        // counting days after fromDate. Example: a range from the 1st to the 3rd checks the 2nd as
        // index 1 and the 3rd as index 2; toDate is compared against the day without the hour
        // offset.
        long dayRunner = justNextOccurrence + ONE_DAY_MILLIS;
        int dayIndex = 0;
        while (dayRunner <= toDate) {
            final long nextTriggerTime =
                    AlarmScheduler.nextFireTimeOfRepeat(calendarType, AlarmScheduler.toRepeatType(loopType), nowCal, CalendarCenter.toCalendar(dayRunner + offsetInMillis));
            dayIndex++;
            // The strict comparison keeps the lower index on a tie.
            if (nextTriggerTime < nextOccurrence) {
                nextOccurrence = nextTriggerTime;
                indexOfNextOccurrence = dayIndex;
            }

            dayRunner += ONE_DAY_MILLIS;
        }

        this.nextOccurrence = nextOccurrence;
        this.occurrenceIndex = indexOfNextOccurrence;
        // offset stays -1 only if the day-before candidate survived the loop, so occurrenceIndex
        // minus offset is then 0.
        this.offset = indexOfNextOccurrence == -1 ? offset : 0;

        if (this.occurrenceIndex < offset) {
            this.occurrenceIndex = 0;
        }


        // Texts are rebuilt from the state just stored.
        updateTexts();
    }

}
