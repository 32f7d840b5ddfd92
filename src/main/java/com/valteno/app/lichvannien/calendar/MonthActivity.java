/*
 * Shows one month as a six-week grid along with the chosen day's solar and lunar details, note
 * count, lucky hours and the reminders that fall inside the grid. Every change of date goes
 * through showMonth, whether it comes from the intent, a grid tap, the header arrows or the date
 * picker. showMonth computes the grid, day details, note count and reminders on an IO thread and
 * applies them to the views on the main thread. The loaded state lives in one ModelView, which the
 * arrow buttons and the picker read to work out the next date, and the header gradient follows the
 * colour theme.
 */
package com.valteno.app.lichvannien.calendar;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.calendar.adapter.MonthRecyclerAdapter;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.ReminderCache;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.app.lichvannien.data.calendar.CalendarGrid;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.adapter.MonthEventAdapter;
import com.valteno.app.lichvannien.note.NoteActivity;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.color.MaterialColor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MonthActivity extends BaseActivity {

    private final static String LOG_TAG = "MonthActivity";

    /**
     * Holds the last applied load. grid and selectedDay are replaced on each load. reminders stays
     * the same list instance throughout and is cleared and refilled, because the event section
     * wraps that instance.
     */
    private static class ModelView {
        CalendarGrid grid;
        CalendarDate selectedDay;
        /**
         * Number of notes on the selected day; above zero it shows the red dot and the total.
         */
        int noteCount;
        final List<ReminderEvent> reminders = new ArrayList<>();

        ModelView() {
            grid = new CalendarGrid();
            selectedDay = new CalendarDate();
            noteCount = 0;
        }
    }

    private final ModelView model = new ModelView();

    private MonthRecyclerAdapter gridAdapter;
    private TextView headerTitle, noteTotalText;
    private View noteRedDot;

    private TextView solarText, lunarText, lunarNameText,
            eventsText,
            tabooText, luckyText,
            eventMonthLabel,
            goodDayText;
    TextView goodHourOne, goodHourTwo;
    private ImageView goodDayIconOne, goodDayIconTwo;
    private View eventContainer;
    private View goodDayLayout;
    private RecyclerView calendarGrid;

    private GradientDrawable backgroundDrawable;

    /**
     * Shows the month's reminders as one grouped section, rebuilt after each load.
     */
    protected GroupedAdapter eventAdapter;

    protected RecyclerView eventRecycler;

    /**
     * Text colours for the good-day label: yellow for one day quality, black for the other.
     */
    @ColorInt
    private int colorGoodDay, colorBadDay;

    //////////////////////////////////////////////////////////////////

    @Override
    protected String getAdPlacementId() {
        return AdManager.getInstance().getNativeIdP();
    }

    @Override
    protected String getAdSlotId() {
        return AdManager.getInstance().getFbPlacementA();
    }

    //////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);

        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_CALENDAR_MONTH);
        AnalyticsLogger.logScreen(Screen.CalendarMonth);

        noteRedDot = findViewById(R.id.month_note_red);
        noteTotalText = findViewById(R.id.month_note_tv_total);

        Intent intent = getIntent();
        int day, month, year;
        // A missing extra reads as -1, and any one missing makes all three fall back to today, so
        // a partial date is never used.
        day = intent.getIntExtra("day", -1);
        month = intent.getIntExtra("month", -1);
        year = intent.getIntExtra("year", -1);
        if (day == -1 || month == -1 || year == -1) {
            // getToday returns day, month and year in that order, matching the assignments below.
            int[] res = CalendarCenter.getToday();
            day = res[0];
            month = res[1];
            year = res[2];
        }

        // The button reads the selected day at tap time, so it follows the last loaded date rather
        // than the launch date.
        findViewById(R.id.month_bt_note).setOnClickListener(v -> {
            recordUserInteraction();
            Intent it = new Intent(MonthActivity.this, NoteActivity.class);
            it.putExtra("day", model.selectedDay.solarDay);
            it.putExtra("month", model.selectedDay.solarMonth);
            it.putExtra("year", model.selectedDay.solarYear);
            startActivity(it);
        });

        // Sends the same date extras as the note button, read from the model when tapped.
        findViewById(R.id.month_bt_calendar_hd).setOnClickListener(v -> {
            recordUserInteraction();
            Intent it = new Intent(MonthActivity.this, CalendarHD.class);
            it.putExtra("day", model.selectedDay.solarDay);
            it.putExtra("month", model.selectedDay.solarMonth);
            it.putExtra("year", model.selectedDay.solarYear);
            startActivity(it);
        });

        //////////////////////////////////////////////////////////////

        headerTitle = findViewById(R.id.month_header_tv_month_year);
        // Shown from the launch values straight away; the load result rewrites it from the grid.
        headerTitle.setText("Tháng " + month + "-" + year);

        eventsText = findViewById(R.id.month_tv_events);

        Resources res = getResources();
        colorBadDay = res.getColor(R.color.black);
        colorGoodDay = res.getColor(R.color.yellow);

        solarText = findViewById(R.id.month_tv_solar);
        lunarText = findViewById(R.id.month_tv_lunar);
        lunarNameText = findViewById(R.id.month_tv_lunar_name);

        goodDayLayout = findViewById(R.id.month_layout_goodday);
        goodDayText = findViewById(R.id.month_tv_goodday);

        goodDayIconOne = findViewById(R.id.month_im_goodday_1);
        goodDayIconTwo = findViewById(R.id.month_im_goodday_2);

        goodHourOne = findViewById(R.id.month_tv_giohoangdao_1);
        goodHourTwo = findViewById(R.id.month_tv_giohoangdao_2);

        tabooText = findViewById(R.id.month_kn_1);
        luckyText = findViewById(R.id.month_kn_2);

        /////////// MỖI THÁNG CÓ SỰ KIỆN UI

        eventContainer = findViewById(R.id.month_layout_event_month);
        eventMonthLabel = findViewById(R.id.month_tv_event_month);

        calendarGrid = findViewById(R.id.month_recyclerview);
        // Seven columns, one per weekday; the grid's height is set after each load.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        manager.setOrientation(RecyclerView.VERTICAL);
        calendarGrid.setLayoutManager(manager);
        calendarGrid.setHasFixedSize(true);

        // A partly transparent white, applied to the three dividers below.
        int dividerColor = Color.parseColor("#CCFFFFFF");

        gridAdapter = new MonthRecyclerAdapter(this, model.grid);
        calendarGrid.setAdapter(gridAdapter);
        // A tap reloads the whole month around the tapped date; see onDayClicked.
        gridAdapter.setOnThumbClickListener((dayIndex, date) -> onDayClicked(dayIndex, date));

        findViewById(R.id.month_divider1).setBackgroundColor(dividerColor);
        findViewById(R.id.month_divider2).setBackgroundColor(dividerColor);
        findViewById(R.id.month_divider3).setBackgroundColor(dividerColor);

        findViewById(R.id.month_header_bt_next).setOnClickListener(v -> goToNextMonth());
        findViewById(R.id.month_header_bt_prev).setOnClickListener(v -> goToPreviousMonth());

        View datePickerLayout = findViewById(R.id.month_header_layout_date_picker);
        datePickerLayout.setOnClickListener(v -> {
            recordUserInteraction();
            showDatePicker();
        });

        // Kept so applyColorTheme can recolour the header gradient. It is null until this line,
        // hence the check there. The cast needs the layout background to be a GradientDrawable.
        backgroundDrawable = (GradientDrawable) datePickerLayout.getBackground();

        /////////// MỖI THÁNG CÓ SỰ KIỆN UI
        eventRecycler = findViewById(R.id.month_recyclerview_event);
        eventRecycler.setHasFixedSize(false);

        eventAdapter = new GroupedAdapter();
        eventAdapter.addDelegate(new MonthEventAdapter());
        eventAdapter.setSpanCount(1);

        eventRecycler.setAdapter(eventAdapter);

        // Span count 1, vertical, not reversed. The adapter's span lookup decides
        // the row sizes of the grouped sections.
        GridLayoutManager eventManager = new GridLayoutManager(MonthActivity.this, 1, RecyclerView.VERTICAL, false);
        eventManager.setSpanSizeLookup(eventAdapter.getSpanSizeLookup());
        eventRecycler.setLayoutManager(eventManager);

        // Starts the first asynchronous load, and the detail views stay unfilled until it
        // completes.
        showMonth(day, month, year);

        loadBannerAdIntoLayout(Action.NativeBannerAdClicked_Month,
                null,
                new MonthActivityAdListener(this));

    }

    /**
     * Single entry point for every date change. It only starts the load, so callers return before
     * the views update.
     */
    void showMonth(int day, int month, int year) {
        loadMonthData(day, month, year);
    }

    @Override
    public void applyColorTheme(MaterialColor color) {
        super.applyColorTheme(color);
        // The two gradient colours are shades 5 and 9 of the theme colour, with a 16 dp corner
        // radius converted to pixels.
        if (backgroundDrawable != null) {
            MyApplication.applyGradientRadius(backgroundDrawable,
                    color.getColor(5),
                    color.getColor(9),
                    MyApplication.dpToPx(16.0F));
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        exitActivitySafely();
        return false;
    }

    // Mở hộp thoại chọn ngày với tháng đang hiển thị
    public void showDatePicker() {
        SolarLunarDialog.Builder builder = new SolarLunarDialog.Builder();
        // The dialog opens on the grid's date; the builder takes year, month, day, the reverse of
        // showMonth's order.
        builder.setDate(model.grid.year, model.grid.month, model.grid.day);
        builder.setListener(new MonthActivityPickerListener(this));

        showDialog(builder.build(this));
    }

    /**
     * Thiết đặt toàn bộ data cho Tháng được Activity load vào
     */

    private void loadMonthData(int day, int month, int year) {
        // The work inside defer runs on the IO scheduler at subscription time, and the
        // subscription is registered through addDisposable.
        addDisposable(Observable.defer(() -> {
            try {
                // synchronous computation in pipeline
                CalendarGrid calendarGrid = new CalendarGrid();
                // setDate on the grid and setSolarDate on the detail both take day, month, year.
                calendarGrid.setDate(day, month, year);

                BaseDate calendarDetail = new CalendarDate();
                calendarDetail.setSolarDate(day, month, year);

                // Counts notes on the selected day only, not on the whole month.
                Integer noteCount = NoteDatabase.getInstance().countNotesOnDate(day, month, year);

                Calendar calendar = GregorianCalendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                // Calendar months are zero-based, hence month - 1 here and + 1 when formatting
                // below.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // lùi về ngày đầu tiên của lưới 6 tuần hiển thị
                int dayOfFirst = CalendarCenter.toMondayBasedWeekday(calendar.get(Calendar.DAY_OF_WEEK));
                calendar.add(Calendar.DATE, -dayOfFirst);

                // Four-digit year, then two-digit month and day with no separators, so both range
                // ends are fixed-width strings.
                String startDate = StringUtils.format("%04d%02d%02d",
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                // Adding 6 * 7 - 1 = 41 days to the first cell reaches the 42nd and last cell of
                // the six-week grid.
                calendar.add(Calendar.DATE, 6 * 7 - 1);
                String endDate = StringUtils.format("%04d%02d%02d",
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                DebugLog.logDebugError(StringUtils.format("loadMonth startDate: %s, endDate: %s", startDate, endDate));

                // Reminders are fetched for the whole visible grid, including the spill-over days
                // from the neighbouring months.
                List<ReminderEvent> reminders = ReminderCache.getInstance().getEventsBetween(startDate,
                        endDate);

                // The order grid, detail, count, reminders must match the indices and casts in the
                // subscriber.
                List<Object> results = new ArrayList<>();
                results.add(calendarGrid);
                results.add(calendarDetail);
                results.add(noteCount);
                results.add(reminders);

                return Observable.just(results);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
                return Observable.just((List<Object>) null);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // A null result list is ignored, so the previously shown month stays.
                    if (results == null) return;
                    try {
                        CalendarGrid grid = (CalendarGrid) results.get(0);
                        CalendarDate calendarDetail = (CalendarDate) results.get(1);
                        int noteCount = (Integer) results.get(2);
                        List<ReminderEvent> reminders = (List<ReminderEvent>) results.get(3);

                        model.grid = grid;
                        model.selectedDay = calendarDetail;
                        model.noteCount = noteCount;

                        headerTitle.setText("Tháng " + model.grid.month + "-" + model.grid.year);

                        // Locked on the list itself while it is refilled and scanned.
                        synchronized (model.reminders) {
                            model.reminders.clear();
                            model.reminders.addAll(reminders);
                            List<Integer> markedDays = new ArrayList<>();
                            int N = model.reminders.size();
                            // Runs from the end so that remove(i) only shifts entries already
                            // visited; null entries are dropped.
                            for (int i = N - 1; i >= 0; i--) {
                                ReminderEvent de = model.reminders.get(i);
                                if (de == null) {
                                    model.reminders.remove(i);
                                } else {
                                    // Every day value from every reminder's getVacations is
                                    // collected, duplicates included, and the whole list goes to
                                    // the adapter to mark.
                                    int[] vacations = de.getVacations();

                                    if (vacations != null) {
                                        for (int a : vacations) {
                                            markedDays.add(a);
                                        }
                                    }

                                }

                            }

                            gridAdapter.setMarkedDays(markedDays);
                        }

                        gridAdapter.setModel(model.grid);

                        // Six rows of cells plus seven spacings; with 100 px cells and 4 px
                        // spacing this gives 600 + 28 = 628 px.
                        int height = (gridAdapter.getCellHeight() * 6 +
                                MonthRecyclerAdapter.getSpacing() * 7);
                        ViewGroup.LayoutParams params = calendarGrid.getLayoutParams();
                        if (params != null) {
                            params.height = height;
                        } else {
                            // Used only when the grid has no layout params yet, so the height is
                            // set either way.
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    height);
                        }
                        calendarGrid.setLayoutParams(params);
                        // A full rebind, because the grid content, the marked days and the size
                        // can all change together.
                        gridAdapter.notifyDataSetChanged();

                        // Runs after the model update, because it reads model.noteCount and
                        // model.selectedDay.
                        showDayDetails(model.selectedDay);

                        List<ListUpdateDispatcher> sections = new ArrayList<>();
                        // The section wraps model.reminders, the same list refilled above.
                        sections.add(new ListUpdateDispatcher(model.reminders));
                        eventAdapter.setSections(sections);
                        eventAdapter.notifyDataSetChanged();

                        DebugLog.logDebugErrorTagged(LOG_TAG, "loadMonth completed");
                    } catch (Throwable ignored) {
                        // Errors while applying are only printed, so the views may be left partly
                        // updated.
                        ignored.printStackTrace();
                    }
                }, throwable -> {
                    // swallow
                }));
    }

    private void onDayClicked(int dayIndex, BaseDate date) {
        recordUserInteraction();
        // Reloads the month that contains the tapped date, and that date becomes the selected day.
        showMonth(date.solarDay, date.solarMonth, date.solarYear);
    }

    /**
     * Hiển thị thông tin chi tiết của ngày được chọn
     */
    public void showDayDetails(CalendarDate date) {
        if (model.noteCount > 0) {
            noteRedDot.setVisibility(View.VISIBLE);
            noteTotalText.setText("" + model.noteCount);
        } else {
            noteRedDot.setVisibility(View.GONE);
        }

        // Thiết lập calendar UI
        String eventText = "";
        // Each title gets a mark prefix and a trailing newline; an empty list shows a single
        // no-events line instead.
        if (date.eventTitles.isEmpty()) {
            eventText = "Không có sự kiện\n";
        } else {
            for (String s : date.eventTitles) {
                eventText += "※ " + s + "\n";
            }
        }
        eventsText.setText(eventText);

        // weekday indexes BaseDate.weekdayNames, so it must lie within that array.
        String solar = StringUtils.format("%s %02d - %02d - %04d",
                BaseDate.weekdayNames[date.weekday],
                date.solarDay,
                date.solarMonth,
                date.solarYear);

        solarText.setText(solar);

        String lunar = StringUtils.format("Âm Lịch: %02d - %02d - %04d",
                date.lunarDay,
                date.lunarMonth,
                date.lunarYear);

        lunarText.setText(lunar);

        String lunarName = StringUtils.format("Ngày %s - Tháng %s - Năm %s",
                date.dayLabel,
                date.monthLabel,
                date.yearLabel);

        lunarNameText.setText(lunarName);

        // The month comes from the model rather than from date; the only caller passes
        // model.selectedDay, so the two agree.
        eventMonthLabel.setText(StringUtils.format("Sự kiện tháng %d", model.selectedDay.solarMonth));

        // 2: ngày hoàng đạo, 4: ngày hắc đạo
        goodDayLayout.setVisibility(date.dayQuality == 1 ? View.GONE : View.VISIBLE);
        if (date.dayQuality == 2) {
            goodDayIconOne.setImageResource(R.drawable.lunar_ic_hoangdao_big);
            goodDayIconTwo.setImageResource(R.drawable.lunar_ic_hoangdao_big);
            goodDayText.setTextColor(colorGoodDay);
            goodDayText.setText("Ngày Hoàng Đạo");
        } else if (date.dayQuality == 4) {
            goodDayIconOne.setImageResource(R.drawable.lunar_ic_hacdao_big);
            goodDayIconTwo.setImageResource(R.drawable.lunar_ic_hacdao_big);
            goodDayText.setTextColor(colorBadDay);
            goodDayText.setText("Ngày Hắc Đạo");
        }

        // Both arrays need at least two entries: two lucky-hour names, and notes at index 0 for
        // the avoid line and index 1 for the do line.
        goodHourOne.setText(date.luckyHourNames[0]);
        goodHourTwo.setText(date.luckyHourNames[1]);

        // Html.fromHtml turns the tags into bold coloured spans, and the newline collapses as
        // ordinary HTML whitespace.
        tabooText.setText(Html.fromHtml("<b><font color=\"#FF5722\">KIÊNG: </font></b>\n" + date.dayNotes[0]));
        luckyText.setText(Html.fromHtml("<b><font color=\"#FFEB3B\">NÊN: </font></b>\n" + date.dayNotes[1]));
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.CalendarMonth";
    }

    private void goToPreviousMonth() {
        // Steps from the grid's own date, and the returned array is day, month, year as showMonth
        // expects.
        int[] result = CalendarCenter.getPreviousMonthDate(model.grid.day,
                model.grid.month,
                model.grid.year);
        showMonth(result[0], result[1], result[2]);
    }

    private void goToNextMonth() {
        // Mirror of goToPreviousMonth, one month forward.
        int[] result = CalendarCenter.getNextMonthDate(model.grid.day,
                model.grid.month,
                model.grid.year);
        showMonth(result[0], result[1], result[2]);
    }

}
