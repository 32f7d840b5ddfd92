/*
 * Main day screen: it shows the selected date's solar and lunar details and a clock, with the top
 * native ad slot, a free-space strip of reminder and AmoAd pages, footer navigation and in-app
 * message dialogs. onCreate binds the views and click handlers, hooks a refresh listener on the
 * CalendarCenter singleton, starts a native-ad load and asks remote config to fill the free space.
 * onResume resets today's day, refreshes the header and decides whether the top ad may reappear,
 * using the shared timestamps lastTopAdHiddenTime, the last VIP prompt time and the last
 * interstitial time. Date state lives in CalendarCenter's dateSelection, and refreshHeader and
 * updateHourDisplay read it. resetToToday and setDate call pagerAdapter, which only setupPager
 * creates.
 */
package com.valteno.app.lichvannien.calendar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.StringUtils;
import app.facebook.FacebookUtils;

import com.facebook.ads.NativeAd;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.ShowStatusBaseActivity;
import com.valteno.app.lichvannien.affiliate.adpager.AdViewPager;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAd;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdBannerView;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdManager;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdView;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.calendar.adapter.NewDay;
import com.valteno.app.lichvannien.calendar.adapter.SolarPagerAdapter;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.app.lichvannien.data.entity.InAppMessage;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;
import com.valteno.app.lichvannien.extend.advance.AdvanceActivity;
import com.valteno.app.lichvannien.extend.setting.SettingActivity;
import com.valteno.app.lichvannien.extend.vankhan.VankhanActivity;
import com.valteno.app.lichvannien.note.NoteActivity;
import com.valteno.app.lichvannien.photo.PhotoSelectionActivity;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.tuvi.TuviOverView;
import com.valteno.app.lichvannien.view.InAppView;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.view.AdmobNativeAdBinder;
import com.valteno.utils.ads.view.NativeAdViewLayout;
import com.valteno.utils.color.MaterialColor;
import com.valteno.utils.widget.pagers.ZJViewPager;

import java.util.Locale;

public class CalendarDay extends ShowStatusBaseActivity {

    static final String TAG = "CalendarDay";

    private View rootView;
    private FrameLayout freespaceLayout;
    private TextView tvMonthYear, tvCurrentDay, tvLunarYear, tvLunarMonth,
            tvLunarDay, tvHour, tvHourLunarName, tvHeaderMonth, tvLunarDayNumber,
            tvHourHoangDao, tvNoteTotal;
    private View lunarView;
    private View[] lunarLines;
    private View icHoangDao, icHacDao, layoutHoangDaoHacDao;

    public ZJViewPager zjPager;
    public SolarPagerAdapter pagerAdapter;

    View adsLayout;
    private ReminderEvent reminderEvent;

    InAppView inAppView;

    private AdViewPager adViewPager;

    private GradientDrawable headerDrawable, footerDrawable;

    /**
     * Not read or written anywhere in this class.
     */
    int swipeCount = 0;

    private NativeAdView admobNativeAd = null;

    private NativeAdViewLayout facebookAdLayout = null;

    /**
     * Counts successful native-ad binds. While it is 0, loadAndShowAd will not start a new request
     * if an ad is already pending or loaded.
     */
    int adShownCount = 0;

    /**
     * Empty by default, so the provider override in loadAndShowAd applies only once this field is
     * set outside this class.
     */
    String adProvider = "";
    /**
     * Logged when the top native ad is clicked. It becomes NativeAdClicked_Main_OnResume when
     * onResume shows an ad, and NativeAdClicked_Main_AdHub after an interstitial is shown from
     * startActivityWithAd.
     */
    Action adAction = Action.NativeAdClicked_Main_OnCreated;

    /**
     * Epoch milliseconds of the last time the top ad was hidden or released. 0 lets onResume show
     * the ad right away.
     */
    private long lastTopAdHiddenTime = 0;

    /**
     * Taps routed through startActivityWithAd. From 1 upward, a tap may first show an
     * interstitial.
     */
    private int clickCount = 0;

    /**
     * Registered in onResume and unregistered in onPause, so it only receives the auth-completed
     * broadcast while the screen is in the foreground.
     */
    private BroadcastReceiver authCompletedReceiver = new UserInfoReceiver(this);
    /**
     * Starts as CubeOut. updateTransitionEffect compares the saved swipe setting against it to
     * decide whether the pager needs rebuilding.
     */
    ZJViewPager.TransitionEffect transitionEffect = ZJViewPager.TransitionEffect.CubeOut;

