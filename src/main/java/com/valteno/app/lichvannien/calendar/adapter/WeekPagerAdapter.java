/*
 * Drives a week-by-week pager in which each page is a seven-day row, holding a centre week, a next
 * week and a previous week built around one date. That date's weekday is the selected column.
 * loadDates rebuilds all three rows, then loads vacation keys on an IO thread for the span from
 * the first day of the previous week to the last day of the next week. It then rebinds the three
 * pages on the main thread. goNext and goPrevious move centerIndex one page and reload around the
 * same weekday. Day clicks come back from WeekViewHolder through DayListener and are passed on to
 * monthListener.
 */
package com.valteno.app.lichvannien.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.ReminderCache;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.utils.widget.pagers.OutlineContainer;
import com.valteno.utils.widget.pagers.ZJViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WeekPagerAdapter extends PagerAdapter implements WeekViewHolder.DayListener {
    public interface DataChangeListener {
        void onDataChanged();
    }

    private BaseActivity activity;
    private ZJViewPager pager;

    /**
     * Starts at half of getCount and, unlike the solar pager, moves with goNext and goPrevious, so
     * it always tracks the page showing centerWeek.
     */
    private int centerIndex = 500000;
    /**
     * Column from 0 to 6 in centerWeek; loadDates resets it from date[3].
     */
    private int selectedIndex = 0;
    private DataChangeListener monthListener;
    private BaseDate[]
            centerWeek = new BaseDate[7],
            nextWeek = new BaseDate[7],
            prevWeek = new BaseDate[7];

    /**
     * Replaced as a whole by setVacations rather than edited, and handed to every holder on bind.
     */
    private List<Integer> vacations = new ArrayList<>();

    public WeekPagerAdapter(BaseActivity activity, ZJViewPager pager, int[] date) {
        this.activity = activity;
        this.pager = pager;
        loadDates(date);
    }

    private void refreshPages() {
        refreshPage(centerIndex);
        refreshPage(centerIndex - 1);
        refreshPage(centerIndex + 1);
    }

    public void setMonthListener(DataChangeListener listener) {
        this.monthListener = listener;
    }

    public void goToCenter() {
        pager.setCurrentItem(centerIndex);
    }

    /**
     * Valid only while selectedIndex lies in 0 to 6.
     */
    public BaseDate getSelectedDate() {
        return centerWeek[selectedIndex];
    }

    public int getCenterIndex() {
        return centerIndex;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pager.findViewAtPosition(position));
    }

    /**
     * The page just swiped to becomes the new centre. The week is then rebuilt from the date seven
     * days after the selected one, so the same column stays selected.
     */
    public void goNext() {
        centerIndex = centerIndex + 1;
        loadDates(nextWeek[selectedIndex].getSolarDateWithWeekday());
    }

    public void goPrevious() {
        centerIndex = centerIndex - 1;
        loadDates(prevWeek[selectedIndex].getSolarDateWithWeekday());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = activity.getLayoutInflater().inflate(R.layout.layout_common_recyclerview, container, false);

        WeekViewHolder holder = new WeekViewHolder(activity, convertView, this);
        convertView.setTag(holder);

        if (position == centerIndex) {
            holder.setData(centerWeek, vacations);
        } else if (position > centerIndex) {
            holder.setData(nextWeek, vacations);
        } else {
            holder.setData(prevWeek, vacations);
        }

        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager.setViewForPosition(convertView, position);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        if (view instanceof OutlineContainer) return (((OutlineContainer) view).getChildAt(0) == o);
        return view == o;
    }

    @Override
    public int getCount() {
        return 1000000;
    }

    /**
     * date[3] is the given day's column, so the row runs from weekday days before the date to
     * 6 - weekday days after it. Example: weekday = 2 builds offsets -2 to +4.
     */
    private BaseDate[] buildWeeks(int[] date) {
        int weekday = date[3]; // Vi tri trong tuan
        BaseDate[] data = new BaseDate[7];
        int[] dayDate;
        for (int i = 0; i < 7; i++) {
            // The offset i - weekday puts the given date in column weekday; only the day, month
            // and year from addDays are kept.
            dayDate = CalendarCenter.addDays(date[0], date[1], date[2], i - weekday);
            data[i] = new BaseDate(dayDate[0], dayDate[1], dayDate[2]);
        }
        return data;
    }

    /**
     * date[3] is used as an index into centerWeek, so it must lie in 0 to 6.
     */
    private void loadDates(final int[] date) {
        int weekday = date[3]; // Vi tri trong tuan
        selectedIndex = weekday;

        centerWeek = buildWeeks(date);

        // Neighbour rows are built from the date plus or minus seven days with the same weekday,
        // so their columns line up with the centre row.
        int[] neighbourDate = CalendarCenter.addDays(date[0], date[1], date[2], 7);
        nextWeek = buildWeeks(neighbourDate);

        neighbourDate = CalendarCenter.addDays(date[0], date[1], date[2], -7);
        prevWeek = buildWeeks(neighbourDate);

        // load vacations from prevWeek to nextWeek, then refresh the pages
        loadEventsAsync(this::refreshPages);
    }

    @Override
    public void onDayClicked(int index) {
        // loadDates sets selectedIndex again from the clicked date's weekday. The month listener
        // is called before the vacation load started here has finished.
        selectedIndex = index;
        setDates(centerWeek[index].getSolarDateWithWeekday());
        if (monthListener != null) monthListener.onDataChanged();
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Reads prevWeek and nextWeek on an IO thread and formats the dates as year, month, day with
     * zero padding. For example, month 3 and day 5 give "0305" after the four-digit year.
     */
    public void loadEventsAsync(final Runnable doneRunnable) {
        Disposable s = Observable
                .defer(() -> {
                    try {
                        BaseDate firstDay = prevWeek[0];
                        BaseDate lastDay = nextWeek[nextWeek.length - 1];
                        String startDate = StringUtils.format("%04d%02d%02d", firstDay.solarYear, firstDay.solarMonth, firstDay.solarDay);
                        String endDate = StringUtils.format("%04d%02d%02d", lastDay.solarYear, lastDay.solarMonth, lastDay.solarDay);

                        DebugLog.logDebugError(StringUtils.format("loadMonth startDate: %s, endDate: %s", startDate, endDate));
                        List<ReminderEvent> events = ReminderCache.getInstance().getEventsBetween(startDate, endDate);
                        List<Integer> vacations = new ArrayList<>();
                        int[] arr;
                        ReminderEvent event;
                        // Walking backwards lets null entries be removed without skipping the next
                        // element; each event's vacation keys are flattened into one list,
                        // duplicates included.
                        for (int x = events.size() - 1; x >= 0; x--) {
                            event = events.get(x);
                            if (event == null) {
                                events.remove(x);
                            } else {
                                arr = event.getVacations();
                                if (arr != null) for (int y : arr) vacations.add(y);
                            }
                        }
                        setVacations(vacations);

                        // The emitted value only signals completion and is ignored by the
                        // subscriber.
                        return Observable.just(new Void[0]);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return Observable.just(new Void[0]);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Runs on the main thread because of observeOn, so page rebinding touches
                    // views there.
                    if (doneRunnable != null) doneRunnable.run();
                }, throwable -> {

                });

        // The activity keeps the subscription, so it can be disposed together with the activity's
        // others.
        activity.addDisposable(s);
    }

    private void refreshPage(int pos) {
        View view = pager.findViewAtPosition(pos);
        if (view == null) return;

        BaseDate[] data;
        if (pos == centerIndex) {
            data = centerWeek;
        } else if (pos > centerIndex) {
            data = nextWeek;
        } else {
            data = prevWeek;
        }

        WeekViewHolder holder = (WeekViewHolder) view.getTag();
        // The holder copies the vacation keys into its own list.
        if (holder != null) holder.setData(data, vacations);
    }

    /**
     * Always stores a new list, which is empty when the input is null or empty.
     */
    private void setVacations(List<Integer> vacations) {
        List<Integer> copy = new ArrayList<>();
        if (vacations != null && vacations.size() > 0) {
            copy.addAll(vacations);
        }
        this.vacations = copy;
    }

    public void setDate(int day, int month, int year, int weekday) {
        setDates(new int[]{day, month, year, weekday});
    }

    /**
     * Page refresh happens only after the asynchronous vacation load completes.
     */
    public void setDates(int[] val) {
        loadDates(val);
    }
}
