/*
 * Edits a single note. onCreate takes the note from the intent, either as a parcelable "model" or
 * by looking up a creation time parsed from a "path" extra, and finishes at once if neither yields
 * a note. Every dialog and listener then writes straight into the shared note field. refreshViews
 * rebuilds the header and alarm summary from that note, and readInputs copies the two text fields
 * back into it first. Saving writes the note to NoteDatabase, schedules its alarm, may push it to
 * cloud sync, broadcasts a month-widget update and closes the screen. Deleting needs a
 * confirmation dialog first.
 */
package com.valteno.app.lichvannien.note;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.note.model.NoteCategory;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.app.lichvannien.widget.MonthWidget;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;
import com.valteno.utils.widget.roll.ZClockRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

public class NoteEditActivity extends BaseActivity {

    /**
     * The note being edited. It is set in onCreate before any view is touched, and the dialogs and
     * handlers change it in place rather than replacing it.
     */
    NoteItem note;


    /**
     * Keeps the note's content and place current on every key event in the content field.
     * Returning false lets the key still reach the EditText.
     */
    final View.OnKeyListener keyListener = new View.OnKeyListener() {

        public boolean onKey(View v, int keyCode, KeyEvent event) {

            readInputs();
            return false;
        }
    };
    View rootView;
    private TextView headerTitle;
    private TextView contentHeader;
    private EditText contentEdit;
    private View headerSave;
    private View headerDelete;
    private ImageView typeIcon;
    private TextView typeText;
    private CheckBox solarCheck;
    private View solarLayout;
    private CheckBox lunarCheck;
    private View lunarLayout;
    private Spinner alarmSpinner;
    private TextView dateText;
    private TextView timeText;
    private MyEditText placeEdit;
    private BannerAdController adsHelper;

    /**
     * Only a stored note (id > 0) is removed from the database and sent to the cloud. An
     * unsaved note just closes the screen.
     */
    private void deleteNote() {
        if (note.id > 0) {
            NoteDatabase.getInstance().deleteNote(note);

            // Sync with cloud
            if (SettingsManager.getInstance().isAutoSyncNote() && "cloud".equals(note.syncSource)) {
                NoteSyncManager.getInstance().deleteNote(note);
            }
        }

        // Runs for stored and unsaved notes alike, so confirming a delete always leaves the
        // screen.
        finish();
    }

    private void updateTimeText() {
        timeText.setText(CalendarCenter.formatTime(note.hour, note.minute));
    }

