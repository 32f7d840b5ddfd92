package com.valteno.app.lichvannien.note;

import static com.valteno.app.lichvannien.Screens.await;
import static com.valteno.app.lichvannien.data.remoteconfig.AccountSyncTest.listener;
import static com.valteno.app.lichvannien.data.remoteconfig.AccountSyncTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.stub.server.SharedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Notes through their screens: the list of a day, month and year, the editor's save and the card's
 * delete.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteScreensTest {

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static boolean shows(ActivityController<NoteActivity> notes, String text) {
        List<String> out = new ArrayList<>();
        texts(notes.get().getWindow().getDecorView(), out);
        for (String s : out) {
            if (s.contains(text)) return true;
        }
        return false;
    }

    static ActivityController<NoteActivity> openNotes(int day, int month, int year) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class);
        if (day > 0) {
            intent.putExtra("day", day).putExtra("month", month).putExtra("year", year);
        }
        ActivityController<NoteActivity> notes = Robolectric.buildActivity(NoteActivity.class, intent).setup();
        idleMainLooper();
        return notes;
    }

    /**
     * As a user does: "+" on a group, then content, repeat and calendar in the editor, and
     * save. Returns the screen with its list reloaded.
     */
    static void addNote(ActivityController<NoteActivity> notes, String content, int repeatType, boolean lunar) {
        addNote(notes, 0, content, repeatType, lunar);
    }

    /**
     * group 0 keeps the note on the device, 1 in the cloud.
     */
    static void addNote(ActivityController<NoteActivity> notes, int group, String content, int repeatType, boolean lunar) {
        RecyclerView groups = notes.get().findViewById(R.id.note_recyclerview);
        groups.getChildAt(group).findViewById(R.id.layout_note_typed_im_add).performClick();
        Intent edit = shadowOf(notes.get()).getNextStartedActivity();
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, edit).setup().get();
        idleMainLooper();
        // A new note opens the category picker first.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) editor.findViewById(R.id.note_edit_et_content)).setText(content);
        ((Spinner) editor.findViewById(R.id.note_edit_spinner_alarm_type)).setSelection(repeatType);
        idleMainLooper();
        if (lunar) {
            editor.findViewById(R.id.note_edit_layout_cb_lunar).performClick();
        }
        editor.findViewById(R.id.note_edit_header_save).performClick();
        assertTrue(editor.isFinishing());
        notes.pause().resume();
        idleMainLooper();
    }

    @Test
    public void aVersionFiveFileKeepsItsStoredValuesOnUpgrade() {
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("create table t_blob (id integer primary key autoincrement, blob_key text, value text);");
        old.execSQL("insert into t_blob (blob_key, value) values ('theme', 'blue')");

        NoteDatabase.getInstance().onUpgrade(old, 5, 6);

        Cursor row = old.rawQuery("select value from t_blob where blob_key = ?", new String[]{"theme"});
        assertTrue(row.moveToFirst());
        assertEquals("blue", row.getString(0));
    }

    @Test
    public void savedNoteIsListedForItsDayMonthAndYearAndCountedOnTheGrid() {
        ActivityController<NoteActivity> notes = openNotes(15, 3, 2024);
        addNote(notes, "Họp lớp cũ", 0, false);
        assertTrue(shows(notes, "Họp lớp cũ"));

        ActivityController<NoteActivity> otherDay = openNotes(20, 3, 2024);
        assertFalse(shows(otherDay, "Họp lớp cũ"));
        otherDay.get().findViewById(R.id.note_bt_month).performClick();
        idleMainLooper();
        assertTrue(shows(otherDay, "Họp lớp cũ"));

        ActivityController<NoteActivity> otherMonth = openNotes(1, 12, 2024);
        otherMonth.get().findViewById(R.id.note_bt_year).performClick();
        idleMainLooper();
        assertTrue(shows(otherMonth, "Họp lớp cũ"));

        // The month grid's counts, one cell per day from 1/3.
        assertEquals(1, NoteDatabase.getInstance().getDatesWithNoteCounts(1, 3, 2024, 31)[14].noteCount);
        assertEquals(0, NoteDatabase.getInstance().getDatesWithNoteCounts(1, 3, 2024, 31)[19].noteCount);
    }

    @Test
    public void deletingANoteCancelsItsAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NoteActivity> notes = openNotes(-1, -1, -1);
        addNote(notes, "Sinh nhật mẹ", 5, false);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(1, app.getSharedPreferences("push_notification", Context.MODE_PRIVATE).getAll().size());

        RecyclerView cards = notes.get().findViewById(R.id.layout_note_typed_recyclerview);
        cards.getChildAt(0).findViewById(R.id.item_note_im_delete).performClick();
        notes.get().dialog.findViewById(android.R.id.button1).performClick();
        idleMainLooper();

        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(app.getSharedPreferences("push_notification", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(shows(notes, "Sinh nhật mẹ"));
    }

    @Test
    public void editingANoteToNoRepeatCancelsItsAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NoteActivity> notes = openNotes(-1, -1, -1);
        addNote(notes, "Đóng tiền điện", 4, false);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        RecyclerView cards = notes.get().findViewById(R.id.layout_note_typed_recyclerview);
        cards.getChildAt(0).performClick();
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class,
                shadowOf(notes.get()).getNextStartedActivity()).setup().get();
        ((Spinner) editor.findViewById(R.id.note_edit_spinner_alarm_type)).setSelection(0);
        idleMainLooper();
        editor.findViewById(R.id.note_edit_header_save).performClick();

        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(app.getSharedPreferences("push_notification", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void cloudNoteIsUploadedFromItsCardAndDeletedOnTheServerAndHere() throws Exception {
        SharedServer.pointTheAppAtIt();
        login("local-user-notes");

        ActivityController<NoteActivity> notes = openNotes(10, 4, 2024);
        addNote(notes, 1, "Họp phụ huynh", 0, false);
        RecyclerView cloud = ((RecyclerView) notes.get().findViewById(R.id.note_recyclerview))
                .getChildAt(1).findViewById(R.id.layout_note_typed_recyclerview);
        cloud.getChildAt(0).findViewById(R.id.item_note_im_upload).performClick();
        await("the note is uploaded", () -> !NoteDatabase.getInstance().getNotesForDate(10, 4, 2024).get(0).needsUpload());

        cloud.getChildAt(0).findViewById(R.id.item_note_im_delete).performClick();
        notes.get().dialog.findViewById(android.R.id.button1).performClick();
        await("the card is gone", () -> !shows(notes, "Họp phụ huynh"));
        assertTrue(NoteDatabase.getInstance().getNotesForDate(10, 4, 2024).isEmpty());

        // Gone on the server too: a whole pull brings nothing back.
        SettingsManager.getInstance().setNoteSyncedAt(0);
        AtomicReference<Long> pulled = new AtomicReference<>();
        NoteSyncManager.getInstance().syncFromCloud(listener(pulled));
        await("the pull is done", () -> pulled.get() != null);
        assertTrue(NoteDatabase.getInstance().getNotesForDate(10, 4, 2024).isEmpty());
    }
}
