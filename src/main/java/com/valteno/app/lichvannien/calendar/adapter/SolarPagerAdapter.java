/*
 * Drives a day-by-day pager over a very large virtual page range while holding only three dates:
 * the centre day, the next day and the previous day. The page at centerIndex shows the centre
 * date, every page above it shows the next date, and every page below it shows the previous date.
 * refreshNext and refreshPrev shift the three dates, and refreshPages rebinds the views nearest
 * centerIndex. Each inflated page is registered with the ZJViewPager so that later lookups by
 * position find it.
 */
package com.valteno.app.lichvannien.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.utils.widget.pagers.OutlineContainer;
import com.valteno.utils.widget.pagers.ZJViewPager;

public class SolarPagerAdapter extends PagerAdapter {
    /**
     * Half of getCount, so the user can swipe about half a million pages in either direction from
     * the start.
     */
    public int centerIndex = 500000;
    private BaseActivity activity;
    /**
     * These three objects are mutated in place by updateDates and never replaced.
     */
    private final CalendarDate centerDate = new CalendarDate(), nextDate = new CalendarDate(), prevDate = new CalendarDate();
    public ZJViewPager pager;

    public SolarPagerAdapter(BaseActivity activity, ZJViewPager pager) {
        this.activity = activity;
        this.pager = pager;
        initData();
    }

    /**
     * Packs the values in the day, month, year, weekday order that updateDates reads, then rebinds
     * the pages that already exist.
     */
    public void setDate(int day, int month, int year, int weekday) {
        setDates(new int[]{day, month, year, weekday});
    }

    public void goToCenter() {
        pager.setCurrentItem(centerIndex);
    }

    /**
     * Runs from the constructor before any page exists, so it only loads dates and does not
     * refresh pages.
     */
    private void initData() {
        centerIndex = 500000;
        CalendarCenter instance = CalendarCenter.getInstance();
        updateDates(instance.getCurrentDate());
    }

    /**
     * Only the stored dates shift. centerIndex is unchanged and pages already created keep their
     * old binding until refreshPages rebinds them.
     */
    public void refreshNext() {
        updateDates(nextDate.getSolarDateWithWeekday());
    }

    /**
     * Mirror of refreshNext: the previous day becomes the new centre.
     */
    public void refreshPrev() {
        updateDates(prevDate.getSolarDateWithWeekday());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view the pager recorded for this position rather than the object argument.
        container.removeView(pager.findViewAtPosition(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = activity.getLayoutInflater().inflate(R.layout.calendar_solar, container, false);

        // The holder is stored as the view's tag so refreshPage can rebind it later without
        // inflating again.
        NewDay holder = new NewDay(activity, convertView, 0);
        convertView.setTag(holder);
        // Only three cases exist, so any page above the centre shows the next day, however far
        // away it is. For example, position 500003 with the centre at 500000 still binds nextDate.
        if (position == centerIndex) {
            holder.bindDay(centerDate);
        } else if (position > centerIndex) {
            holder.bindDay(nextDate);
        } else {
            holder.bindDay(prevDate);
        }

        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registering the view lets findViewAtPosition find it in destroyItem and refreshPage.
        pager.setViewForPosition(convertView, position);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page wrapped in an OutlineContainer is matched by its first child.
        if (view instanceof OutlineContainer) return (((OutlineContainer) view).getChildAt(0) == o);
        return view == o;
    }

    @Override
    public int getCount() {
        return 1000000;
    }

    /**
     * vals needs at least four entries, and the weekday must be at index 3; the neighbour arrays
     * from CalendarCenter are read the same way.
     */
    private void updateDates(final int[] vals) {
        // Noi suy ra CalendarDate
        centerDate.setDateWithWeekday(vals[0], vals[1], vals[2], vals[3]);

        int[] next = CalendarCenter.getNextDay(vals[0], vals[1], vals[2]);
        nextDate.setDateWithWeekday(next[0], next[1], next[2], next[3]);

        int[] prev = CalendarCenter.getPreviousDate(vals[0], vals[1], vals[2]);
        prevDate.setDateWithWeekday(prev[0], prev[1], prev[2], prev[3]);
    }

    public void setDates(int[] vals) {
        updateDates(vals);
        refreshPages();
    }

    /**
     * Only the centre and its two neighbours are rebound, since those are the only pages near the
     * current item.
     */
    public void refreshPages() {
        refreshPage(centerIndex);
        refreshPage(centerIndex - 1);
        refreshPage(centerIndex + 1);
    }

    private void refreshPage(int pos) {
        View view = pager.findViewAtPosition(pos);
        // Positions with no created view, or whose view was destroyed, are skipped.
        if (view == null) return;

        CalendarDate data;
        if (pos == centerIndex) {
            data = centerDate;
        } else if (pos > centerIndex) {
            data = nextDate;
        } else {
            data = prevDate;
        }

        NewDay holder = (NewDay) view.getTag();
        if (holder != null) holder.bindDay(data);
    }
}