    /**
     * Shows paired solar and lunar date rolls, both starting at the note's date, and gives each
     * roll's change listener the other roll. On OK only the solar roll is read, so the note's date
     * is always set from the solar values, whichever calendar type it uses.
     */
    private void showDateDialog() {
        final Dialog dialog = AppUtils.createDialog(this, R.layout.layout_dialog_solar_lunar);

        final ZVnDateRollView roll = (ZVnDateRollView) dialog.findViewById(
                R.id.layout_solar_lunar_changing_solar_roll);
        // Stored as day, month, year, while the roll methods take year, month, day, so the indexes
        // are passed in reverse.
        int _default[] = new int[3];
        _default[0] = note.day;
        _default[1] = note.month;
        _default[2] = note.year;
        roll.setSelectedDate(_default[2], _default[1], _default[0]);
        roll.selectDate(_default[2], _default[1], _default[0], 0);
        // The result is read as day, month and year at indexes 0 to 2, and index 3 is passed as
        // the fourth selectDate argument. The solar roll passes 0 there.
        int _lunar[] = LunarConverter.solarToLunar(_default[0], _default[1], _default[2], 7);
        final ZVnDateRollView lunarRoll = (ZVnDateRollView) dialog.findViewById(
                R.id.layout_solar_lunar_changing_lunar_roll);
        lunarRoll.setSelectedDate(_lunar[2], _lunar[1], _lunar[0]);
        lunarRoll.selectDate(_lunar[2], _lunar[1], _lunar[0], _lunar[3]);
        roll.setChangedListener(new NoteEditDateRollListener(this, lunarRoll));
        lunarRoll.setChangedListener(new NoteEditDateRollWithDayListener(this, roll));
        // The layout's "today" button is relabelled and used as cancel here.
        Button cancel = (Button) dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_today);
        cancel.setText("Hủy bỏ");
        Button ok = (Button) dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_ok);
        ok.setText("Đồng ý");

        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();

            // Arguments are given as day, month, year. refreshViews then redraws the header and
            // summary with the new date.
            note.setDate(roll.getDayOfMonth(), roll.getMonth(), roll.getYear());

            refreshViews();

        });

        dialog.show();

    }

    /**
     * Asks before deleting. Cancel only closes the dialog and leaves the note untouched.
     */
    private void showDeleteDialog() {
        Dialog dialogConfirm = AppLauncher.createDialog(this, R.layout.dialog_confirm);

        TextView message = (TextView) dialogConfirm.findViewById(R.id.dialog_confirm_text);
        message.setText("Xóa ghi chú này?");

        // Get button
        Button confirm = (Button) dialogConfirm.findViewById(R.id.dialog_confirm_ok);
        Button cancel = (Button) dialogConfirm.findViewById(R.id.dialog_confirm_cancel);

        confirm.setOnClickListener(v -> {
            dialogConfirm.dismiss();

            deleteNote();
        });

        cancel.setOnClickListener(v -> dialogConfirm.dismiss());

        dialogConfirm.show();
    }

    private void showCategoryDialog() {

        // Dismiss to ensure single dialog
        dismissDialog();

        // The dialog is stored in the inherited dialog field so that dismissDialog can close it on
        // the next call.
        NoteTypeDialog catDialog = new NoteTypeDialog(this);
        catDialog.setOnCategorySelectedListener(category -> {

            // A null category leaves the current categoryId and labels as they were.
            if (category != null) {
                note.categoryId = category.id;
                applyCategory(category);
            }
        });

        dialog = catDialog;
        dialog.show();
    }

    /**
     * Offers an hour and minute roll that starts at the note's time. Choosing writes both values
     * through setTime, then refreshViews, so the summary line shows the new time.
     */
    private void showTimeDialog() {
        // Get time dialog
        final Dialog alarmDialog = AppUtils.createDialog(this, R.layout.layout_dialog_time);

        alarmDialog.setCanceledOnTouchOutside(true);
        TextView mess = (TextView) alarmDialog.findViewById(R.id.layout_time_tv_message);
        mess.setText("Chọn thời gian báo sự kiện!");

        final ZClockRollView roll = (ZClockRollView) alarmDialog.findViewById(R.id.layout_queboi_daily_ask_time_roll);

        roll.setTime(note.hour, note.minute);

        Button ok = (Button) alarmDialog.findViewById(R.id.layout_queboi_daily_ask_ok);
        Button cancel = (Button) alarmDialog.findViewById(R.id.layout_queboi_daily_ask_cancel);
        ok.setText("Chọn");
        ok.setOnClickListener(v -> {
            setTime(roll.getHour(), roll.getMinute());
            refreshViews();
            alarmDialog.dismiss();
        });
        cancel.setText("Hủy");
        cancel.setOnClickListener(v -> alarmDialog.dismiss());
        alarmDialog.show();
    }

    /**
     * Both fields are trimmed. content has to be set before buildTitle runs, because the title is
     * rebuilt from the note.
     */
    private void readInputs() {
        note.content = contentEdit.getText().toString().trim();
        note.buildTitle();
        note.location = placeEdit.getText().toString().trim();
    }

    /**
     * Callers must have bound every view first, because this writes to four views and reads two
     * edit fields through readInputs.
     */
    final void refreshViews() {

        // Header
        headerTitle.setText(BaseDate.weekdayNames[note.dayOfWeek] + " - "
                + CalendarCenter.formatDate(note.day, note.month, note.year));

        // Date
        String date;
        // calendarType 1 means solar. Any other value shows the lunar fields, with lunarLeap equal
        // to 1 marking a leap month.
        if (note.calendarType == 1) {
            date = CalendarCenter.formatDate(note.day, note.month, note.year);
        } else {
            date = CalendarCenter.formatDate(note.lunarDay, note.lunarMonth,
                    note.lunarYear, note.lunarLeap == 1);
        }
        dateText.setText(date);

        // Alarm summary
        readInputs();
        // For a lunar note with repeatType 2 at 7:30 this builds "Ngày <lunar date>(Âm Lịch). Hàng
        // ngày: " and then adds the time formatted by formatTime.
        String alarm = "Ngày " + date + (note.calendarType == 1 ? "" : "(Âm Lịch)");

        switch (note.repeatType) {
            case 0:
                alarm += ". Không hẹn giờ";
                break;
            case 1:
                alarm += ". Hẹn giờ: ";
                break;
            case 2:
                alarm += ". Hàng ngày: ";
                break;
            case 3:
                alarm += ". Hàng tuần: ";
                break;
            case 4:
                alarm += ". Hàng tháng: ";
                break;
            case 5:
                alarm += ". Hàng năm: ";
                break;
        }

        // Any non-zero repeatType gets the time appended, including values outside 1 to 5, which
        // add no label in the switch.
        if (note.repeatType != 0) {
            alarm += CalendarCenter.formatTime(note.hour, note.minute);
        }

        contentHeader.setText(alarm);

    }

    /**
     * Asks MonthWidget to redraw so that a saved note appears on the home-screen month view.
     */
    private void sendWidgetUpdate() {
        Intent updateWidgetIntent = new Intent(getBaseContext(), MonthWidget.class);
        updateWidgetIntent.setAction("com.valteno.app.lichvannien.UPDATE_MONTH");
        this.sendBroadcast(updateWidgetIntent);
    }

    /**
     * Walks the view tree depth first. Every view that is not an EditText gets a
     * NoteEditTouchListener, ViewGroups included, while EditTexts keep their own touch handling.
     * It runs from onResume, so each resume sets the listeners again and replaces the earlier
     * ones.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new NoteEditTouchListener(this));
        }

        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    /**
     * Returns true only when the database insert or update succeeded. On success the screen
     * finishes; on failure it stays open with a message.
     */
    public boolean saveNote() {
        boolean result = false;

        readInputs();

        note.markUpdated();
        note.getAlarmId();

        // Reset server data
        note.syncUid = "";

        // Reset upload time
        note.uploadedAt = 0;

        if (AppLauncher.isEmpty(note.content)) {
            AppLauncher.showToast(this, "Chưa có nội dung!");
            return result;
        }

        // id > 0 marks an existing row. Otherwise the id returned by insert becomes
        // note.id, and a value of 0 or less counts as failure.
        if (note.id > 0) {
            result = NoteDatabase.getInstance().updateNote(note) > 0;
        } else {
            note.id = NoteDatabase.getInstance().insertNote(note);
            if (note.id > 0) {
                result = true;
            }
        }

        // These steps run only after the database write succeeds, so the alarm, cloud push and
        // widget all see a note that has a valid id.
        if (result) {
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.EDIT_NOTE_SUCCESS);

            MyApplication.showMessage("Đã lưu ghi chú");
            AlarmScheduler.scheduleNote(note, this, null);

            // Upload to Cloud
            if (SettingsManager.getInstance().isAutoSyncNote() && "cloud".equals(note.syncSource)) {
                NoteSyncManager.getInstance().pushNote(note);
            }

            sendWidgetUpdate();
            finish();
        } else {
            MyApplication.showMessage("Không thể lưu!");
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 1. Get params
        Bundle extras = getIntent().getExtras();
        // A passed-in model takes priority. The "path" extra is read only when there is no model.
        note = getIntent().getParcelableExtra("model");
        if (note == null) {

            long createdAt = -1;
            String path = extras.getString("path", null);

            if (path != null) {

                try {
                    // Slashes are stripped and the rest is parsed as the creation time, so "/123"
                    // gives 123. A parse failure leaves -1, which skips the lookup.
                    createdAt = Long.parseLong(path.replace("/", ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }


            if (createdAt > 0) {
                note = NoteDatabase.getInstance().getNoteByCreated(createdAt);
            }

            // Error path value
            if (note == null) {
                // Returning here means no layout is set and no view is bound when the note cannot
                // be found.
                finish();
                return;
            }

        }

        AnalyticsLogger.logScreen(Screen.NoteEdit);

        // 2. Init screen
        setContentView(R.layout.activity_note_edit);
        rootView = findViewById(R.id.note_edit_root);
        dateText = (TextView) findViewById(R.id.note_edit_tv_date_selection);
        timeText = (TextView) findViewById(R.id.note_edit_tv_time_selection);
        typeText = (TextView) findViewById(R.id.note_edit_tv_type);
        typeIcon = (ImageView) findViewById(R.id.note_edit_im_type);
        findViewById(R.id.note_edit_bt_type).setOnClickListener(v -> showCategoryDialog());

        // Solar check
        solarCheck = (CheckBox) findViewById(R.id.note_edit_cb_solar);
        lunarCheck = (CheckBox) findViewById(R.id.note_edit_cb_lunar);

        // Checking Event Handler
        solarLayout = findViewById(R.id.note_edit_layout_cb_solar);
        // A tap on the calendar type that is already active does nothing, which avoids an extra
        // refresh.
        solarLayout.setOnClickListener(v -> {
            if (note.calendarType == 1) {
                return;
            }

            setCalendarType(1);

        });

        lunarLayout = findViewById(R.id.note_edit_layout_cb_lunar);
        lunarLayout.setOnClickListener(v -> {
            if (note.calendarType == 0) {
                return;
            }

            setCalendarType(0);

        });

        // Event Handler
        placeEdit = (MyEditText) findViewById(R.id.note_edit_et_place);
        // Hides the keyboard and moves focus to the root view, so the place field loses focus.
        placeEdit.setDismissKeyboardListener(() -> {
            MyApplication.hideKeyboardFromView(NoteEditActivity.this, placeEdit);
            rootView.requestFocus();
        });
        placeEdit.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Consuming Enter on key down ends editing the place field instead of passing the
                // key on.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    MyApplication.hideKeyboardFromView(NoteEditActivity.this, placeEdit);
                    rootView.requestFocus();
                    return true;
                }
            }
            return false;
        });

        findViewById(R.id.note_edit_bt_date_selection).setOnClickListener(v -> showDateDialog());

        findViewById(R.id.note_edit_bt_time_selection).setOnClickListener(v -> showTimeDialog());

        // Interval Spinner
        alarmSpinner = (Spinner) findViewById(R.id.note_edit_spinner_alarm_type);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_spinner_note_edit, NoteItem.REPEAT_LABELS);
        adapter.setDropDownViewResource(R.layout.item_spinner_note_edit_dropdown);
        alarmSpinner.setAdapter(adapter);
        // The spinner position is used directly as repeatType, so REPEAT_LABELS must follow the
        // same 0 to 5 order that refreshViews uses.
        alarmSpinner.setSelection(note.repeatType);
        alarmSpinner.setOnItemSelectedListener(new NoteEditSpinnerListener(this));

        // Add click listener to Button
        findViewById(R.id.note_edit_bt_alarm_type_selection).setOnClickListener((v) -> alarmSpinner.performClick());

        headerTitle = (TextView) findViewById(R.id.note_edit_header_title);
        contentHeader = (TextView) findViewById(R.id.note_edit_tv_content_header);
        contentEdit = (EditText) findViewById(R.id.note_edit_et_content);
        contentEdit.setOnKeyListener(keyListener);

        // Header click
        headerSave = findViewById(R.id.note_edit_header_save);
        headerDelete = findViewById(R.id.note_edit_header_delete);
        // This check works on untrimmed text. saveNote checks the content again after trimming it.
        headerSave.setOnClickListener(view -> {
            recordUserInteraction();

            if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Chưa có nội dung!", Toast.LENGTH_SHORT).show();
                return;
            }

            // The untrimmed text set here is replaced by the trimmed text when saveNote
            // calls readInputs.
            note.content = contentEdit.getText().toString();
            note.buildTitle();
            note.needsUpload();
            saveNote();
        });

        // The delete button is refused when the content field is empty, even for a note that is
        // already stored.
        headerDelete.setOnClickListener(view -> {
            recordUserInteraction();
            if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Chưa có nội dung!", Toast.LENGTH_SHORT).show();
                return;
            }

            showDeleteDialog();
        });

        // A new note (id below 1) opens the category picker straight away.
        if (note.id < 1) {
            showCategoryDialog();
        }

        // Render to screen
        contentEdit.setText(note.content);
        placeEdit.setText(note.location);
        applyCategory(null);
        updateTimeText();
        // This must come after the two setText calls. setCalendarType calls refreshViews, which
        // runs readInputs, and that would overwrite the note's content and place with empty fields
        // if they were not filled yet.
        setCalendarType(note.calendarType);

        // Init Ad
        adsHelper = AdManager.getInstance().createBanner(this, (RelativeLayout) findViewById(R.id.note_edit_ads_frame));
    }

    @Override
    protected void onDestroy() {
        // adsHelper stays null when onCreate returned early for a missing note.
        if (adsHelper != null) {
            adsHelper.onStop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachTouchListeners(rootView);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        exitActivitySafely();
        return true;
    }

    private void setTime(int hour, int minute) {
        note.hour = hour;
        note.minute = minute;
        updateTimeText();
    }

    private void applyCategory(final NoteCategory cat) {
        NoteCategory category = cat;
        if (cat == null) {
            // categoryId is used as an index into the category array, so it must lie within that
            // array's bounds.
            category = NoteDatabase.getInstance().getCategories()[note.categoryId];
        }
        typeText.setText(category.name);
        typeIcon.setImageResource(category.iconRes);
    }

    /**
     * Type 1 selects solar and any other value selects lunar. Exactly one of the two boxes ends up
     * checked.
     */
    private void setCalendarType(int type) {
        note.calendarType = type;
        final boolean isSolar = (note.calendarType == 1);
        lunarCheck.setChecked(!isSolar);
        solarCheck.setChecked(isSolar);

        refreshViews();
    }
}
