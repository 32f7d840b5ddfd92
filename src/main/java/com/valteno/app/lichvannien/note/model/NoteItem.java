/*
 * Holds one note: its reminder settings, a solar date with the lunar date derived from it, and the
 * timestamps that track syncing with the server. setDate and markUpdated both run recomputeDates,
 * which refreshes the sortable solar and lunar keys, so assigning the date fields directly leaves
 * those keys stale. Server records enter through fromNoteDto. The object travels between
 * components as a Parcelable whose write order and read order mirror each other.
 */
package com.valteno.app.lichvannien.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppLauncher;
import app.util.StringUtils;

import com.valteno.app.lichvannien.api.net.response.NoteDto;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import app.util.lunar.LunarYear;
import app.util.lunar.LunarConverter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NoteItem implements Parcelable {
    /**
     * Display texts indexed by repeatType 0 to 5, in the same order as the values listed under
     * AlarmType.
     */
    public static final String[] REPEAT_LABELS = new String[]{
            "Không hẹn giờ",
            "Một lần",
            "Hàng ngày",
            "Hàng tuần",
            "Hàng tháng",
            "Hàng năm",
    };

    public String content = "";
    public String title = "New";
    public int categoryId = 0;
    public int alarmId = 0;
    public int repeatType = 0;
    public int calendarType = 1;
    public int reminder = 0;
    public int year, month, day;
    public int hour, minute;
    public int solarDateKey;
    public int lunarDateKey, lunarDay, lunarMonth, lunarYear, lunarLeap;

    public int dayOfWeek;

    public String location;
    public long updatedAt = 0;
    public long createdAt = 0;
    public long id = 0;
    public long uploadedAt;
    public long downloadedAt;
    public String syncUid;

    /**
     * The value cloud marks a note from the server. fromNoteDto sets it, and NoteTypedGroupAdapter
     * uses it to place the note in its server section.
     */
    public String syncSource;
    public String key;

    public NoteItem() {

    }

    /**
     * Packs a lunar date into yyyyMMdd form, shifting months after the leap month up by one so
     * each month of a leap year gets its own ordered slot. Example: with leap month 4, the normal
     * fourth month keys as 4, the leap fourth month as 5 and month 5 as 6. A leapMonth of -1 skips
     * the shift.
     */
    public static int toLunarKey(int lunarDay, int lunarMonth, int lunarYear, int lunarLeap) {
        int leapMonth = LunarYear.of(lunarYear).getLeapMonth();
        if (leapMonth == -1) {
            return lunarYear * 10000 + lunarMonth * 100 + lunarDay;
        }

        return lunarYear * 10000 + (lunarMonth
                + (lunarMonth > leapMonth ? 1 : (lunarMonth == leapMonth ? lunarLeap : 0))) * 100
                + lunarDay;
    }

    /**
     * Yields a yyyyMMdd integer, so numeric order matches date order.
     */
    public static int toSolarKey(int day, int month, int year) {
        return year * 10000 + month * 100 + day;
    }

    public static final int toMinutes(long timeMillis) {
        return (int) (timeMillis / 60000);
    }

    private void recomputeDates() {
        solarDateKey = toSolarKey(day, month, year);
        // The returned array is read as day, month, year and leap flag, in that order.
        int[] dates = LunarConverter.solarToLunar(day, month, year, 7);
        lunarDay = dates[0];
        lunarMonth = dates[1];
        lunarYear = dates[2];
        lunarLeap = dates[3];
        lunarDateKey = toLunarKey(lunarDay, lunarMonth, lunarYear, lunarLeap);
    }

    public void setDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.dayOfWeek = CalendarCenter.getWeekday(day, month, year);
        recomputeDates();
    }

    /**
     * Fills createdAt from server time on the first read while it is still 0, so later calls
     * return that same value.
     */
    public long getCreatedAt() {
        if (createdAt == 0) {
            AccountManager accountManager = AccountManager.getInstance();
            createdAt = accountManager.getServerTimeMillis();
        }
        return createdAt;
    }

    /**
     * Any alarmId below 1 is replaced by the creation time in whole minutes. Notes created in
     * different minutes get different ids, while two created in the same minute share one.
     */
    public int getAlarmId() {
        if (alarmId < 1) {
            alarmId = toMinutes(getCreatedAt());
        }
        return alarmId;
    }

    public String buildTitle() {
        return firstLine(14);
    }

    /**
     * True when the note changed after its last upload; when both values are 0 it is false.
     */
    public boolean needsUpload() {
        return uploadedAt < updatedAt;
    }

    /**
     * Stamps server time and refreshes the date keys; dayOfWeek is left as setDate last set it.
     */
    public void markUpdated() {
        AccountManager accountManager = AccountManager.getInstance();
        updatedAt = accountManager.getServerTimeMillis();
        recomputeDates();
    }

    public static final Creator<NoteItem> CREATOR = new NoteItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeString(content);
        dst.writeString(title);
        dst.writeString(key);
        dst.writeInt(categoryId);
        dst.writeInt(alarmId);
        dst.writeInt(repeatType);
        dst.writeInt(calendarType);
        dst.writeInt(dayOfWeek);
        dst.writeInt(year);
        dst.writeInt(month);
        dst.writeInt(day);
        dst.writeInt(hour);
        dst.writeInt(minute);
        dst.writeInt(solarDateKey);
        dst.writeInt(lunarDateKey);
        dst.writeInt(lunarLeap);
        dst.writeInt(lunarDay);
        dst.writeInt(lunarMonth);
        dst.writeInt(lunarYear);
        dst.writeLong(updatedAt);
        dst.writeString(location);
        dst.writeLong(createdAt);
        dst.writeLong(id);
        dst.writeString(syncSource);
        dst.writeString(syncUid);
        dst.writeLong(uploadedAt);
        dst.writeLong(downloadedAt);
        dst.writeInt(reminder);
    }

    /**
     * Normalizes content, stores its first line in title cut to maxLen characters, and returns
     * that title. Example: with maxLen 14, a 20-character first line becomes its first 11
     * characters plus three dots, 14 characters in all. If splitting yields no pieces, title
     * becomes null.
     */
    public String firstLine(int maxLen) {
        content = AppLauncher.normalize(content);

        if (content.split("\\n").length == 0) {
            title = null;
        } else {
            title = content.split("\\n")[0];
            if (title.length() > maxLen) {
                title = title.substring(0, maxLen - 3) + "...";
            }
        }

        return title;
    }

    public static final NoteItem fromNoteDto(NoteDto dto) {
        NoteItem result = new NoteItem();
        result.content = dto.content;
        result.title = result.buildTitle();
        result.location = StringUtils.isEmpty(dto.place) ? "" : dto.place;
        result.calendarType = toIntOrZero(dto.calendarType);
        result.repeatType = toIntOrZero(dto.alarmType);
        result.reminder = toIntOrZero(dto.notificationType);
        result.categoryId = toIntOrZero(dto.categoryId);
        result.createdAt = dto.createdDate;
        result.updatedAt = dto.updatedDate;
        result.syncSource = "cloud";

        // dateTime is used when present and date is the fallback. Modulo 10000 keeps the last four
        // digits, split into hour and minute, and dividing by 10000 leaves the date digits.
        long timeRaw = dto.dateTime != null ? dto.dateTime : dto.date;
        //timeRaw = yyyyMMddHHmm
        result.hour = (int) ((timeRaw % 10000L) / 100);
        result.minute = (int) ((timeRaw % 100));
        timeRaw = timeRaw / 10000; // lấy 8 chữ số đầu
        int year = ((int) timeRaw) / 10000; // lấy 4 số yyyy
        int month = (((int) timeRaw) % 10000 / 100); // tiếp theo 2 chữ số MM
        // setDate also fills dayOfWeek and the solar and lunar keys from these parts.
        result.setDate((int) (timeRaw % 100), month, year);
        // The alarm id comes from createdAt, as for notes made on this device.
        result.getAlarmId();
        return result;
    }

    private static int toIntOrZero(Integer i) {
        return i == null ? 0 : i;
    }

    protected NoteItem(Parcel src) {
        content = src.readString();
        title = src.readString();
        key = src.readString();
        categoryId = src.readInt();
        alarmId = src.readInt();
        repeatType = src.readInt();
        calendarType = src.readInt();
        dayOfWeek = src.readInt();
        year = src.readInt();
        month = src.readInt();
        day = src.readInt();
        hour = src.readInt();
        minute = src.readInt();
        solarDateKey = src.readInt();
        lunarDateKey = src.readInt();
        lunarLeap = src.readInt();
        lunarDay = src.readInt();
        lunarMonth = src.readInt();
        lunarYear = src.readInt();
        updatedAt = src.readLong();
        location = src.readString();
        createdAt = src.readLong();
        id = src.readLong();
        syncSource = src.readString();
        syncUid = src.readString();
        uploadedAt = src.readLong();
        downloadedAt = src.readLong();
        reminder = src.readInt();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlarmType {
        //0 = không cảnh báo
        //1 = hẹn giờ một lần
        //2 = hẹn giờ hàng ngày
        //3 = hẹn giờ hàng tuần
        //4 = hẹn giờ hàng tháng
        //5 = hẹn giờ hàng năm
    }
}
