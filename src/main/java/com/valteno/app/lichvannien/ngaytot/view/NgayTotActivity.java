/*
 * Screen where the user picks a birth year, a job type and a time span on three rolls and gets a
 * list of lucky days, with a detail overlay for any item. A roll change leads through
 * reloadResults (or setDuration for the span roll) to loadResults. That runs GoodDaysSource on the
 * computation scheduler and handles its result on the main thread. The loading flag lets only one
 * search run at a time, and a search's completion starts another if the rolls moved meanwhile. The
 * results list is shared with the detail overlay through getResultCount and getResult.
 */
package com.valteno.app.lichvannien.ngaytot.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FragmentUtils;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.ngaytot.core.DayInfo;
import com.valteno.app.lichvannien.ngaytot.core.XemNgayDep.JobType;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.utils.widget.roll.ZSimpleRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NgayTotActivity extends BaseActivity {

    /**
     * Indexed by JobType.getValue() in showResults, so the order must follow the job values.
     */
    public static final int[] jobIcons = {
            R.drawable.ic_ngaytot_xuathanh,
            R.drawable.ic_ngaytot_khoicong,
            R.drawable.ic_ngaytot_dongtho,
            R.drawable.ic_ngaytot_dotran,
            R.drawable.ic_ngaytot_khaitruong,
            R.drawable.ic_ngaytot_nhaptrach,
            R.drawable.ic_ngaytot_cuoihoi, R.drawable.ic_ngaytot_muanha, R.drawable.ic_ngaytot_muaxe};

    /**
     * mValue doubles as the position on the duration roll: updateRolls selects that position, and
     * the roll listener looks the enum up in durations by position.
     */
    public enum Duration {
        NEXT_30_DAYS("30 ngày tới", 0),
        NEXT_MONTH("Tháng sau", 1),
        NEXT_3_MONTHS("3 Tháng tới", 2),
        NEXT_6_MONTHS("6 Tháng tới", 3),
        NEXT_1_YEAR("1 Năm tới", 4),
        ;

        private final String mTitle;
        private final int mValue;

        Duration(String title, int value) {
            mTitle = title;
            mValue = value;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Position i must hold the Duration whose value is i, since roll positions and values are used
     * interchangeably.
     */
    private static final Duration[] durations = {
            Duration.NEXT_30_DAYS, Duration.NEXT_MONTH,
            Duration.NEXT_3_MONTHS, Duration.NEXT_6_MONTHS, Duration.NEXT_1_YEAR};

    private ImageView jobTypeImage;
    private TextView resultText;
    private TextView durationText;
    private ZVnDateRollView bornYearRoll;
    private ZSimpleRollView jobTypeRoll;
    private ZSimpleRollView durationRoll;
    private RecyclerView recyclerView;
    private GroupedAdapter resultAdapter;

    /**
     * Cleared and refilled in place on each successful search, so the adapter section and the
     * detail pages keep reading the same list object.
     */
    private final List<DayInfo> results = new ArrayList<>();

    private CompositeDisposable searchDisposables;
    /**
     * Null until the first setDuration call in onCreate; setDuration returns early when asked for
     * the value already held.
     */
    private Duration selectedDuration = null;

    // Time duration range
    private BaseDate startDate, endDate;

    /**
     * True during setup and while a search runs. Roll changes made meanwhile start no search; the
     * search's end looks at the rolls again.
     */
    private boolean loading = false;
    /**
     * Lets the back key close the overlay before it leaves the screen.
     */
    private boolean overlayShown = false;

    /**
     * Ignored while loading; the running search's end picks up a roll change made meanwhile.
     */
    private void reloadResults() {
        if (loading) return;

        // Job and year come from the rolls; the date range comes from startDate and endDate as
        // last set by setDuration.
        JobType job = JobType.fromValue(jobTypeRoll.getCurrentInt());
        int theYear = bornYearRoll.getYear();
        loadResults(job, theYear, startDate.getSolarDate(), endDate.getSolarDate());
    }

    public int getResultCount() {
        return results.size();
    }

    /**
     * Removes the fragment that showDetailOverlay added under the tag "OVERLAY" and restores the
     * status bar colour that was blacked out there.
     */
    public void closeOverlay() {
        overlayShown = false;
        FragmentUtils.removeFragment(getSupportFragmentManager(), "OVERLAY");
        MyApplication.setStatusBarColor(this, resolveThemeColor(themeColor));
    }

    public DayInfo getResult(int position) {
        // Out-of-range positions give null rather than throwing, for example a detail page whose
        // index is past the end of a shorter result list.
        if (position >= results.size() || position < 0) {
            return null;
        }

        return results.get(position);
    }

    /**
     * Left from the bottom-sheet duration picker that the duration roll replaced; nothing creates
     * it.
     */
    static class DurationSheetListener {
        NgayTotActivity activity;

        public void onClickOnOutSide() {
            activity.closeOverlay();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngaytot);

        AnalyticsLogger.logScreen(Screen.NgayTot);

        searchDisposables = new CompositeDisposable();

        jobTypeImage = findViewById(R.id.ngaytot_im_job_type);
        resultText = findViewById(R.id.ngaytot_tv_result);
        durationText = findViewById(R.id.ngaytot_tv_duration);
        // Called before the rolls exist and with reload off, since reloadResults reads the rolls;
        // it also fills startDate and endDate for the first search below.
        setDuration(Duration.NEXT_30_DAYS, false);

        recyclerView = findViewById(R.id.ngaytot_recyclerview);
        resultAdapter = new GroupedAdapter();
        // Tapping a result row opens the detail overlay for that item.
        resultAdapter.addDelegate(new OverviewAdapter((holder, item) -> {
            recordUserInteraction();
            showDetailOverlay(item);
            AnalyticsLogger.logAction(Action.NgayTot_ShowDetail);
        }));

        resultAdapter.setSpanCount(1);
        recyclerView.setAdapter(resultAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(resultAdapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);

        // Rolls
        final int rollWidth = MyApplication.getScreenWidth() / 3;
        final int itemHeight = MyApplication.dpToPx(140.0F);

        bornYearRoll = findViewById(R.id.ngaytot_roll_born_year);
        // Set before the roll listeners are attached, so callbacks fired while the rolls are
        // configured and positioned start no search.
        loading = true;
        bornYearRoll.setChangedListener((day, month, year, lunarDate) -> {
            reloadResults();
        });
        bornYearRoll.setYearRollSize(rollWidth, itemHeight);
        // The year roll reaches back 85 years from the current year.
        bornYearRoll.setYearOldest(CalendarCenter.getCurrentYear() - 85);

        jobTypeRoll = findViewById(R.id.ngaytot_roll_job_type);
        jobTypeRoll.setCyclic(true);
        jobTypeRoll.setRollSize(rollWidth, itemHeight);
        jobTypeRoll.setChangedListener(currentItem -> reloadResults());

        durationRoll = findViewById(R.id.ngaytot_roll_duration);
        List<String> durationLabels = new ArrayList<>();
        for (Duration duration : durations) {
            durationLabels.add(duration.getTitle());
        }

        durationRoll.setItems(durationLabels.toArray(new String[0]));
        durationRoll.setCyclic(true);
        durationRoll.setRollSize(rollWidth, itemHeight);
        durationRoll.setChangedListener(currentItem -> {
            // Checked here as well, because setDuration would otherwise swap the range in the
            // middle of a search; the search's completion applies the roll's span instead.
            if (loading) return;
            setDuration(durations[currentItem], true);
        });

        JobType defaultJob = JobType.KHAITRUONG;
        final int initYear = 1990;

        // Positions the rolls on the defaults while loading is still true; the first search is
        // then started directly rather than through a roll callback.
        updateRolls(initYear, defaultJob.getValue());
        loading = false;
        loadResults(defaultJob, initYear, startDate.getSolarDate(), endDate.getSolarDate());
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a running search, so its callbacks never touch the destroyed views.
        searchDisposables.dispose();

        super.onDestroy();
    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        // Back closes an open overlay first; only when no overlay is open does it leave the
        // screen.
        if (overlayShown) {
            closeOverlay();
            return false;
        }

        exitActivitySafely();
        return false;
    }

    /**
     * Does nothing for null or for the span already selected. Otherwise it sets startDate and
     * endDate from today and searches again only if reloadIfChanged is true. Example: NEXT_30_DAYS
     * runs from today plus 1 day to today plus 31 days.
     */
    private void setDuration(Duration duration, boolean reloadIfChanged) {
        if (selectedDuration == duration) {
            return;
        }

        if (duration == null) {
            return;
        }

        selectedDuration = duration;

        int[] today = CalendarCenter.getToday();
        int[] tomorrow = CalendarCenter.addDaysTo(today, 1);
        switch (selectedDuration) {
            case NEXT_30_DAYS:
                startDate = new BaseDate(tomorrow);
                endDate = new BaseDate(CalendarCenter.addDays(today[0], today[1], today[2], 31));

                break;

            case NEXT_MONTH:

                // The start keeps the month and year fields of the next-month date, with the first
                // field set to 1. The end is one day before the date that getNextMonthDate returns
                // for that start.
                int[] nextMonth = CalendarCenter.getNextMonthDate(today[0], today[1], today[2]);
                int[] nextMonthCopy = CalendarCenter.getNextMonthDate(1, nextMonth[1], nextMonth[2]);

                startDate = new BaseDate(1, nextMonth[1], nextMonth[2]);
                endDate = new BaseDate(CalendarCenter.addDaysTo(nextMonthCopy, -1));

                break;

            case NEXT_3_MONTHS:
                startDate = new BaseDate(tomorrow);
                // The 3-month, 6-month and 1-year spans all start tomorrow and count forward from
                // tomorrow, not from today.
                endDate = new BaseDate(CalendarCenter.addMonthsTo(tomorrow, 3));

                break;

            case NEXT_6_MONTHS:
                startDate = new BaseDate(tomorrow);
                endDate = new BaseDate(CalendarCenter.addMonthsTo(tomorrow, 6));

                break;

            case NEXT_1_YEAR:
                startDate = new BaseDate(tomorrow);
                endDate = new BaseDate(CalendarCenter.addYearsTo(tomorrow, 1));

                break;
        }

        if (reloadIfChanged) {
            reloadResults();
        }
    }

    private void loadResults(JobType job, int year, int[] sdate, int[] edate) {
        loading = true;
        // Clearing disposes any earlier search, so callbacks can still arrive from at most one
        // search.
        searchDisposables.clear();

        Disposable disposable = Observable.create(new GoodDaysSource(this, job, year, sdate, edate))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultInfo -> {
                    // The single emitted list replaces the old results; the views are updated only
                    // on completion.
                    results.clear();
                    results.addAll(resultInfo);
                }, throwable -> {
                    // On failure the previous results stay on screen and loading is released; roll
                    // changes made during the failed search start no new search.
                    showOkMessage(throwable.getLocalizedMessage());
                    loading = false;
                },
                        () -> {
                    showResults(job, sdate, edate);
                    // The roll position indexes durations, which is why that array's order must
                    // match the Duration values.
                    Duration shown = durations[durationRoll.getCurrentInt()];
                    if (shown != selectedDuration || job.getValue() != jobTypeRoll.getCurrentInt() || year != bornYearRoll.getYear()) {
                        // A roll moved on while this search ran: search what the rolls show now.
                        loading = false;
                        // Updates the range without searching, so the reloadResults call right
                        // after, with loading cleared, starts exactly one search.
                        setDuration(shown, false);
                        reloadResults();
                        return;
                    }
                    // Marks the job and year searched on the rolls. loading is still true, so
                    // roll callbacks here start no search.
                    updateRolls(year, job.getValue());
                    loading = false;
                });

        // Held so that a later loadResults or onDestroy can cancel it.
        searchDisposables.add(disposable);
    }

    /**
     * All results go into one section; the header shows the job icon, a count message and the
     * searched range in array order.
     */
    private void showResults(JobType job, int[] startDate, int[] endDate) {
        List<ListUpdateDispatcher> sections = new ArrayList<>();
        sections.add(new ListUpdateDispatcher(results));

        resultAdapter.setSections(sections);
        resultAdapter.notifyDataSetChanged();

        jobTypeImage.setImageResource(jobIcons[job.getValue()]);
        resultText.setText(results.size() > 0
                ? StringUtils.format("Tìm thấy %d Ngày Tốt để %s", results.size(), job.getName())
                : StringUtils.format("Không tìm thấy Ngày Tốt để %s", job.getName()));
        durationText.setText(StringUtils.format("(%d/%d/%d ~ %d/%d/%d)",
                startDate[0], startDate[1], startDate[2], endDate[0], endDate[1], endDate[2]));
    }

    private void updateRolls(int year, int jobTypeIndex) {
        // Only the year matters on this roll, so day and month are passed as 0.
        bornYearRoll.selectDate(year, 0, 0, 0);
        bornYearRoll.setSelectedDate(year, 0, 0);
        jobTypeRoll.setSelection(jobTypeIndex, jobTypeIndex);
        // Needs selectedDuration to be set, which onCreate does before the first call.
        durationRoll.setSelection(selectedDuration.getValue(), selectedDuration.getValue());
    }

    private void showDetailOverlay(DayInfo info) {
        int position = 0;
        // Looks the tapped item up in results by identity; if it is not there, the overlay opens
        // at page 0.
        for (int index = 0; index < results.size(); index += 1) {
            if (info == results.get(index)) {
                position = index;
                break;
            }
        }

        final GoodDayDetailFragment fragment = GoodDayDetailFragment.newInstance(position);
        // closeOverlay removes the fragment by this "OVERLAY" tag.
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.ngaytot_layout_overlay_fragment, "OVERLAY");
        // Black while the overlay shows; closeOverlay restores the theme colour.
        MyApplication.setStatusBarColor(this, Color.parseColor("#000000"));
        overlayShown = true;
    }
}
