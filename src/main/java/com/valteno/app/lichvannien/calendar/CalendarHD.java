/*
 * Shows a detailed day view: a header with month, year and weekday, a swipeable week strip, and a
 * panel with the chosen day's solar and lunar dates, events, day quality, notes, lucky hours,
 * solar term, 28-mansion record and further day readings. onCreate takes the starting date from
 * the launching intent, or else from the shared CalendarCenter selection, and gives it to a
 * WeekPagerAdapter. showDate and showDateFromArray are the package-level entry points that refresh
 * the view for a date. showDate updates the single selectedDate instance, fills the header and
 * hands the date to DayDetailHolder.bindDate. The note button and the date picker both read
 * selectedDate when they are used.
 */
package com.valteno.app.lichvannien.calendar;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.calendar.adapter.WeekPagerAdapter;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.app.lichvannien.data.calendar.DayRecord;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;
import com.valteno.app.lichvannien.extend.LichXuatHanhActivity;
import com.valteno.app.lichvannien.extend.advance.view.RecommendedFeatureViewLayout;
import com.valteno.app.lichvannien.note.NoteActivity;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;
import com.valteno.utils.color.MaterialColor;
import com.valteno.utils.widget.pagers.ZJViewPager;

public class CalendarHD extends BaseActivity
{
    private TextView monthYearText;
    private TextView dayOfWeekText;

    /**
     * Assigned at the end of onCreate from the local adapter of the same name; the lambdas in
     * onCreate capture that local, not this field.
     */
    WeekPagerAdapter weekAdapter;

    private BannerAdController bannerAds;
    /**
     * The header picker's background, kept so applyColorTheme can recolour it; applyColorTheme
     * skips it while it is still null.
     */
    private GradientDrawable datePickerBackground;

    /**
     * One instance, changed in place by showDate rather than replaced, so the note button and
     * picker read the date currently on screen at click time.
     */
    private CalendarDate selectedDate = new CalendarDate();

    /**
     * Passes the first three entries to showDate as day, month and year; any further entries are
     * ignored.
     */
    void showDateFromArray(@NonNull int[] cd) {
        showDate(cd[0], cd[1], cd[2]);
    }

    /**
     * Opens the solar/lunar picker dialog preset to the current selection.
     */
    public void showDatePicker() {
        SolarLunarDialog.Builder builder = new SolarLunarDialog.Builder();
        // The builder takes year, month, day, the reverse of showDate's day, month, year order.
        builder.setDate(selectedDate.solarYear, selectedDate.solarMonth, selectedDate.solarDay);
        // The listener is given this activity as its target.
        builder.setListener(new CalendarHdPickerListener(this));
        SolarLunarDialog lunarDialog = builder.build(this);
        showDialog(lunarDialog);
    }

    /* Advertising platform */
    @Override
    protected String getAdPlacementId() {
        return AdManager.getInstance().getNativeAdId();
    }

    @Override
    protected String getAdSlotId() {
        return AdManager.getInstance().getFbNativeAdId();
    }

    @Override
    protected float getAdHeightDp() {
        // Fixed 330 dp height reported to BaseActivity for the native ad slot.
        return 330.0f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which can only find views once this layout is
        // inflated.
        setContentView(R.layout.activity_calendar_hd);

        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_CALENDAR_HD);
        AnalyticsLogger.logScreen(Screen.CalendarHD);

        // Root of the day-detail panel; DayDetailHolder looks up its views inside it, and the
        // layout listener further down is registered on it.
        final View includeLayout = findViewById(R.id.calendar_hd_layout_day_detail);

        dayDetailHolder = new DayDetailHolder();
        dayDetailHolder.bindViews(this, includeLayout);

        CalendarDate dateSelection;

        Intent cIntent = getIntent();
        // -1 marks a missing extra; these are the same keys the note button sends to NoteActivity.
        int outDay     = cIntent.getIntExtra("day", -1);
        int outMonth   = cIntent.getIntExtra("month", -1);
        int outYear    = cIntent.getIntExtra("year", -1);

        // The intent's date is used only when all three extras are present; for example day 5 and
        // month 3 without a year falls back to the CalendarCenter selection.
        if (outDay != -1 && outMonth != -1 && outYear != -1) {
            dateSelection = new CalendarDate();
            dateSelection.setSolarDate(outDay, outMonth, outYear);
        } else {
            // This is CalendarCenter's own object, read from its field, not a new CalendarDate.
            dateSelection = CalendarCenter.getInstance().dateSelection;
        }

