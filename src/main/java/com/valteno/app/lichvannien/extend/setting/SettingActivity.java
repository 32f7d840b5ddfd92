/*
 * Settings screen with check boxes, two number rolls for the reminder hour and minute, and a grid
 * of page-transition names above a live calendar pager that previews the chosen transition.
 * onCreate binds the views and fills them from SettingsManager. The restore button goes through
 * loadSettings, while the save button and the back key go through saveSettings. A save snapshots
 * the widgets into a Bundle on the main thread; SaveSettingsTask then writes it to SettingsManager
 * in the background, reschedules notifications and reminders, and may pull notes from the cloud.
 * Finishing after a first-launch visit marks setup done and opens CalendarDay.
 */
package com.valteno.app.lichvannien.extend.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.calendar.adapter.SolarPagerAdapter;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.widget.pagers.ZJViewPager;
import com.valteno.utils.widget.roll.RollView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity {

    /**
     * Display names and effects are parallel arrays: the swipe-type index the user picks selects
     * SWIPE_TYPE_NAMES[i] in the grid and TRANSITION_EFFECTS[i] for the pager, so both must keep
     * the same order.
     */
    public static final String[] SWIPE_TYPE_NAMES = {"Standard", "Tablet", "CubeIn", "CubeOut", "Stack", "ZoomIn", "RotateUp", "RotateDown", "Accordion"};
    /**
     * Indexed directly by swipeType in selectSwipeType, so an index outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final ZJViewPager.TransitionEffect[] TRANSITION_EFFECTS = new ZJViewPager.TransitionEffect[]{
            ZJViewPager.TransitionEffect.Standard,
            ZJViewPager.TransitionEffect.Tablet,
            ZJViewPager.TransitionEffect.CubeIn,
            ZJViewPager.TransitionEffect.CubeOut,
            ZJViewPager.TransitionEffect.Stack,
            ZJViewPager.TransitionEffect.ZoomIn,
            ZJViewPager.TransitionEffect.RotateUp,
            ZJViewPager.TransitionEffect.RotateDown,
            ZJViewPager.TransitionEffect.Accordion
    };

    /**
     * Package-visible so PagerSizeListener can read its width and resize it.
     */
    ZJViewPager jazzyPager = null;

    private CheckBox syncNoteCheck = null;
    private CheckBox notifyEarlyCheck = null;
    private CheckBox notifyLunarRamMung1Check = null;
    private CheckBox notifyLunarOtherCheck = null;
    private CheckBox notifySolarCheck = null;
    private CheckBox closeAfterSaveCheck = null;
    private CheckBox monthHoangdaoCheck = null;
    private CheckBox monthHacdaoCheck = null;
    private CheckBox monthNoteCheck = null;

    private RollView hourRoll = null;
    private RollView minuteRoll = null;

    private RecyclerView swipeTypeList = null;
    private SwipeTypeAdapter swipeAdapter;
    /**
     * Current index into TRANSITION_EFFECTS. The initial 2 is replaced from SettingsManager in
     * onCreate and matches the fallback that SaveSettingsTask uses.
     */
    private int swipeType = 2;

    /**
     * Taken from the "is_first" intent extra; when true, finish() records setup completion and
     * opens the calendar.
     */
    private boolean isFirstLaunch = false;

    /**
     * Only one save is kept at a time; saveSettings and onDestroy cancel the previous one through
     * cancelSaveTask.
     */
    private SaveSettingsTask saveTask;

    /**
     * Interrupts any running save and clears the field, so a second call does nothing.
     */
    private void cancelSaveTask() {
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
    }

    /**
     * Snapshots every widget on the main thread. The keys must match those read in
     * SaveSettingsTask.doInBackground, because a mismatched key silently falls back to its default
     * there.
     */
    @NonNull
    private Bundle collectSettings() {
        Bundle bundle = new Bundle();

        boolean closeAfterSaveValue = closeAfterSaveCheck.isChecked();

        boolean syncCheckValue = syncNoteCheck.isChecked();

        boolean notifySolarValue = notifySolarCheck.isChecked();

        boolean notifyEarlyValue = notifyEarlyCheck.isChecked();

        boolean notifyRamMung1Value = notifyLunarRamMung1Check.isChecked();

        boolean notifyLunarOtherValue = notifyLunarOtherCheck.isChecked();

        boolean notifyMonthNote = monthNoteCheck.isChecked();

        boolean monthHoangdao = monthHoangdaoCheck.isChecked();

        boolean monthHacdao = monthHacdaoCheck.isChecked();

        bundle.putBoolean("SaveTypeCheck", closeAfterSaveValue);
        bundle.putBoolean("SyncNote", syncCheckValue);
        bundle.putBoolean("NotifySolarCheck", notifySolarValue);
        bundle.putBoolean("NotifyEarlyCheck", notifyEarlyValue);
        bundle.putBoolean("NotifyLunarRamMung1Check", notifyRamMung1Value);
        bundle.putBoolean("NotifyLunarOtherCheck", notifyLunarOtherValue);

        bundle.putBoolean("MonthNote", notifyMonthNote);
        bundle.putBoolean("MonthHoangdao", monthHoangdao);
        bundle.putBoolean("MonthHacdao", monthHacdao);

        bundle.putInt("SwipeType", swipeType);
        // The minute roll shows 0, 15, 30, 45, so index 2 saves 30.
        bundle.putInt("NotifyMinute", minuteRoll.getCurrentItem() * 15);
        // The hour roll starts at 5, so index 3 saves 8.
        bundle.putInt("NotifyHour", hourRoll.getCurrentItem() + 5);
        return bundle;
    }

    /**
     * Resets the stored values, then refills every widget from them, which also rebuilds the
     * preview pager through selectSwipeType.
     */
    private void restoreDefaults() {
        SettingsManager.getInstance().resetSettings();
        loadSettings();
    }

    private void loadSettings() {
        SettingsManager settingsManager = SettingsManager.getInstance();

        syncNoteCheck.setChecked(settingsManager.isAutoSyncNote());
        notifySolarCheck.setChecked(settingsManager.isNotifySolar());
        notifyEarlyCheck.setChecked(settingsManager.isNotifyEarly());
        notifyLunarRamMung1Check.setChecked(settingsManager.isNotifyLunarRamMung1());
        notifyLunarOtherCheck.setChecked(settingsManager.isNotifyLunarOther());

        closeAfterSaveCheck.setChecked(settingsManager.isCloseAfterSaved());

        monthHoangdaoCheck.setChecked(settingsManager.isMonthHoangdao());
        monthHacdaoCheck.setChecked(settingsManager.isMonthHacdao());
        monthNoteCheck.setChecked(settingsManager.isMonthNote());

        // Inverse of collectSettings: hour 7 maps to index 2 and minute 30 to index 2. A minute
        // that is not a multiple of 15 rounds down, e.g. 40 / 15 = 2, which shows 30.
        hourRoll.setCurrentItem(settingsManager.getNotifyHour() - 5);
        minuteRoll.setCurrentItem(settingsManager.getNotifyMinute() / 15);

        // Also checks the saved type in the grid and rebuilds the preview pager with its
        // transition.
        selectSwipeType(settingsManager.getSwipeType());
    }

    /**
     * Save entry point for the save button and the back key. An earlier save is cancelled before a
     * new task is built, and the Bundle is collected on the main thread before the task runs on
     * the shared thread pool.
     */
    public void saveSettings() {
        recordUserInteraction();

        // Cancel save task if it is previously running.
        cancelSaveTask();

        saveTask = new SaveSettingsTask(this);

        // Dismissed in onPostExecute or finish(); while it shows, handleBackKey starts no further
        // save.
        showProgressHud(false);
        Bundle data = collectSettings();

        // Start save task with data.
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    /**
     * Static and holding only a WeakReference, so a pending task does not keep a closed activity
     * in memory.
     */
    static class SaveSettingsTask extends AsyncTask<Bundle, Void, Boolean> {

        private WeakReference<SettingActivity> activityRef;

        private SaveSettingsTask(SettingActivity act) {
            activityRef = new WeakReference<SettingActivity>(act);
        }

        @Override
        protected Boolean doInBackground(Bundle... bundles) {
            // A missing bundle, or an activity that is gone, finishing or destroyed, gives false,
            // so the screen is not closed.
            if (bundles == null || bundles.length == 0) {
                return false;
            }

            SettingActivity settingActivity = activityRef.get();
            if (settingActivity == null || settingActivity.isFinishing() || settingActivity.isDestroyedSafe()) {
                return false;
            }

            Bundle data = bundles[0];

            // These defaults apply only to a missing key; collectSettings writes every key.
            boolean syncNote = data.getBoolean("SyncNote", true);

            boolean closeAfterSave = data.getBoolean("SaveTypeCheck", true);

            boolean notifySolar = data.getBoolean("NotifySolarCheck", true);
            boolean notifyEarly = data.getBoolean("NotifyEarlyCheck", true);
            boolean notifyLunarRammung1 = data.getBoolean("NotifyLunarRamMung1Check", true);
            boolean notifyLunarOther = data.getBoolean("NotifyLunarOtherCheck", true);

            boolean notifyMonthNote = data.getBoolean("MonthNote", true);
            boolean notifyMonthHoangdao = data.getBoolean("MonthHoangdao", true);
            boolean notifyMonthHacdao = data.getBoolean("MonthHacdao", true);

            int notifyHour = data.getInt("NotifyHour", 7);
            int notifyMinute = data.getInt("NotifyMinute", 0);

            int swipeType = data.getInt("SwipeType", 2);

            SettingsManager settingsManager = SettingsManager.getInstance();

            // A pull starts only when sync is being switched on now, meaning it was off in
            // SettingsManager, and the account profile also allows auto sync. It must run before
            // setAutoSyncNote below, or the "was off" check would always fail.
            if (syncNote
                    && !settingsManager.isAutoSyncNote()
                    && AccountManager.getInstance().getProfile().isAutoSyncNote()) {
                // Pull note.
                NoteSyncManager.getInstance().syncFromCloud(new PullNotesCallback(this));
            }

            settingsManager.setAutoSyncNote(syncNote);
            settingsManager.setCloseAfterSaved(closeAfterSave);
            settingsManager.setCloseAfterSaved(closeAfterSave);
            settingsManager.setNotifySolar(notifySolar);
            settingsManager.setNotifyEarly(notifyEarly);
            settingsManager.setNotifyLunarRamMung1(notifyLunarRammung1);
            settingsManager.setNotifyLunarOther(notifyLunarOther);
            settingsManager.setNotifyHour(notifyHour);
            settingsManager.setNotifyMinute(notifyMinute);
            settingsManager.setMonthNote(notifyMonthNote);
            settingsManager.setMonthHoangdao(notifyMonthHoangdao);
            settingsManager.setMonthHacdao(notifyMonthHacdao);
            settingsManager.setSwipeType(swipeType);

            // Update notifications
            settingsManager.scheduleNotifications();
            // Rescheduling comes after every setter, so it reads the values just stored.
            AlarmScheduler.scheduleAllReminders(MyApplication.getInstance());

            // The close-after-save flag tells onPostExecute whether to finish the screen.
            return closeAfterSave;
        }

        @Override
        protected void onPostExecute(Boolean closed) {
            // Skips all UI work if the activity has been collected or is finishing; otherwise it
            // hides the HUD, shows the success toast and closes when asked.
            SettingActivity act = activityRef.get();
            if (act == null || act.isFinishing()) {
                return;
            }

            act.dismissProgressHud();

            Toast.makeText(act, "Lưu cài đặt thành công", Toast.LENGTH_SHORT).show();

            // Unboxing is safe here because doInBackground returns a non-null value on every path.
            if (closed) {
                act.finish();
            }
        }
    }

    /**
     * Every finish() call, including the one after a save, passes here, so a first-launch session
     * marks setup done and opens CalendarDay before this screen closes.
     */
    @Override
    public void finish() {
        dismissProgressHud();

        if (isFirstLaunch) {
            AppPreferences preferences = AppPreferences.getDefaultInstance();
            preferences.markFirstSettingCompleted();

            Intent intent = new Intent(this, CalendarDay.class);
            startActivity(intent);
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        AnalyticsLogger.logScreen(Screen.Setting);

        TextView copyright = (TextView) findViewById(R.id.setting_year_copyright);
        copyright.setText(AppUtils.getCopyright(false));

        // A missing extra counts as false.
        isFirstLaunch = getIntent().getBooleanExtra("is_first", false);

        syncNoteCheck = (CheckBox) findViewById(R.id.setting_check_setting_sync);

        notifyEarlyCheck = (CheckBox) findViewById(R.id.setting_check_notify_early);
        notifyLunarRamMung1Check = (CheckBox) findViewById(R.id.setting_check_notify_lunar_ram_mung_1);
        notifyLunarOtherCheck = (CheckBox) findViewById(R.id.setting_check_notify_lunar_other);
        notifySolarCheck = (CheckBox) findViewById(R.id.setting_check_notify_solar);
        closeAfterSaveCheck = (CheckBox) findViewById(R.id.setting_check_setting_save);

        monthHoangdaoCheck = (CheckBox) findViewById(R.id.setting_check_month_hoangdao);
        monthHacdaoCheck = (CheckBox) findViewById(R.id.setting_check_month_hacdao);
        monthNoteCheck = (CheckBox) findViewById(R.id.setting_check_month_note);

        SettingsManager settingsManager = SettingsManager.getInstance();
        // Read before the grid adapter is built; loadSettings later marks it as selected.
        swipeType = settingsManager.getSwipeType();
        swipeTypeList = (RecyclerView) findViewById(R.id.setting_recyclerview_swipe_type);
        swipeTypeList.setHasFixedSize(true);
        swipeTypeList.setNestedScrollingEnabled(false);
        List<String> swipeTypeNames = Arrays.asList(SWIPE_TYPE_NAMES);
        swipeAdapter = new SwipeTypeAdapter(this, swipeTypeNames);
        // Grid taps change only the in-memory swipeType and the preview; nothing is stored until
        // saveSettings runs.
        swipeAdapter.setOnSwipeTypeSelectedListener(new SwipeTypeAdapter.OnSwipeTypeSelectedListener() {
            @Override
            public void onSwipeTypeSelected(int swipeTypeIndex, String typeName) {
                selectSwipeType(swipeTypeIndex);
            }
        });

        swipeTypeList.setAdapter(swipeAdapter);
        // Three columns, so the nine names lay out as a 3 × 3 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        swipeTypeList.setLayoutManager(gridLayoutManager);

        jazzyPager = findViewById(R.id.setting_jazzy_pager);

        hourRoll = (RollView) findViewById(R.id.setting_notify_hour);

        // The hour roll lists 5 to 9 in steps of 1, with the saved hour highlighted.
        final NumberRollAdapter hourRollAdapter = new NumberRollAdapter(this, 5, 9, 1, settingsManager.getNotifyHour());
        hourRoll.setViewAdapter(hourRollAdapter);

        minuteRoll = (RollView) findViewById(R.id.setting_notify_min);

        // The minute roll lists 0, 15, 30, 45 as two digits and is non-cyclic, so it stops at both
        // ends.
        final NumberRollAdapter minuteRollAdapter = new NumberRollAdapter(this, 0, 59, 15, settingsManager.getNotifyMinute(), "%02d");
        minuteRoll.setViewAdapter(minuteRollAdapter);
        minuteRoll.setCyclic(false);

        final View saveBtn = findViewById(R.id.setting_save);
        saveBtn.setOnClickListener(view -> saveSettings());

        final View restoreDefaultBtn = findViewById(R.id.setting_default);
        restoreDefaultBtn.setOnClickListener(view -> restoreDefaults());

        // Must run after both rolls and the swipe adapter exist, because loadSettings sets the
        // rolls and selectSwipeType uses swipeAdapter and jazzyPager.
        loadSettings();

        final ViewGroup settingLayoutRoot = findViewById(R.id.setting_root);
        // The pager's width is known only after layout, so its height is set and its transition
        // reapplied in PagerSizeListener once it is measured.
        settingLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new PagerSizeListener(this, settingLayoutRoot, settingsManager));
    }

    @Override
    protected void onDestroy() {
        // Stops a save still running so it does not continue after the activity is torn down.
        cancelSaveTask();

        super.onDestroy();
    }

    /**
     * Updates the in-memory index, the grid's check mark and the preview pager together.
     */
    void selectSwipeType(int swipeType) {
        this.swipeType = swipeType;
        swipeAdapter.setSelectedPosition(swipeType);
        swipeAdapter.notifyDataSetChanged();
        applyTransitionEffect(TRANSITION_EFFECTS[swipeType]);
    }

    /**
     * Number roll that draws the item matching the saved value in red. configureTextView compares
     * against currentIndex, which getView records just before delegating to the base class.
     */
    private class NumberRollAdapter extends com.valteno.utils.widget.roll.adapter.NumericRollAdapter {
        int selectedValue;
        int currentIndex;

        public NumberRollAdapter(Context context, int min, int max, int step, int value) {
            super(context, min, max, step);
            selectedValue = value;
            setTextSize(16);
        }

        public NumberRollAdapter(Context context, int min, int max, int step, int value, String format) {
            super(context, min, max, step, format);
            selectedValue = value;
            setTextSize(16);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            currentIndex = index;
            return super.getView(index, cachedView, parent);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            // Highlight the item matching the currently saved value.
            if (currentIndex == (selectedValue - getMinValue()) / getStep()) {
                textView.setTextColor(0xffff0000);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }
    }

    /**
     * Each call builds a new SolarPagerAdapter, jumps to its center page and replaces all page
     * listeners, so only the new CalendarPageListener tracks the new adapter.
     */
    private void applyTransitionEffect(ZJViewPager.TransitionEffect effect) {
        jazzyPager.setTransitionEffect(effect);
        final SolarPagerAdapter pagerAdapter = new SolarPagerAdapter(this, jazzyPager);
        jazzyPager.setAdapter(pagerAdapter);
        pagerAdapter.goToCenter();

        jazzyPager.clearOnPageChangeListeners();
        jazzyPager.addOnPageChangeListener(new CalendarPageListener(this, pagerAdapter));
    }

    /**
     * Starts a save instead of closing directly, so the screen closes only if close-after-save is
     * checked. While the progress HUD shows, the key is ignored so that no second save starts.
     */
    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (progressHud != null && progressHud.isShowing()) {
            return false;
        }
        saveSettings();
        return false;
    }

}
