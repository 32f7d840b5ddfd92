/*
 * JSON shape of a note for sync, with boxed fields so that values can stay null. fromNoteItem
 * converts a local NoteItem into it and leaves dateTime unset. It sets the optional fields only
 * when the item holds a non-zero or non-empty value.
 */
package com.valteno.app.lichvannien.api.net.response;

import app.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.note.model.NoteItem;

public class NoteDto {

    @SerializedName("content")
    public String content;

    @SerializedName("date_time")
    public Long dateTime;

    @SerializedName("date")
    public Long date;

    @SerializedName("created_date")
    public Long createdDate;

    @SerializedName("updated_date")
    public Long updatedDate;

    @SerializedName("alarm_type")
    public Integer alarmType;


    @SerializedName("place")
    public String place;

    @SerializedName("notification_type")
    public Integer notificationType;

    @SerializedName("calendar_type")
    public Integer calendarType;

    @SerializedName("category_id")
    public Integer categoryId;

    public static final NoteDto fromNoteItem(NoteItem i) {
        NoteDto noteDto = new NoteDto();
        noteDto.content = i.content;

        noteDto.createdDate = i.createdAt;
        noteDto.updatedDate = i.updatedAt;
        // Packs the day key, hour and minute into one long as key*10000 + hour*100 + minute. For
        // example, a key of 123 at 9:05 gives 1230000 + 900 + 5 = 1230905.
        noteDto.date = i.solarDateKey * 10000L + i.hour * 100 + i.minute;

        // A repeat type of 0 leaves alarmType and notificationType both null, so the reminder is
        // sent only together with a repeat.
        if (i.repeatType != 0) {
            noteDto.alarmType = i.repeatType;
            noteDto.notificationType = i.reminder;
        }

        if (i.calendarType != 0) {
            noteDto.calendarType = i.calendarType;
        }

        if (i.categoryId != 0) noteDto.categoryId = i.categoryId;
        if (!StringUtils.isEmpty(i.location)) noteDto.place = i.location;
        return noteDto;
    }
}