        monthYearText   = (TextView) findViewById(R.id.calendar_hd_header_tv_month_year);
        dayOfWeekText   = (TextView) findViewById(R.id.calendar_hd_header_tv_dofw);

        final View headerLayoutPicker = findViewById(R.id.calendar_hd_header_layout_date_picker);
        headerLayoutPicker.setOnClickListener(v -> {
            recordUserInteraction();
            showDatePicker();
        });
        // The cast requires the picker's background to be a GradientDrawable; it is stored for
        // applyColorTheme.
        datePickerBackground = (GradientDrawable) headerLayoutPicker.getBackground();

        /* Add note */
        findViewById(R.id.calendar_hd_bt_note).setOnClickListener(v -> {
            recordUserInteraction();
            // Sends the date shown at click time, so NoteActivity opens on the day being viewed.
            Intent noteIntent = new Intent(CalendarHD.this, NoteActivity.class);
            noteIntent.putExtra("day", selectedDate.solarDay);
            noteIntent.putExtra("month", selectedDate.solarMonth);
            noteIntent.putExtra("year", selectedDate.solarYear);
            startActivity(noteIntent);
        });

        final FrameLayout recommendedFramelayout = (FrameLayout) findViewById(R.id.calendar_hd_layout_recommendedfeature);
        FrameLayout.LayoutParams rfParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The recommended-feature strip is built in code, stretched to the frame's width and
        // filled from the preferences' feature list.
        RecommendedFeatureViewLayout rfView = new RecommendedFeatureViewLayout(this);
        recommendedFramelayout.addView(rfView, rfParams);
        rfView.loadFeatures(AppPreferences.getDefaultInstance()
                .getCalendarHdRecommendedFeatures());
        rfView.bindHeader(null, 10.0f, Action.RecommendedFeatureCalendarHD);

        // Week view
        final float viewWeekMarginDp    = 3.0f;
        final float viewPaddingDp       = 1.5f;
        // Width left after six 1.5 dp gaps; for example, if dpToPx(1.5f) gives 3 px on a 1080 px
        // screen, viewWidth is 1080 - 18 = 1062.
        final int viewWidth = MyApplication.getScreenWidth() - (( MyApplication.dpToPx(viewPaddingDp) * 6));

        final int marginPx              = MyApplication.dpToPx(viewWeekMarginDp);
        // Five page margins become the pager's padding on each side; with dpToPx(3f) = 6 px this
        // is 30 px.
        final int horizontalPaddingPx   = marginPx * 5;
        // One day cell's width: the space left after one side's padding, split over seven days and
        // truncated by the int cast; with the numbers above, (1062 - 30) / 7 = 147.4, so 147.
        final int dayWeekWidth = (int) (1.0f * (viewWidth - horizontalPaddingPx) / 7.0f);

        final ZJViewPager viewPagerNewWeek = (ZJViewPager) findViewById(R.id.calendar_hd_viewpager_week);