    // Fills the free space with the reminder banner and the AMoAd placements.
    private void loadAffiliateAd() {

        // Remote config can call back after the activity is gone, so it stops before touching
        // views.
        if (isDestroyedSafe() || isFinishing()) {
            return;
        }

        if (this.freespaceLayout == null) {
            return;

        }

        // Kept hidden until a reminder page or AmoAd pages are actually added.
        freespaceLayout.setVisibility(View.GONE);

        this.reminderEvent = RemoteConfigRepository.getInstance().getFirstReminderEvent();

        if (reminderEvent != null) {
            // The reminder page goes in at index 0, so it comes before any AmoAd pages.
            ensureAdViewPager();

            this.inAppView = new InAppView(this);

            adViewPager.insertPage(0, new AffiliatePageView(this));


            inAppView.bindEvent(reminderEvent);
            inAppView.setOnClickListener(v -> {

                // reminderEvent is read when the click happens, so the click opens whatever event
                // the field holds at that moment.
                recordUserInteraction();

                if (StringUtils.isNotEmpty(reminderEvent.getScheme())) {
                    DeepLinkRouter.getInstance().open(this, reminderEvent.getScheme().trim());
                }
            });

            freespaceLayout.setVisibility(View.VISIBLE);
        }

        if (AmoAdManager.isRestricted()) {
            return;
        }

        ensureAdViewPager();

        // AmoAd pages are added only once. One child means at most the reminder page is present,
        // so loading still goes ahead.
        if (adViewPager.getChildCount() > 1) {
            return;
        }

        AmoAd amoAd = AmoAdManager.getPlacement(AmoAdManager.getAppId());
        CalendarDayAmoAdListener listener = new CalendarDayAmoAdListener(this);

        // Ready placements are shown right away. Otherwise the cache is tried before a network
        // load, and both of those report to CalendarDayAmoAdListener.
        if (amoAd.isReady()) {
            showAmoAdPages(amoAd);
        } else if (amoAd.hasCache()) {
            amoAd.loadFromCache(listener);
        } else {
            amoAd.load(listener);
        }
    }

    /**
     * Creates the pager once, on the application context, and replaces whatever freespaceLayout
     * held before. Later calls return the same pager.
     */
    private void ensureAdViewPager() {
        if (adViewPager != null) {
            return;
        }

        adViewPager = new AdViewPager(getApplicationContext());

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        freespaceLayout.removeAllViews();
        freespaceLayout.addView(adViewPager, flp);
        // Left hidden so the caller decides visibility once it has content.
        freespaceLayout.setVisibility(View.GONE);
    }

    private Action resolveAdAction() {
        // Falls back to the plain main-screen action when adAction was cleared.
        return adAction == null ? Action.NativeAdClicked_Main : adAction;
    }

    private void updateTransitionEffect() {

        int currentSetting = SettingsManager.getInstance().getSwipeType();

        // The saved swipe type is used directly as an index into TRANSITION_EFFECTS.
        ZJViewPager.TransitionEffect effect = SettingActivity.TRANSITION_EFFECTS[currentSetting];

        // Same effect as before: nothing is rebuilt.
        if (effect == this.transitionEffect) {
            return;
        }

        // With no pager yet, transitionEffect is not updated either, so the next call compares
        // against the old value again.
        if (this.zjPager != null) {
            this.transitionEffect = effect;

            this.zjPager.setTransitionEffect(transitionEffect);

            // The pager and adapter are rebuilt with the new effect, and the clock is redrawn from
            // the current selection.
            setupPager(transitionEffect);

            updateHourDisplay(CalendarCenter.getInstance().dateSelection);
        }
    }

    /**
     * lastTopAdHiddenTime is stamped so onResume waits 30 s before showing the top ad again. Calling super
     * skips this class's isAdHidden check.
     */
    final void hideAdsAndRefresh() {
        adsLayout.setVisibility(View.GONE);
        this.lastTopAdHiddenTime = System.currentTimeMillis();
        super.showInteractiveAd();
    }

