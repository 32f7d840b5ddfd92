/*
 * Shows the notes for one day, month or year and handles opening, deleting and uploading them. The
 * selected date and view mode live in fields, and refreshList rebuilds the list and header from
 * them. refreshList runs when the screen is built, on every resume, after a date is picked, when
 * the mode changes and after a local delete. A broadcast receiver is registered for note
 * add/delete completion broadcasts for the whole life of the activity. Login is required only for
 * syncing and for creating cloud notes.
 */
package com.valteno.app.lichvannien.note;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.alarm.event.AlarmCanceller;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.extend.advance.AdvanceActivity;
import com.valteno.app.lichvannien.note.adapter.NoteTypedGroupAdapter;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;
import com.valteno.utils.widget.ZToggleButton;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class NoteActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Only reloadNotes refills this list, and it is handed to the adapter on every refresh.
     */
    private ArrayList<NoteItem> notes;
    private NoteTypedGroupAdapter adapter;
    private BannerAdController adsBanner;

    private TextView titleView;
    private TextView dateView;

    /**
     * The selected solar date, in day, month and year order. It is set from intent extras or
     * today's date in onCreate, and later only by the date picker.
     */
    private int day;
    private int month;
    private int year;

    // 0 = day, 1 = month, 2 = year
    private int viewMode = 0;

    /**
     * Called once at the end of onCreate and paired with the unregister in onDestroy, so the
     * receiver stays registered across pause and resume.
     */
    private void registerNoteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valteno.app.lichvannien.data.NoteManager.AddNoteCompleted");
        filter.addAction("com.valteno.app.lichvannien.data.NoteManager.DeleteNoteCompleted");

        registerReceiver(noteReceiver, filter);
    }

    /**
     * Built when the field is initialised, before onCreate runs, with a reference to this
     * activity.
     */
    private BroadcastReceiver noteReceiver = new NoteReloadReceiver(this);

    /**
     * Created lazily the first time a delete is confirmed. It stays null until then.
     */
    AlarmCanceller alarmHelper;

    /**
     * Builds a dialog with linked solar and lunar date rolls, seeded from the current day, month
     * and year. Only confirming changes the selected date.
     */
    private void showDatePicker() {
        final Dialog dialog = AppUtils
                .createDialog(NoteActivity.this, R.layout.layout_dialog_solar_lunar);

        ZVnDateRollView solarRoll = (ZVnDateRollView) dialog.findViewById(R.id.layout_solar_lunar_changing_solar_roll);
        ZVnDateRollView lunarRoll = (ZVnDateRollView) dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_roll);

        int d = day;
        int m = month;
        int y = year;

        solarRoll.setSelectedDate(y, m, d);
        solarRoll.selectDate(y, m, d, 0);

        // solarToLunar takes day, month, year, but the rolls take year, month, day. So the lunar
        // result is passed in reverse index order, and its fourth element goes to selectDate's
        // last argument, where the solar roll gets 0.
        int[] lunarDates = LunarConverter.solarToLunar(d, m, y, 7.0d);
        lunarRoll.setSelectedDate(lunarDates[2], lunarDates[1], lunarDates[0]);
        lunarRoll.selectDate(lunarDates[2], lunarDates[1],
               lunarDates[0], lunarDates[3]);

        // Each roll's listener holds the opposite roll, so turning one can update the other.
        solarRoll.setChangedListener(new NoteDateRollListener(this, lunarRoll));

        lunarRoll.setChangedListener(new NoteDateRollWithDayListener(this, solarRoll));

        // The "today" button is relabelled and reused as the cancel button, which only dismisses
        // the dialog.
        Button btnToday = (Button) dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_today);
        btnToday.setText("Hủy bỏ");

        Button btnOk = (Button) dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_ok);
        btnOk.setText("Đồng ý");

        btnToday.setOnClickListener(v -> dialog.dismiss());

        // The new date is read from the solar roll alone, so a lunar change counts only once its
        // listener has moved the solar roll.
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();

            day = solarRoll.getDayOfMonth();
            month= solarRoll.getMonth();
            year = solarRoll.getYear();

            refreshList();
        } );

        dialog.show();
    }

    /**
     * Returns true when the user is not logged in, and the caller must then stop. The dialog is
     * shown without waiting, and its positive button opens AdvanceActivity. Returns false, with no
     * dialog, for a logged-in profile.
     */
    private boolean requireLogin(String title) {
        if (!AccountManager.getInstance().getProfile().isLoggedIn()) {
            showTitledDialog("Yêu cầu đăng nhập",
                    "Đăng nhập",
                    "Để sau",
                    title,
                    (dialog, which) -> {
                Intent intent = new Intent(NoteActivity.this, AdvanceActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            });

            return true;
        }

        return false;
    }

    /**
     * Synchronously reloads notes for the current view mode into the shared
     * list. Month mode still passes the day. A null result leaves the list empty rather than
     * keeping stale notes.
     */
    public void reloadNotes() {
        List<NoteItem> addedNotes;

        // Any viewMode other than 1 or 2 falls through to the single-day query.
        if (viewMode == 2) {
            addedNotes = NoteDatabase.getInstance().getNotesForYear(year);
        } else if (viewMode == 1) {
            addedNotes = NoteDatabase.getInstance().getNotesForMonth(day, month, year);
        } else {
            addedNotes = NoteDatabase.getInstance().getNotesForDate(day, month, year);
        }

        notes.clear();

        if (addedNotes != null) {
            notes.addAll(addedNotes);
        }
    }

    /**
     * Refreshes the date label, the note list and the title from day/month/year and viewMode.
     * reloadNotes must run first so the adapter receives the reloaded list.
     */
    public void refreshList() {
        reloadNotes();

        String dateStr = CalendarCenter.formatDate(day, month, year);

        dateView.setText(dateStr);

        adapter.setNotes(notes);

        // The weekday comes from the selected day even in month or year mode, so the title always
        // names one date.
        String title = "Ghi chú " + BaseDate.weekdayNames[CalendarCenter.getWeekday(day, month, year)] + " - " + dateStr;

        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note);

        // Each extra defaults to -1. If any one is missing, all three are replaced by today's
        // date, so partial extras are discarded.
        year = getIntent().getIntExtra("year", -1);
        month = getIntent().getIntExtra("month", -1);
        day = getIntent().getIntExtra("day", -1);

        if (year == -1 || month == -1 || day == -1) {
            // getToday is read as day, month, year at indices 0, 1, 2.
            int[] solarDates = CalendarCenter.getToday();

            day = solarDates[0];
            month = solarDates[1];
            year = solarDates[2];
        }

        AnalyticsLogger.logScreen(Screen.Note);

        titleView = findViewById(R.id.note_title);

        recyclerView = findViewById(R.id.note_recyclerview);
        notes = new ArrayList<>();

        adapter = new NoteTypedGroupAdapter(this);
        adapter.setTypeClickListener(new NoteTypedGroupAdapter.OnTypeClickListener() {
            @Override
            public void onDeleteClicked(NoteItem item) {
                showTitledDialog("Xóa Ghi chú", "Xóa", "Không",
                        "Bạn có chắc chắn xóa ghi chú này?",
                        (dialog, which) -> {
                            // Built with the application context rather than the activity.
                            if (alarmHelper == null) {
                                alarmHelper = new AlarmCanceller(MyApplication.getInstance());
                            }

                            // Cloud notes are deleted through the sync manager and its callback.
                            // Local notes are deleted at once by id, their alarm is
                            // cancelled by alarmId, and the list is reloaded.
                            if ("cloud".equals(item.syncSource)) {
                                NoteSyncManager.getInstance().deleteNote(item, new NoteDeleteCallback(NoteActivity.this, item));
                            } else {
                                // The delete and alarm cancel happen in order before refreshList,
                                // so the reload no longer returns the removed note.
                                NoteDatabase.getInstance().deleteNoteById(item.id);

                                alarmHelper.cancelAlarm(item.alarmId);

                                refreshList();
                            }
                        });
            }

            @Override
            public void onUploadClicked(NoteItem item) {
                if (requireLogin("Quý khách cần đăng nhập trước khi đồng bộ ghi chú!")) {
                    return;
                }

                // A note that needs no upload only gets a message. Nothing is pushed.
                if (item.needsUpload()) {
                    NoteSyncManager.getInstance().pushNote(item, new NoteErrorCallback(NoteActivity.this));
                } else {
                    MyApplication.showMessage("Ghi chú này đã được đồng bộ trên đám mây!");
                }
            }

            @Override
            public void onClicked(NoteItem item) {
                // Existing notes open with their own syncSource as the source. openNoteEditor
                // ignores that source when the item is not null.
                openNoteEditor(item, item.syncSource);
            }

            @Override
            public void onTypeSelected(String type) {
                // Only the "cloud" type needs login. Other types go straight to a new-note editor.
                if ("cloud".equals(type) && requireLogin("Quý khách cần đăng nhập trước khi tạo ghi chú trên đám mây!")) {
                    return;
                }

                openNoteEditor(null, type);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);

        // Buttons
        ZToggleButton checkDay = findViewById(R.id.note_bt_day);
        ZToggleButton checkMonth = findViewById(R.id.note_bt_month);
        ZToggleButton checkYear = findViewById(R.id.note_bt_year);

        // The check states are set before the early return, so tapping the active button keeps it
        // checked without reloading.
        checkDay.setOnClickListener(view -> {
            checkDay.setChecked(true);
            checkMonth.setChecked(false);
            checkYear.setChecked(false);

            if (viewMode == 0) return;

            viewMode = 0;

            refreshList();
        });

        checkMonth.setOnClickListener(view -> {
            checkDay.setChecked(false);
            checkMonth.setChecked(true);
            checkYear.setChecked(false);

            if (viewMode == 1) return;

            viewMode = 1;

            refreshList();
        });

        checkYear.setOnClickListener(view -> {
            checkDay.setChecked(false);
            checkMonth.setChecked(false);
            checkYear.setChecked(true);

            if (viewMode == 2) return;

            viewMode = 2;

            refreshList();
        });

        // - Top
        dateView = findViewById(R.id.note_tv_date);

        findViewById(R.id.note_layout_date).setOnClickListener(view -> showDatePicker());

        // This must stay after dateView, titleView and adapter are assigned, because
        // refreshList writes to all three.
        refreshList();

        // Ad below
        RelativeLayout adsFrame = findViewById(R.id.note_ads_frame);
        // Kept in a field so onDestroy can stop the banner. onDestroy checks it for null.
        adsBanner = AdManager.getInstance().createBanner(this, adsFrame);

        registerNoteReceiver();
    }

    @Override
    protected void onDestroy() {
        if (adsBanner != null) {
            adsBanner.onStop();
        }

        // Runs before super.onDestroy to match the registration in onCreate.
        unregisterReceiver(noteReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because onResume follows onCreate, a fresh launch refreshes twice. Returning from the
        // editor reloads any edited notes.
        refreshList();
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Leaving is delegated to exitActivitySafely. Whatever false means to the BaseActivity
        // caller is left to it.
        exitActivitySafely();

        return false;
    }

    private void openNoteEditor(@Nullable NoteItem item, @NonNull String source) {
        // A null item means a new note: it gets the selected date, empty text fields, the given
        // source and the current hour and minute as defaults.
        if (item == null) {
            item = new NoteItem();
            item.setDate(day, month, year);

            item.location = "";
            item.content = "";
            item.title = "";
            item.calendarType = 1;
            item.repeatType = 0;
            item.syncSource = source;

            // The current hour and minute come from the default time zone at the moment the editor
            // opens.
            GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
            item.hour = calendar.get(Calendar.HOUR_OF_DAY);
            item.minute = calendar.get(Calendar.MINUTE);
        }

        Intent intent = new Intent(this, NoteEditActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The whole NoteItem is passed under the "model" key, so NoteEditActivity must read that
        // same key.
        intent.putExtra("model", item);

        startActivity(intent);
    }

    @Override
    protected String getMissionKey() {
        // Returns a fixed key for this screen.
        return "com.valteno.app.lichvannien.mission.Note";
    }
}