        final LinearLayout.LayoutParams viewPagerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The pager is one cell tall plus a margin above and below, so the day cells come out
        // square; with the numbers above, 147 + 2 * 6 = 159 px.
        viewPagerLayoutParams.height = dayWeekWidth + marginPx*2;
        viewPagerNewWeek.setLayoutParams(viewPagerLayoutParams);
        // With clipToPadding off, the neighbouring weeks are drawn into the side padding, so edges
        // of the previous and next pages show.
        viewPagerNewWeek.setClipToPadding(false);
        viewPagerNewWeek.setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0);
        viewPagerNewWeek.setPageMargin(marginPx);

        WeekPagerAdapter weekAdapter = new WeekPagerAdapter(this, viewPagerNewWeek,
                dateSelection.getSolarDateWithWeekday());

        viewPagerNewWeek.setAdapter(weekAdapter);
        weekAdapter.goToCenter();
        // The first fill of the header and panel waits for the async event load; the callback
        // reads the adapter's selected date, not dateSelection.
        weekAdapter.loadEventsAsync(() -> {
            int[] solarDate = weekAdapter.getSelectedDate().getSolarDateWithWeekday();
            showDateFromArray(solarDate);
        });

        // Any listener already on the pager is removed first, so after this line only the one page
        // listener reacts to swipes.
        viewPagerNewWeek.clearOnPageChangeListeners();
        viewPagerNewWeek.addOnPageChangeListener(new CalendarHdPageListener(this, weekAdapter));

        this.weekAdapter = weekAdapter;

        // The listener gets the detail panel and the starting date; it is registered after the
        // week pager is set up.
        includeLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new CalendarHdLayoutListener(this, includeLayout, dateSelection));
        // Created last in onCreate; onDestroy stops it.
        bannerAds = AdManager.getInstance()
                .createBanner(this, (RelativeLayout) findViewById(R.id.banner_ads_frame));
    }

    @Override
    protected void onDestroy() {
        // Null-checked because the banner is set only at the very end of onCreate.
        if(bannerAds != null) {
            bannerAds.onStop();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleBackKey(int keyCode, final KeyEvent event) {
        // Every key routed here goes to exitActivitySafely, and false is returned whatever the key
        // code.
        exitActivitySafely();
        return false;
    }

    @Override
    public void applyColorTheme(MaterialColor materialColor) {
        super.applyColorTheme(materialColor);
        if(datePickerBackground != null) {
            // The gradient uses the palette colours at index 5 and 9 with a 16 dp corner radius.
            MyApplication.applyGradientRadius(datePickerBackground, materialColor.getColor(5),
                    materialColor.getColor(9), MyApplication.dpToPx(16.0f));
        }
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.CalendarHD";
    }

    /**
     * Rebinds everything shown for a date: the shared selectedDate, the two header texts and the
     * whole detail panel.
     */
    void showDate(int day ,int month, int year) {

        selectedDate.setSolarDate(day, month, year);
        // Runs after setSolarDate: the 28-mansion record is looked up by the new date, and bindDate
        // shows it.
        selectedDate.loadDayRecord();
        // The day's note count, which the note mark shows.
        selectedDate.noteCount = NoteDatabase.getInstance().countNotesOnDate(day, month, year);

        // %04d pads the year to four digits (45 becomes 0045), while the month is not padded.
        monthYearText.setText(StringUtils.format("Tháng %d - %04d", month, year));
        // weekday must be a valid index into weekdayNames.
        dayOfWeekText.setText(BaseDate.weekdayNames[selectedDate.weekday]);

        dayDetailHolder.bindDate(selectedDate);
    }

    /**
     * Created and bound in onCreate before the adapter callback that first calls showDate is
     * registered.
     */
    private DayDetailHolder dayDetailHolder;

    /**
     * Caches the panel's views once in bindViews, then bindDate overwrites them for each date;
     * bindViews has to run first or bindDate meets null views.
     */
    private static class DayDetailHolder {

        /**
         * 24 solar-term icons indexed by date.termIndex in bindDate, so that index must be in
         * 0..23.
         */
        private int dayIconIds[] = { R.drawable.lich_hd_1, R.drawable.lich_hd_2,
                R.drawable.lich_hd_3, R.drawable.lich_hd_4, R.drawable.lich_hd_5,
                R.drawable.lich_hd_6, R.drawable.lich_hd_7, R.drawable.lich_hd_8,
                R.drawable.lich_hd_9, R.drawable.lich_hd_10, R.drawable.lich_hd_11,
                R.drawable.lich_hd_12, R.drawable.lich_hd_13, R.drawable.lich_hd_14,
                R.drawable.lich_hd_15, R.drawable.lich_hd_16, R.drawable.lich_hd_17,
                R.drawable.lich_hd_18, R.drawable.lich_hd_19, R.drawable.lich_hd_20,
                R.drawable.lich_hd_21, R.drawable.lich_hd_22, R.drawable.lich_hd_23,
                R.drawable.lich_hd_24};

        /**
         * Read from resources in bindViews; badColor marks quality-4 days and goodColor quality-2
         * days.
         */
        private @ColorInt int badColor;
        private @ColorInt int goodColor;

        /**
         * Used as the Glide request context when loading the term icon.
         */
        private BaseActivity activity;

        private TextView goodDayText;
        TextView khiTietText;
        ImageView khiTietIcon;
        TextView hoangDaoHours1Text;
        TextView hoangDaoHours2Text;
        private TextView eventsText;
        private TextView lunarText;
        private TextView solarText;
        private TextView tabooText;
        TextView xungHoaText1;
        TextView xungHoaText2;
        private TextView noteTotalText;
        private View noteRedDot;
        private TextView shouldDoText;
        private TextView lunarNameText;

        /**
         * Hidden for quality-1 days and shown for every other quality value.
         */
        private View goodDayLayout;

        /**
         * Holds the 28-mansion section; hidden when the date has no dayRecord.
         */
        private View ntbtLayout;
        private TextView nhiThapBatuTitleText;
        private TextView nhiThapBatuShouldDoText;
        private TextView nhiThapBatuTabooText;
        private TextView nhiThapBatuExceptionText;
        private TextView nhiThapBatuPoeticsText;
        // Khong minh
        private TextView khongMinhDayText;
        private TextView khongMinhDetailText;

        // Ly Thuan Phong
        private TextView lyThuanPhongTitle1;
        private TextView lyThuanPhongDetail1;
        private TextView lyThuanPhongTitle2;
        private TextView lyThuanPhongDetail2;
        private TextView lyThuanPhongTitle3;
        private TextView lyThuanPhongDetail3;
        private TextView lyThuanPhongTitle4;
        private TextView lyThuanPhongDetail4;
        private TextView lyThuanPhongTitle5;
        private TextView lyThuanPhongDetail5;
        private TextView lyThuanPhongTitle6;
        private TextView lyThuanPhongDetail6;

        /**
         * Looks up each panel view under includeLayout and stores it, reads the two quality
         * colours, and asks the activity to load its ad.
         */
        public void bindViews(BaseActivity activity, View includeLayout) {
            this.activity = activity;

            eventsText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_events);

            badColor = activity.getResources().getColor(R.color.gray2);
            goodColor = activity.getResources().getColor(R.color.yellow);

            solarText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_solar);
            lunarText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_lunar);
            lunarNameText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_lunar_name);
            goodDayLayout = includeLayout.findViewById(R.id.calendar_hd_layout_goodday);
            goodDayText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_goodday);
            goodDayIcon1 = (ImageView) includeLayout.findViewById(R.id.calendar_hd_im_goodday_1);
            goodDayIcon2 = (ImageView) includeLayout.findViewById(R.id.calendar_hd_im_goodday_2);
            noteRedDot = includeLayout.findViewById(R.id.calendar_hd_im_note_red);
            noteTotalText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_note_total);
            xungHoaText1 = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_xh_1);
            xungHoaText2 = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_xh_2);
            hoangDaoHours1Text = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_giohoangdao_1);
            hoangDaoHours2Text = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_giohoangdao_2);
            khiTietIcon = (ImageView) includeLayout.findViewById(R.id.calendar_hd_im_khitiet);
            khiTietText = (TextView) includeLayout.findViewById(R.id.calendar_hd_tv_khitiet);
            ntbtLayout = includeLayout.findViewById(R.id.calendar_hd_layout_ntbt);
            nhiThapBatuTitleText = (TextView) includeLayout.findViewById(R.id.calendar_hd_nhithapbatu_title);
            nhiThapBatuShouldDoText = (TextView) includeLayout.findViewById(R.id.calendar_hd_nhithapbatu_should_do);
            nhiThapBatuTabooText = (TextView) includeLayout.findViewById(R.id.calendar_hd_nhithapbatu_taboo);
            nhiThapBatuExceptionText = (TextView) includeLayout.findViewById(R.id.calendar_hd_nhithapbatu_exception);
            nhiThapBatuPoeticsText = (TextView) includeLayout.findViewById(R.id.calendar_hd_nhithapbatu_poetics);

            khongMinhDayText = (TextView) includeLayout.findViewById(R.id.calendar_hd_khongminh_day);
            khongMinhDetailText = (TextView) includeLayout.findViewById(R.id.calendar_hd_khongminh_detail);

            lyThuanPhongTitle1 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuanphong_title_1);
            lyThuanPhongTitle2 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuanphong_title_2);
            lyThuanPhongTitle3 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuanphong_title_3);
            lyThuanPhongTitle4 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuanphong_title_4);
            lyThuanPhongTitle5 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuanphong_title_5);
            lyThuanPhongTitle6 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuanphong_title_6);

            lyThuanPhongDetail1 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuaphong_detail_1);
            lyThuanPhongDetail2 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuaphong_detail_2);
            lyThuanPhongDetail3 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuaphong_detail_3);
            lyThuanPhongDetail4 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuaphong_detail_4);
            lyThuanPhongDetail5 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuaphong_detail_5);
            lyThuanPhongDetail6 = (TextView) includeLayout.findViewById(R.id.calendar_hd_lythuaphong_detail_6);

            // The ad load is started here, during view binding, with this screen's native-ad click
            // action.
            activity.loadAdForAction(Action.NativeAdClicked_CalendarHD);
            tabooText = (TextView) includeLayout.findViewById(R.id.calendar_hd_kn_1);
            shouldDoText = (TextView) includeLayout.findViewById(R.id.calendar_hd_kn_2);
        }

        private ImageView goodDayIcon1;
        private ImageView goodDayIcon2;

        /**
         * Overwrites the panel from date. Most sections set their view state in both branches,
         * because the same views are reused from one date to the next and would otherwise keep the
         * previous day's content.
         */
        public void bindDate(CalendarDate date) {

            // Each event becomes its own line, such as ["A", "B"] giving "※ A\n※ B\n"; an empty
            // list gives one placeholder line instead.
            String eventString = "";
            if(date.eventTitles.isEmpty()) {
                eventString += "Không có sự kiện\n";
            } else {
                for(String event: date.eventTitles) {
                    eventString += "\u203B " + event + '\n';
                }
            }
            eventsText.setText(eventString);

            // Weekday name, then day and month padded to two digits and a four-digit year; day 5
            // and month 3 show as 05 - 03.
            String solarDateTitle = StringUtils.format("%s %02d - %02d - %04d",
                    BaseDate.weekdayNames[date.weekday], date.solarDay, date.solarMonth, date.solarYear);

            solarText.setText(solarDateTitle);

            String lunarDate = StringUtils.format("Âm Lịch: %02d - %02d - %04d",
                    date.lunarDay, date.lunarMonth, date.lunarYear);
            lunarText.setText(lunarDate);

            String lunarDateName = StringUtils.format("Ngày %s - Tháng %s - Năm %s",
                    date.dayLabel, date.monthLabel, date.yearLabel);
            lunarNameText.setText(lunarDateName);


            /* Update Goodday text & Icon (1: normal day, 2: good day, 4: bad day) */
            goodDayLayout.setVisibility(date.dayQuality == 1 ?
                    View.GONE : View.VISIBLE);

            // Quality 2 uses goodColor and quality 4 uses badColor, both read in bindViews;
            // quality 1 needs no branch because its row is hidden just above.
            if(date.dayQuality == 2) {
                goodDayIcon1.setImageResource(R.drawable.lunar_ic_hoangdao_big);
                goodDayIcon2.setImageResource(R.drawable.lunar_ic_hoangdao_big);
                goodDayText.setTextColor(goodColor);
                goodDayText.setText("Ngày Hoàng Đạo");
            } else if(date.dayQuality == 4) {
                goodDayIcon1.setImageResource(R.drawable.lunar_ic_hacdao_big);
                goodDayIcon2.setImageResource(R.drawable.lunar_ic_hacdao_big);
                goodDayText.setTextColor(badColor);
                goodDayText.setText("Ngày Hắc Đạo");
            }

            // Note
            if (date.noteCount > 0) {
                // The dot and count are shown only for a positive noteCount.
                noteRedDot.setVisibility(View.VISIBLE);
                // Joining with an empty string turns the count into text, so 3 becomes "3";
                // setText(int) would read the number as a resource id.
                noteTotalText.setText(date.noteCount + "");
            }
            else {
                noteRedDot.setVisibility(View.GONE);
                // The count text is cleared along with hiding the dot, so no earlier day's count
                // remains.
                noteTotalText.setText("");
            }

            // Gio Hoang Dao
            hoangDaoHours1Text.setText(date.luckyHourNames[0].replace(", ", "\n"));
            // luckyHourNames needs at least two entries; each comma-separated list is shown one
            // name per line, so "A, B" becomes "A\nB".
            hoangDaoHours2Text.setText(date.luckyHourNames[1].replace(", ", "\n"));
            xungHoaText1.setText(date.wealthGodDirection);
            xungHoaText2.setText(date.joyGodDirection);

            // Khi tiet & Icon
            GlideHelper.getRequests(activity)
                    .load(dayIconIds[date.termIndex])
                    .placeholder(dayIconIds[date.termIndex])
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(khiTietIcon);
            // The term icon above uses its own drawable as the placeholder so something shows
            // while Glide loads, and RESOURCE caches the decoded image.
            khiTietText.setText("Tiết khí\n" + date.termName);

            // Nhi Thap Bat Tu
            if (date.dayRecord != null) {
                // A record is present only when loadDayRecord, called in showDate, found one for
                // the date.
                ntbtLayout.setVisibility(View.VISIBLE);
                DayRecord dayFortune = date.dayRecord;
                // Html.fromHtml renders the bold coloured labels; the record's fields are joined
                // into the markup as they are.
                nhiThapBatuTitleText.setText(Html.fromHtml("<b><font color=\"#03A9F4\">" + dayFortune.titleName + "</font></b>" + dayFortune.titleDetail));
                nhiThapBatuShouldDoText.setText(Html.fromHtml("<b><font color=\"#FFEB3B\">NÊN LÀM: </font></b>" + dayFortune.shouldDo));
                nhiThapBatuTabooText.setText(Html.fromHtml("<b><font color=\"#FF5722\">KIÊNG KỴ: </font></b>" + dayFortune.taboo));
                nhiThapBatuExceptionText.setText(Html.fromHtml("<b><font color=\"#FF5722\">NGOẠI LỆ: </font></b>" + dayFortune.exception));
                // The poetics field is set as plain text, not through Html.fromHtml.
                nhiThapBatuPoeticsText.setText(dayFortune.poetics);
            } else {
                ntbtLayout.setVisibility(View.GONE);
            }

            // Khong minh
            String[] detailKhongMinhDay = LichXuatHanhActivity.findDayDetails(date.lunarDay, date.lunarMonth);
            // A null result hides both views; otherwise entry 0 goes to the day view and entry 1
            // to the detail view.
            if (detailKhongMinhDay != null) {
                khongMinhDayText.setVisibility(View.VISIBLE);
                khongMinhDetailText.setVisibility(View.VISIBLE);
                khongMinhDayText.setText("" + detailKhongMinhDay[0]);
                khongMinhDetailText.setText("" + detailKhongMinhDay[1]);
            } else {
                khongMinhDayText.setVisibility(View.GONE);
                khongMinhDetailText.setVisibility(View.GONE);
            }

            // Ly Thuan Phong
            String[][] lyThuanPhongDayArray = LichXuatHanhActivity.buildLucDieuEntries(date.lunarDay, date.lunarMonth, false);
            // Pairs each title view with its detail view so the loop below can fill them by index.
            TextView[][] lyThuanPhongViewArray = new TextView[][]{
                    new TextView[]{lyThuanPhongTitle1, lyThuanPhongDetail1},
                    new TextView[]{lyThuanPhongTitle2, lyThuanPhongDetail2},
                    new TextView[]{lyThuanPhongTitle3, lyThuanPhongDetail3},
                    new TextView[]{lyThuanPhongTitle4, lyThuanPhongDetail4},
                    new TextView[]{lyThuanPhongTitle5, lyThuanPhongDetail5},
                    new TextView[]{lyThuanPhongTitle6, lyThuanPhongDetail6},
            };
            // Fixed at six rows: buildLucDieuEntries must return at least six pairs, each with a
            // title at 0 and a detail at 1, or an ArrayIndexOutOfBoundsException is thrown.
            for(int i =0; i< 6; i++) {
                TextView[] item =  lyThuanPhongViewArray[i];
                String[] dayArr = lyThuanPhongDayArray[i];
                item[0].setText(dayArr[0]);
                item[1].setText(dayArr[1]);
            }

            // Taboo and recommended activities
            String[] taboo = date.dayNotes;
            // Entry 0 of dayNotes is the taboo text; entry 1, used below, is the recommended text.
            String kiengTemp = taboo[0];
            RemoteConfigRepository.PartnerCampaigns partnerCampaigns = RemoteConfigRepository.getInstance().getCampaigns();
            // Campaign lines are added only on quality-2 days and only when remote config provides
            // campaigns.
            if((partnerCampaigns != null) && (date.dayQuality == 2)) {
                String[] partnerCampaignKieng = partnerCampaigns.getPartnerCampaignKieng();
                if(partnerCampaignKieng != null && partnerCampaignKieng.length > 0)
                {
                    // julianDay modulo the list length picks one line per day and cycles through
                    // the list; for example julianDay 2460000 with three lines gives index 0.
                    kiengTemp += "\n" + partnerCampaignKieng[date.julianDay % partnerCampaignKieng.length];
                }
            }
            // Inside Html.fromHtml a \n counts as whitespace, so both the one after the label and
            // the one before a campaign line show as spaces.
            tabooText.setText(Html.fromHtml("<b><font color=\"#FF5722\">KIÊNG: </font></b>\n" + kiengTemp));
            shouldDoText.setText(Html.fromHtml("<b><font color=\"#FFEB3B\">NÊN: </font></b>\n" + taboo[1]));
        }
    }
}