    private void showAdmobNativeAd() {
        try {

            // Inflated once and reused, so later binds fill the same view.
            if (this.admobNativeAd == null) {
                this.admobNativeAd = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.layout_native_ad_admob, null);
            }


            FrameLayout adControl = (FrameLayout) findViewById(R.id.native_ad_container);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Clears the container so only the AdMob view is inside it, replacing any Facebook
            // layout.
            adControl.removeAllViews();
            adControl.addView(this.admobNativeAd, layoutParams);
        } catch (Throwable e) {
            DebugLog.logDebugErrorTagged(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void showFacebookNativeAd() {

        try {

            FrameLayout adControl = (FrameLayout) findViewById(R.id.native_ad_container);

            // Reused across calls. Unlike the AdMob view, it fills the container in both
            // directions, and setup runs after it is attached.
            if (this.facebookAdLayout == null) {
                this.facebookAdLayout = new NativeAdViewLayout(this);
            }

            adControl.removeAllViews();

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);


            adControl.addView(this.facebookAdLayout, layoutParams);

            this.facebookAdLayout.setup(this);

        } catch (Throwable e) {
            DebugLog.logDebugErrorTagged(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Called from onCreate before any ad has loaded, so the preferred provider's empty layout is
     * in the container when a later bind reuses it.
     */
    private void showNativeAd() {

        if (AdManager.getInstance().isFbNativeAdMainFirst()) {
            showFacebookNativeAd();
        } else {
            showAdmobNativeAd();
        }
    }

    private boolean isAdHidden() {

        // isShown is false when the view or any ancestor is not visible, so a hidden parent also
        // counts as hidden.
        return this.adsLayout == null || !this.adsLayout.isShown();
    }

    final void showInAppMessage() {

        // Does not open a message over a dialog that is already showing.
        if (this.dialog != null && this.dialog.isShowing()) {
            return;
        }

        // Each message from the config queue opens the dialog with no close callback.
        AccountManager.getInstance().getConfig().showNext(message -> showInAppMessageDialog(message, null));
    }

    final boolean tryShowAd() {

        // Loads a new ad when nothing usable is cached.
        return tryShowNativeAd(true);
    }

    private void onAdShown() {

        // Alpha is reset to 1 in case the layout was faded earlier, so a newly bound ad is fully
        // visible.
        this.adsLayout.setVisibility(View.VISIBLE);
        this.adsLayout.setAlpha(1f);

        this.adShownCount++;
    }

    final void resetToToday() {

        // getToday returns at least four components, and the same four go to CalendarCenter and
        // the pager adapter so both point at today.
        int[] dateComponents = CalendarCenter.getToday();

        CalendarCenter.getInstance().setDate(dateComponents[0], dateComponents[1], dateComponents[2], dateComponents[3]);

        // Needs setupPager to have run first.
        this.pagerAdapter.setDate(dateComponents[0], dateComponents[1], dateComponents[2], dateComponents[3]);

        refreshHeader();
    }

    @Override
    public void showInteractiveAd() {
        // Interactive ads are shown only while the top native ad is hidden. hideAdsAndRefresh goes
        // around this check by calling super directly.
        if (!isAdHidden()) {
            return;
        }
        super.showInteractiveAd();
    }

    public void refreshHeader() {

        CalendarDate dateSelection = CalendarCenter.getInstance().dateSelection;

        // tvMonthYear and tvNoteTotal are used without null checks, so the layout must contain
        // them. The other views are optional.
        tvMonthYear.setText("Tháng " + dateSelection.solarMonth + "-" + dateSelection.solarYear);

        if (layoutHoangDaoHacDao != null) {
            int quality = dateSelection.dayQuality;
            // dayQuality 2 shows icHoangDao, 4 shows icHacDao, and any other value hides the whole
            // indicator.
            if (quality == 2) {
                icHoangDao.setVisibility(View.VISIBLE);
                icHacDao.setVisibility(View.GONE);
                layoutHoangDaoHacDao.setVisibility(View.VISIBLE);
            } else if (quality == 4) {
                icHoangDao.setVisibility(View.GONE);
                icHacDao.setVisibility(View.VISIBLE);
                layoutHoangDaoHacDao.setVisibility(View.VISIBLE);
            } else {
                layoutHoangDaoHacDao.setVisibility(View.GONE);
            }
        }

        if (tvLunarYear != null) {
            tvLunarYear.setText("Năm " + dateSelection.yearLabel);
        }

        if (tvLunarMonth != null) {
            tvLunarMonth.setText("Tháng " + dateSelection.monthLabel);
        }
        if (tvLunarDay != null) {
            tvLunarDay.setText("Ngày " + dateSelection.dayLabel);
        }
        if (tvHeaderMonth != null) {
            tvHeaderMonth.setText("Tháng " + dateSelection.lunarMonth);
        }
        if (tvHourHoangDao != null) {
            tvHourHoangDao.setText(dateSelection.luckyHourText);
        }

        if (tvLunarDayNumber != null) {

            // Colour index 2 paints the lunar day number red. Every other index paints it blue.
            int dayCode = NewDay.getColorIndex(dateSelection);

            if (dayCode == 2) {
                tvLunarDayNumber.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvLunarDayNumber.setTextColor(getResources().getColor(R.color.blue));
            }

            tvLunarDayNumber.setText("" + dateSelection.lunarDay);
        }

        // A count of 0 makes the badge INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (CalendarCenter.getInstance().noteCount > 0) {
            tvNoteTotal.setText("" + CalendarCenter.getInstance().noteCount);
            tvNoteTotal.setVisibility(View.VISIBLE);
        } else {
            tvNoteTotal.setVisibility(View.INVISIBLE);
        }

        tvNoteTotal.invalidate();
    }

    public void onColorBoardClicked() {

        String themeColor = SettingsManager.getInstance().getThemeColor();

        // On the first tap no theme colour is saved: the picker opens and the default primary
        // colour is saved right away, so every later tap starts message polling instead.
        if (StringUtils.isEmpty(themeColor)) {
            showColorPicker(new ColorPickerHintListener(this));
            SettingsManager.getInstance().setThemeColor(MaterialColor.DEFAULT.getPrimaryHex());
        } else {
            AccountManager.getInstance().startMessagePolling();
        }
    }

    public void onAdImageClicked(View view) {
    }

    public void openDateConvert() {

        // Opening a dialog on a finishing activity is skipped.
        if (isFinishing()) {
            return;
        }

        AnalyticsLogger.logScreen(Screen.DateConvert);
        AnalyticsLogger.logAction(Action.MainDateConvert);

        // The note handler sends index 0 as "day" and index 2 as "year". Here the builder receives
        // the components in reverse order: 2, 1, 0.
        int[] selectedDate = CalendarCenter.getInstance().getCurrentDate();

        SolarLunarDialog.Builder builder = new SolarLunarDialog.Builder();

        builder.setDate(selectedDate[2], selectedDate[1], selectedDate[0]);
        builder.setListener(new HdCalendarListener(this));

        showDialog(builder.build(this));
    }

    @Override
    public void finish() {

        // Releases the calendar singleton before the activity finishes, so state held there is
        // dropped.
        CalendarCenter.getInstance().release();

        super.finish();
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {

        // Returns false after starting the exit flow, leaving the event unconsumed.
        exitActivitySafely();

        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Photo changes arrive either straight from PhotoSelectionActivity (request 1001) or
            // through AdvanceActivity (request 1000) with REQUEST_CODE 1001 in the result extras.
            // Only RESULT_OK is handled.
            if (requestCode == 1001 || (requestCode == 1000 && data != null && data.getIntExtra("REQUEST_CODE", 0) == 1001)) {

                AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.CHANGE_PHOTO_SUCCESS);
                CalendarCenter.getInstance().loadCustomPhotos();

                int[] selectedDate = CalendarCenter.getInstance().getCurrentDate();

                // The current date is set again so CalendarCenter rebuilds its data with the newly
                // loaded photos.
                CalendarCenter.getInstance().setDate(selectedDate[0], selectedDate[1], selectedDate[2], selectedDate[3]);

                // The pager may not exist yet, so it is created before its dates are pushed.
                if (pagerAdapter == null) {
                    setupPager(transitionEffect);
                }

                pagerAdapter.setDates(CalendarCenter.getInstance().getCurrentDate());

                refreshHeader();
            }
        }
    }

    @Override
    protected void onCreate(final android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_day);

        rootView = findViewById(R.id.calendar_day_root);
        freespaceLayout = (FrameLayout) findViewById(R.id.calendar_freespace_layout);


        AnalyticsLogger.logScreen(Screen.Main);

        // After 20 s, an interstitial loads only if the screen is still alive and the main
        // activity is resumed. onDestroy removes this callback if it has not run yet.
        handler.postDelayed(() -> {
            if (!isFinishing() && MyApplication.getInstance().isMainActivityResumed() && !isDestroyedSafe()) {
                loadInterstitialAd();
            }
        }, 20000);

        int dayIndex = getIntent().getIntExtra("day", -1);
        int monthIndex = getIntent().getIntExtra("month", -1);
        int yearIndex = getIntent().getIntExtra("year", -1);

        // Any single extra other than -1 is enough. For example, only day=5 passes (5, -1, -1) to
        // setDateAndRefresh.
        if (-1 != dayIndex || monthIndex != -1 || -1 != yearIndex) {
            CalendarCenter.getInstance().setDateAndRefresh(dayIndex, monthIndex, yearIndex);
        }


        RelativeLayout actionbarLayout = (RelativeLayout) findViewById(R.id.calendar_solar_root);
        // DayLayoutListener receives the action bar layout so it can react once layout has run.
        actionbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DayLayoutListener(this, actionbarLayout));

        this.tvNoteTotal = (TextView) findViewById(R.id.calendar_day_note_total);

        this.layoutHoangDaoHacDao = findViewById(R.id.lunar_center_layout_hoangdao_hacdao);
        this.icHoangDao = findViewById(R.id.lunar_center_ic_hoangdao);
        this.icHacDao = findViewById(R.id.lunar_center_ic_hacdao);
        this.tvMonthYear = (TextView) findViewById(R.id.calendar_header_month_year);
        this.tvCurrentDay = (TextView) findViewById(R.id.calendar_header_current_day);
        this.tvLunarYear = (TextView) findViewById(R.id.lunar_right_tv_year);
        this.tvLunarMonth = (TextView) findViewById(R.id.lunar_right_tv_month);
        this.tvLunarDay = (TextView) findViewById(R.id.lunar_right_tv_day);
        this.tvHour = (TextView) findViewById(R.id.lunar_left_tv_hour);
        this.tvHourLunarName = (TextView) findViewById(R.id.lunar_left_tv_hour_lunar_name);
        this.tvHeaderMonth = (TextView) findViewById(R.id.lunar_header_tv_month);
        this.tvLunarDayNumber = (TextView) findViewById(R.id.lunar_center_tv_lunarday);
        this.tvHourHoangDao = (TextView) findViewById(R.id.lunar_left_tv_lunarhour_hoangdao);

        this.lunarView = findViewById(R.id.calendar_lunar);
        this.lunarView.setOnClickListener(v -> {
            recordUserInteraction();
            startActivityWithAd(new Intent(CalendarDay.this, CalendarHD.class));
        });

        this.lunarLines = new View[2];

        this.lunarLines[0] = findViewById(R.id.calendar_lunar_line1);
        this.lunarLines[1] = findViewById(R.id.calendar_lunar_line2);

        View headerLayout = findViewById(R.id.calendar_header_layout_date_picker);
        View footerShape = findViewById(R.id.calendar_footer_shape_bottom);

        // The gradient backgrounds are kept so applyColorTheme can recolour them later. The casts
        // need these backgrounds to be GradientDrawable.
        this.headerBackground = (GradientDrawable) (headerLayout.getBackground());
        this.footerDrawable = (GradientDrawable) (footerShape.getBackground());
        this.headerDrawable = (GradientDrawable) (this.tvCurrentDay.getBackground());

        View footerLich = findViewById(R.id.calendar_footer_lich);

        footerLich.setOnClickListener(view -> {

            recordUserInteraction();

            startActivityWithAd(new Intent(CalendarDay.this, MonthActivity.class));
        });

        headerLayout.setOnClickListener(view -> {

            recordUserInteraction();

            openDateConvert();
        });

        View footerAdvance = findViewById(R.id.calendar_footer_advance);

        footerAdvance.setOnClickListener(view -> {

            recordUserInteraction();

            Intent intent = new Intent(CalendarDay.this, AdvanceActivity.class);

            // Unlike other footer items, this one bypasses startActivityWithAd. It loads an
            // interstitial and waits for a result under request code 1000, which onActivityResult
            // checks.
            checkAppReviewPrompt();

            loadInterstitialAd();

            startActivityForResult(intent, 1000);
        });

        View footerHd = findViewById(R.id.calendar_footer_xem_ngay);
        footerHd.setOnClickListener(view -> {

            recordUserInteraction();

            startActivityWithAd(new Intent(CalendarDay.this, CalendarHD.class));
        });

        View footerVanKhan = findViewById(R.id.calendar_footer_van_khan);
        footerVanKhan.setOnClickListener(view -> {

            recordUserInteraction();

            startActivityWithAd(new Intent(CalendarDay.this, VankhanActivity.class));
        });

        View footerTuVi = findViewById(R.id.calendar_footer_tuvi);
        footerTuVi.setOnClickListener(view -> {

            recordUserInteraction();

            startActivityWithAd(new Intent(CalendarDay.this, TuviOverView.class));
        });
        findViewById(R.id.calendar_day_im_note).setOnClickListener(view -> {
            recordUserInteraction();
            AnalyticsLogger.logAction(Action.Main2Note);

            int[] selectedDate = CalendarCenter.getInstance().getCurrentDate();

            Intent intent = new Intent(CalendarDay.this, NoteActivity.class);

            intent.putExtra("day", selectedDate[0]);
            intent.putExtra("month", selectedDate[1]);
            intent.putExtra("year", selectedDate[2]);

            startActivityWithAd(intent);

        });

        this.adsLayout = findViewById(R.id.lich_day_layout_ads);

        // Puts the preferred provider's empty layout in place before any ad arrives.
        showNativeAd();

        findViewById(R.id.lich_day_bt_close_ads).setOnClickListener(view1 -> {

            recordUserInteraction();

            hideAdsAndRefresh();
        });

        // Refresh callbacks can come while the activity is in the background. In that case
        // observing stops, and it stays stopped until CalendarCenter is told to observe again.
        CalendarCenter.getInstance().setRefreshListener(() -> {
            try {
                if (!MyApplication.getInstance().isMainActivityResumed()) {
                    CalendarCenter.getInstance().stopObserving();
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }

            // UI updates are posted to the activity handler, which onDestroy clears.
            handler.post(() -> {
                updateHourDisplay(CalendarCenter.getInstance().dateSelection);
                if (inAppView != null) {
                    inAppView.updateEvent(reminderEvent);
                }
            });
        });

        AppLinkData.fetchDeferredAppLinkData(this, new DeferredLinkHandler(this));

        ((ImageView) findViewById(R.id.calendar_im_camera)).setOnClickListener(v -> {
            recordUserInteraction();
            checkAppReviewPrompt();
            AnalyticsLogger.logAction(Action.ChangeWallPhoto);
            Intent intent = new Intent(CalendarDay.this, PhotoSelectionActivity.class);
            // 1001 matches the photo-change branch in onActivityResult.
            startActivityForResult(intent, 1001);
        });

        ((ImageView) findViewById(R.id.calendar_im_fb)).setOnClickListener(v -> onFbIconClicked(null));
        ((ImageView) findViewById(R.id.calendar_im_color_board)).setOnClickListener(v -> {
            recordUserInteraction();
            AnalyticsLogger.logAction(Action.ChangeColorTheme);
            showColorPicker(new DayColorListener(CalendarDay.this));
        });

        applyThemeColorFromSettings();
        AccountManager.getInstance().refreshSession();
        DeepLinkRouter.getInstance().openPendingRoute(this);

        // true lets the load listener also trigger an interactive ad.
        loadAndShowAd(true);

        try {
            // loadAffiliateAd runs once remote config is current. A failure to start the fetch is
            // only printed.
            RemoteConfigRepository.getInstance().fetchIfExpired(this::loadAffiliateAd);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        ApiManager.getInstance().release();

        try {
            // Drops the pending delayed interstitial and any posted hour updates, so neither runs
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable ignore) {
        }

        super.onDestroy();
    }

    public void onFbIconClicked(View unused) {

        recordUserInteraction();

        BaseDate dateSelection = CalendarCenter.getInstance().dateSelection;

        // Both branches share the same day, month, year array. A valid token plus the installed
        // app uses the callback share path.
        if (FacebookUtils.hasValidToken() && FacebookUtils.isFacebookInstalled(this)) {
            int[] dateArg = {dateSelection.solarDay, dateSelection.solarMonth, dateSelection.solarYear};
            shareDateWithCallback(dateArg, null);
        } else {
            int[] dateArg = {dateSelection.solarDay, dateSelection.solarMonth, dateSelection.solarYear};
            shareDate(dateArg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            int dayExtra = intent.getIntExtra("day", -1);
            int monthExtra = intent.getIntExtra("month", -1);
            int yearExtra = intent.getIntExtra("year", -1);

            // Only the day extra is checked: -1 jumps to today even when month or year are
            // present.
            if (dayExtra == -1) {
                resetToToday();
            } else {
                setDate(dayExtra, monthExtra, yearExtra);
            }

            // Refresh runs after either branch, so CalendarCenter recomputes for the new date.
            CalendarCenter.getInstance().refresh();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {

        try {
            // onResume registers the receiver on each resume, so it is unregistered here.
            // Exceptions, such as when registration had failed, are swallowed.
            unregisterReceiver(this.authCompletedReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Each resume picks up a swipe effect changed in settings.
            updateTransitionEffect();
            int[] dateComponents = CalendarCenter.getToday();

            // Only the day component of today is stored and shown in the header badge.
            CalendarCenter.getInstance().today = dateComponents[0];

            tvCurrentDay.setText("" + CalendarCenter.getInstance().today);

            CalendarCenter.getInstance().refreshAsync();

            refreshHeader();

            if (dialog == null) {
                showInAppMessage();
            }

            // For VIP users or with ads disabled, the ad is hidden on every resume. That also
            // stamps lastTopAdHiddenTime and lets super show an interactive ad.
            if (AdManager.getInstance().isAdsDisabled() || AccountManager.getInstance().getProfile().isVip()) {
                hideAdsAndRefresh();
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Show the top native ad again only when no other ad was shown recently.
                if (isAdHidden() && this.lastTopAdHiddenTime + 30000L < currentTimeMillis
                        && AdManager.getInstance().getLastVipPromptTime() + 10000L < currentTimeMillis
                        && AdManager.getInstance().getLastInterstitialTime() + 10000L < currentTimeMillis) {
                    // Show type 3 or higher is needed to bring the ad back on resume.
                    // tryShowNativeAd(false) binds only an ad already loaded and never starts a
                    // load.
                    if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() >= 3 &&
                            tryShowNativeAd(false)) {
                        adAction = Action.NativeAdClicked_Main_OnResume;
                    }
                }
            }

            try {
                registerReceiver(authCompletedReceiver, new IntentFilter("com.valteno.app.lichvannien.ACTION_AUTH_COMPLETED"));
            } catch (Throwable t) {
                t.printStackTrace();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onTodayClicked(View view) {
        AnalyticsLogger.logAction(Action.MainToday);

        resetToToday();
    }

    private boolean tryShowNativeAd(boolean load) {

        // Show types below 2 keep the top ad off entirely.
        if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() < 2) {
            return false;
        }

        if (this.nativeAd != null) {

            if (this.nativeAd.hasValidAd()) {

                // The container is cleared first. A valid ad is bound with AdMob checked before
                // Facebook. If it holds neither, control falls through to the optional load.
                clearAdContainer();

                if (this.nativeAd.getAdMobNativeAd() != null) {
                    return bindAdmobNativeAd(this.nativeAd.getAdMobNativeAd());
                }

                if (this.nativeAd.getFacebookNativeAd() != null) {
                    return bindFacebookNativeAd(this.nativeAd.getFacebookNativeAd());
                }
            }
        }

        if (load) {
            loadAndShowAd(false);
        }

        return false;
    }

    void loadAndShowAd(boolean withInteractiveAd) {

        if (AdManager.getInstance().isAdsDisabled() || isFinishing() || isDestroyedSafe()) {
            return;
        }

        // Before the first ad has been shown, a pending partner request or an unshown valid ad
        // blocks a second request.
        if (this.adShownCount == 0 && this.nativeAd != null && (this.nativeAd.hasPendingPartner() || this.nativeAd.hasValidAd())) {
            return;
        }

        // The default provider follows fbNativeAdMainFirst. With load type 1 and a non-empty
        // adProvider, any provider other than "admob" selects Audience.
        boolean useAudience = !AdManager.getInstance().isFbNativeAdMainFirst();

        // Example: with fbNativeAdMainFirst true, useAudience starts false. With load type 1 and
        // adProvider "admob" it stays false; any other non-empty value makes it true.
        if (RemoteConfigRepository.getInstance().getTopNativeAdLoadType() == 1 &&
                StringUtils.isNotEmpty(this.adProvider)) {
            useAudience = !"admob".equals(this.adProvider);
        }

        setNativeAdListener(AdManager.getInstance().loadNativeAd(
                MyApplication.getInstance(), null,
                AdManager.getInstance().getFbNativeId(),
                AdManager.getInstance().getNativeId(),
                useAudience,
                new DayAdLoadListener(this, withInteractiveAd)), result -> {

            // Runs when the loaded ad is clicked: it logs the current click action and removes the
            // ad hub.
            recordUserInteraction();
            AnalyticsLogger.logAction(resolveAdAction());
            removeAdsHub();
        });
    }

    @Override
    public void applyColorTheme(MaterialColor materialColor) {

        // footerDrawable is set in onCreate, so a theme applied before that is ignored.
        if (this.footerDrawable != null) {

            // The header and note badge run from shade 5 to shade 9 and the footer runs the other
            // way. Only headerBackground gets an 18 dp corner radius.
            MyApplication.applyGradientRadius(headerBackground, materialColor.getColor(5), materialColor.getColor(9), MyApplication.dpToPx(18.0F));
            MyApplication.applyGradient(headerDrawable, materialColor.getColor(5), materialColor.getColor(9));
            MyApplication.applyGradient(footerDrawable, materialColor.getColor(9), materialColor.getColor(5));

            this.lunarView.setBackgroundColor(materialColor.getColor(2));

            this.lunarLines[0].setBackgroundColor(materialColor.getColor(5));
            this.lunarLines[1].setBackgroundColor(materialColor.getColor(5));

            Drawable totalBg = tvNoteTotal.getBackground();

            // The badge background is recoloured only when it is a GradientDrawable.
            if (totalBg instanceof GradientDrawable) {
                MyApplication.applyGradient((GradientDrawable) (totalBg), materialColor.getColor(5), materialColor.getColor(9));
            }
        }
    }

    /**
     * Adds a banner page for each non-empty item of the placement, at most two.
     */
    void showAmoAdPages(AmoAd amoAd) {

        // Stops if the placement is not ready or the activity is going away, since pages are added
        // to live views.
        if (!amoAd.isReady()) return;
        if (isFinishing() || isDestroyedSafe()) return;

        int countItem = 0;

        // Example: item texts "", "A", "B", "C" add pages for A and B only, because empty texts
        // are skipped.
        for (int i = 0; i < amoAd.getItemCount(); i++) {

            if (!TextUtils.isEmpty(amoAd.getItemText(i))) {

                AmoAdView adv = new AmoAdBannerView(this);

                adViewPager.addPage(new AmoAdPageItem(this, adv));

                adv.setItem(amoAd.getItem(i));

                countItem++;

                if (countItem >= 2) break;
            }
        }

        freespaceLayout.setVisibility(View.VISIBLE);
    }

    private void startActivityWithAd(Intent intent) {

        recordUserInteraction();

        // The first tap opens directly. Later taps try the interstitial only when a rewarded ad is
        // allowed, because of short-circuiting. On success the count drops to 0 and is then raised
        // to 1, so the next tap is eligible again.
        if (clickCount >= 1 && AdManager.getInstance().canShowRewarded(false) && runAfterInterstitial(() -> {
            // This runs only after the interstitial. The native ad is released and lastTopAdHiddenTime is
            // stamped, so onResume keeps the top ad back for 30 s. A new load starts before the
            // target activity opens.
            releaseNativeAd();
            lastTopAdHiddenTime = System.currentTimeMillis();
            loadAndShowAd(false);
            startActivity(intent);
        })) {
            adAction = Action.NativeAdClicked_Main_AdHub;
            clickCount = 0;
        } else {
            checkAppReviewPrompt();
            startActivity(intent);
        }

        // Incremented after both branches.
        clickCount++;
    }

    private void showInAppMessageDialog(InAppMessage inAppMessage, BaseActivity.ActionCallback onPressClose) {

        if (isFinishing()) {
            return;
        }

        // Any previous dialog is dismissed, so only one dialog is ever held in this.dialog.
        dismissDialog();

        // A non-empty type marks the message as actionable. That decides the OK label, the ignore
        // button and whether OK opens anything.
        boolean hasReference = !StringUtils.isEmpty(inAppMessage.type);

        this.dialog = AppUtils.createDialog(this, R.layout.layout_dialog_inapp_message);
        // The dialog is not cancelable, so this listener is what lets back dismiss it. It returns
        // false, so the key is not consumed.
        this.dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {

            if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                dismissDialog();
            }

            return false;
        });

        Button buttonOk = (Button) this.dialog.findViewById(R.id.dialog_inapp_message_bt_ok);

        if (!StringUtils.isEmpty(inAppMessage.action) && hasReference) {
            buttonOk.setText(inAppMessage.action);
        }

        buttonOk.setOnClickListener(view -> {

            dismissDialog();

            // The close callback runs before the message's own action and even when the message
            // has no type.
            if (!AppLauncher.isNull(onPressClose)) {
                onPressClose.onConfirm();
            }

            if (!hasReference) {
                return;
            }

            // Types other than the three listed are ignored after the dialog closes.
            switch (inAppMessage.type) {

                case "open_app":
                    AppLauncher.openApp(this, inAppMessage.reference);
                    break;

                case "open_store":
                    AppLauncher.openStore(this, inAppMessage.reference);
                    break;

                case "open_url":
                    MyApplication.openInChromeTab(this, inAppMessage.reference);
                    break;
            }
        });

        Button buttonIgnore = (Button) this.dialog.findViewById(R.id.dialog_inapp_message_bt_ignore);

        // A message with no type gets only the OK button.
        if (!hasReference) {

            buttonIgnore.setVisibility(View.GONE);

        } else {

            buttonIgnore.setOnClickListener(view -> {

                dismissDialog();

                if (!AppLauncher.isNull(onPressClose)) {
                    onPressClose.onCancel();
                }
            });
        }

        View iconLayout = this.dialog.findViewById(R.id.dialog_inapp_message_layout_icon);

        // The icon row appears only when icon title, icon URL and type are all non-empty.
        if (StringUtils.isEmpty(inAppMessage.iconTitle)
                || StringUtils.isEmpty(inAppMessage.iconUrl)
                || StringUtils.isEmpty(inAppMessage.type)) {
            iconLayout.setVisibility(View.GONE);
        } else {
            iconLayout.setVisibility(View.VISIBLE);

            ImageView iconImage = (ImageView) this.dialog.findViewById(R.id.dialog_inapp_message_im_icon);
            TextView iconTitle = (TextView) this.dialog.findViewById(R.id.dialog_inapp_message_tv_icon_title);

            iconTitle.setText(inAppMessage.iconTitle);

            // An image load failure is printed and leaves the placeholder in place, without
            // stopping the dialog from showing.
            try {
                GlideHelper.getRequests(this)
                        .load(inAppMessage.iconUrl)
                        .placeholder(R.drawable.stub)
                        .into(iconImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ((TextView) this.dialog.findViewById(R.id.dialog_inapp_message_tv_title))
                .setText(inAppMessage.title);
        ((TextView) this.dialog.findViewById(R.id.dialog_inapp_message_tv_message))
                .setText(inAppMessage.content);

        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    public void updateHourDisplay(CalendarDate dateSelection) {
        if (tvHour != null) {
            tvHour.setText(formatHour(dateSelection));
        }

        if (tvHourLunarName != null) {
            // The lunar hour name is always drawn in yellow.
            tvHourLunarName.setText("Giờ " + dateSelection.hourName);
            tvHourLunarName.setTextColor(getResources().getColor(R.color.yellow));
        }
    }

    void setupPager(ZJViewPager.TransitionEffect transitionEffect) {
        this.zjPager = (ZJViewPager) findViewById(R.id.lich_day_zj_pager);

        // A new adapter replaces the old one on every call, so callers must read pagerAdapter
        // again afterwards.
        this.pagerAdapter = new SolarPagerAdapter(this, this.zjPager);

        this.zjPager.setTransitionEffect(transitionEffect);
        this.zjPager.setAdapter(this.pagerAdapter);
        // The pager starts at its centre page, which leaves room to swipe both ways.
        this.pagerAdapter.goToCenter();
        // Old listeners are removed so repeated setup leaves exactly one CalendarDayPageListener.
        this.zjPager.clearOnPageChangeListeners();
        this.zjPager.addOnPageChangeListener(new CalendarDayPageListener(this));
    }

    private boolean bindFacebookNativeAd(NativeAd nativeAdFb) {

        if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() < 2) {
            return false;
        }

        showFacebookNativeAd();

        try {
            // Clickable area type 2 makes the whole ad clickable. Any other value passes false.
            boolean clickOn = RemoteConfigRepository.getInstance().getNativeAdClickableAreaType() == 2;
            this.facebookAdLayout.bindAd(nativeAdFb, 1, clickOn);

            // True is returned only after the bind succeeds. A thrown bind is logged and reports
            // false, leaving the container already swapped.
            onAdShown();

            return true;
        } catch (Throwable e) {
            DebugLog.logDebugErrorTagged(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }

        return false;
    }

    private boolean bindAdmobNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAdImported) {

        if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() < 2) {
            return false;
        }

        showAdmobNativeAd();

        try {

            // The 1 selects the binder's layout mode and matches the Facebook bind.
            AdmobNativeAdBinder.populateAdView(nativeAdImported, this.admobNativeAd, 1);

            onAdShown();

            return true;
        } catch (Throwable e) {
            DebugLog.logDebugErrorTagged(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }


        return false;
    }

    public String formatHour(CalendarDate dateSelection) {

        // Example: hour 7 and minute 5 give "07:05". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", dateSelection.clockHour, dateSelection.clockMinute);
    }

    private void setDate(int day, int month, int year) {

        // Takes day, month, year in that order, and then needs pagerAdapter to exist.
        CalendarCenter.getInstance().setDateFromYmd(day, month, year);
        pagerAdapter.setDates(CalendarCenter.getInstance().getCurrentDate());
        this.refreshHeader();
    }

}
