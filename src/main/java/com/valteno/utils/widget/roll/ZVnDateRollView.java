/*
 * Horizontal date picker of day, month and year rolls for a lunar, solar or year-only calendar;
 * year-only builds just the year roll. The constructor reads styled attributes, bounds the years,
 * installs a DateStrategy for the type, adds the rolls, shows today and then attaches roll
 * listeners. The getters and most setters go through the strategy. applyDate and the update
 * methods refill directly: each clamps the date into the min and limit bounds, rebuilds every
 * adapter, selects items and calls the DateChangedListener only when valueChange is true.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.Styleables;
import com.valteno.utils.widget.roll.adapter.ArrayRollAdapter;

import app.util.lunar.LunarYear;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ZVnDateRollView extends LinearLayout {
    private final Calendar calendar;
    private final Context context;
    /**
     * Cleared by applyDate only while its refill runs.
     */
    public boolean notifyEnabled = true;
    boolean scrolling = false;
    /**
     * Given to every WheelTextAdapter; read as an integer attribute, not a dimension.
     */
    private int textSize;
    /**
     * Color of the start-date item in each roll; red unless styled.
     */
    private int selectedTextColor;
    /**
     * Color of a roll's current item when it differs from the start item; blue unless styled.
     */
    private int limitTextColor;
    private int rollHeight;
    private int yearWidth;
    private int monthWidth;
    private int dayWidth;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    RollView yearRoll;
    RollView monthRoll;
    RollView dayRoll;
    private DateStrategy dateStrategy;
    /** The calendar type: 1 lunar, 2 solar, 4 year only; -1 until it is set. */
    private int calendarType = -1;

    /**
     * This year, used as the upper cap for minYear.
     */
    private int currentYear;

    /**
     * Start date, passed to every refill as the second value of each pair; its items are drawn in
     * selectedTextColor.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Upper year bound: -1 or a value below minYear becomes this year in clampLimitYear.
     * limitMonth and limitDay restrict by full date only when both are above 0.
     */
    private int limitYear;
    private int limitMonth;
    private int limitDay;
    /**
     * Lower year bound and the year at roll position 0, so position p stands for minYear + p.
     */
    int minYear;
    /**
     * minMonth and minDay work like limitMonth and limitDay, for the lower bound.
     */
    private int minMonth;
    private int minDay;
    /**
     * Last lunar year loaded by setSelectedDate or updateLunarWheels.
     */
    LunarYear lunarYear;
    /**
     * Lunar years by year number; created on first lookup.
     */
    private Map<Integer, LunarYear> lunarCache;
    DateChangedListener changedListener;
    /**
     * Guards refresh against re-entry while its refill runs.
     */
    private boolean refreshing;

    public ZVnDateRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        // Default sizes of the rolls
        int heightDef = resources.getDimensionPixelSize(R.dimen.roll_height);
        int dayWidthDef = resources.getDimensionPixelSize(R.dimen.roll_day_width);
        int monthWidth = resources.getDimensionPixelSize(R.dimen.roll_month_width);
        int yearWidth = resources.getDimensionPixelSize(R.dimen.roll_year_width);
        // Text size comes from an integer resource, not a dimension.
        int textSizeDef = resources.getInteger(R.integer.roll_text_size);

        this.context = context;
        // Initialize attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.ZVnDateRollView, 0, 0);
        this.rollHeight = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_height, heightDef);
        this.dayWidth = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_dayWidth, dayWidthDef);
        this.monthWidth = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_monthWidth, monthWidth);
        this.yearWidth = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_yearWidth, yearWidth);
        selectedTextColor = attributes.getColor(R.styleable.ZVnDateRollView_roll_selectedTextColor, Color.RED);
        limitTextColor = attributes.getColor(R.styleable.ZVnDateRollView_roll_rangeTextColor, Color.BLUE);

        // Padding defaults are density-scaled: 5 dp top and bottom, 2 dp left and right.
        paddingBottom = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_paddingBottom, dpToPx(5));
        paddingTop = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_paddingTop, dpToPx(5));
        paddingLeft = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_paddingLeft, dpToPx(2));
        paddingRight = attributes.getDimensionPixelSize(R.styleable.ZVnDateRollView_roll_paddingRight, dpToPx(2));

        textSize = attributes.getInteger(R.styleable.ZVnDateRollView_roll_textSize, textSizeDef);

        // Defaults to 2, solar. It is applied through setCalendarType after the attributes are
        // read.
        int calendarType = attributes.getInteger(R.styleable.ZVnDateRollView_roll_calendarType, 2);
        limitYear = attributes.getInteger(R.styleable.ZVnDateRollView_roll_yearLimit, -1);
        // Min year defaults to 1901 and limit to -1, which clampLimitYear turns into this year.
        minYear = attributes.getInteger(R.styleable.ZVnDateRollView_roll_yearMin, 1901);
        // Must be set before clampMinYear, which caps minYear at currentYear; with 0 here, minYear
        // would always end at 1901.
        this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        clampMinYear(this.minYear);
        attributes.recycle();
        // The field still holds -1, so any other type differs and installs a strategy. With no
        // earlier strategy, no date is carried over. Values other than 1, 2 and 4 install no
        // strategy.
        setCalendarType(calendarType);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Day is added before month and month before year, giving that order across the layout.
        // Year-only leaves dayRoll and monthRoll null.
        if (this.calendarType != 4) {
            dayRoll = new RollView(this.context);
            LinearLayout.LayoutParams params = new LayoutParams(dayWidth, rollHeight);
            dayRoll.setLayoutParams(params);
            dayRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            addView(dayRoll);

            monthRoll = new RollView(this.context);
            params = new LayoutParams(monthWidth, rollHeight);
            monthRoll.setLayoutParams(params);
            monthRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            addView(monthRoll);
        }
        yearRoll = new RollView(this.context);
        LinearLayout.LayoutParams params = new LayoutParams(yearWidth, rollHeight);
        yearRoll.setLayoutParams(params);
        yearRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        addView(yearRoll);

        // updateMonthWheels reads this calendar, and it is assigned before setDate starts the
        // first fill.
        this.calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);

        // Calendar.MONTH counts from 0; months here count from 1.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Today becomes both the shown and the start date, with offset 0.
        setDate(currentYear, currentMonth, currentDay, 0);
        DateRollScrollStateListener listener = new DateRollScrollStateListener(this);

        // Listeners are attached after the first fill, so that fill reaches none of them.
        if (this.calendarType != 4) {
            monthRoll.addChangingListener(new DateValueChangeListener(this));
            dayRoll.addChangingListener(new DateScrollEndListener(this));
            monthRoll.addScrollingListener(listener);
            dayRoll.addScrollingListener(listener);
        }

        yearRoll.addChangingListener(new DateRollUpdateListener(this));
        yearRoll.addScrollingListener(listener);

    }

    public int getCalendarType() {
        return calendarType;
    }
    /** Gets day of month */
    public int getDayOfMonth() {
        return dateStrategy.getDayOfMonth();
    }
    /** Gets the selected month */
    public int getMonth() {
        return dateStrategy.getMonth();
    }
    /** Gets full year (e.g. 2008) */
    public int getYear() {
        return dateStrategy.getYear();
    }
    /**
     * Sets calendar type.
     *
     * @param type the calendar type: 1 lunar, 2 solar, 4 year only.
     */
    public void setCalendarType(int type) {
        // Same type: the strategy and the shown date stay as they are.
        if (calendarType == type) {
            return;
        }
        this.calendarType = type;
        int year = 0, month = 0, day = 0;
        // The shown date is read through the old strategy before it is replaced. With no strategy
        // yet, all three stay 0.
        if (dateStrategy != null) {
            year = getYear();
            month = getMonth();
            day = getDayOfMonth();
        }

        if (1 == this.calendarType) {
            this.dateStrategy = new ZVnDateRollAdapter(this);
        } else if (2 == this.calendarType) {
            this.dateStrategy = new ZVnDateRollDelegate(this);
        } else if (4 == this.calendarType) {
            this.dateStrategy = new ZVnDateRollSimpleDelegate(this);
        }
        // Only a date read from an earlier strategy is shown again.
        if (year > 0) {
            this.setDate(year, month, day, 0);
        }
    }
    /**
     * Set the listener when selected date changed
     */
    public void setChangedListener(DateChangedListener listener) {
        this.changedListener = listener;
    }
    /**
     * Sets the the limit year
     */
    public void setYearLimited(int year) {
        this.limitYear = year;
        clampLimitYear();
        // Refills from the shown date, keeping the start date. monthRoll is not built for type 4,
        // so month -1 is passed there instead of reading it.
        dateStrategy.updateDate(getYear(), startYear, calendarType == 4 ? -1 : monthRoll.getCurrentItem() + 1, startMonth, getDayOfMonth(), startDay);
    }
    /** Sets the oldest year can be displayed */
    public void setYearOldest(int year) {
        // Clamps the year and may reset limitYear, then refills keeping the start date.
        clampMinYear(year);
        dateStrategy.updateDate(getYear(), startYear, calendarType == 4 ? -1 : monthRoll.getCurrentItem() + 1, startMonth, getDayOfMonth(), startDay);
    }
    /**
     * Sets the start date and shows it.
     *
     * @param offset added to the start month, clamped to 0 or 1
     */
    public void setDate(int y /*year*/, int m /*month*/, int d /*day*/, int offset) {
        // Offset 5 gives 1 and -2 gives 0, so startMonth is m or m + 1 while the shown month stays
        // m.
        int monthOffset = Math.max(0, Math.min(1, offset));
        this.startYear = y;
        this.startMonth = m + monthOffset;
        this.startDay = d;
        dateStrategy.updateDate(y, startYear, m, startMonth, d, startDay);
    }

    /**
     * Unlike setYearOldest, it stores minYear as given, without clamping, and does not refill; the
     * bounds act at the next refill.
     */
    public void setMinDate(int y, int m, int d) {
        this.minYear = y;
        this.minMonth = m;
        this.minDay = d;
    }

    private LunarYear getLunarYear(int year) {
        if (lunarCache == null) {
            lunarCache = new HashMap<>();
        }
        // A null from LunarYear.of is not cached, so that year is looked up again next time.
        if (!lunarCache.containsKey(year)) {
            LunarYear lunar = LunarYear.of(year);
            if (lunar == null) {
                return null;
            }
            lunarCache.put(year, lunar);
            return lunar;
        } else {
            return lunarCache.get(year);
        }
    }

    /**
     * Replaces the year roll's layout params with the given pixel width and height; its padding
     * stays.
     */
    public void setYearRollSize(int width, int height) {
        LinearLayout.LayoutParams params = new LayoutParams(width, height);
        yearRoll.setLayoutParams(params);
    }
    /**
     * Sets the the limit date, month and day are not applied for year only case
     *
     * @param y year
     * @param m month
     * @param d day
     */
    public void setLimitDate(int y /*year*/, int m /*month*/, int d /*day*/) {
        this.limitYear = y;
        this.limitMonth = m;
        this.limitDay = d;
        // Month and day limits act only in the lunar and solar refills, and only when both are
        // above 0.
        dateStrategy.updateDate(getYear(), startYear, calendarType == 4 ? -1 : monthRoll.getCurrentItem() + 1, startMonth, getDayOfMonth(), startDay);
    }
    /**
     * Sets the start date. For the lunar calendar a month after the leap month is moved by one.
     *
     * @param y year
     * @param m month
     * @param d day
     */
    public void setSelectedDate(int y, int m, int d) {
        this.startYear = y;
        this.startMonth = m;
        this.startDay = d;

        if (1 == this.calendarType) {
            this.lunarYear = getLunarYear(y);
            if (lunarYear == null) {
                return;
            }
            // A leap month L before m shifts startMonth by one: L 4 with m 6 gives 7. A null lunar
            // year returns above with the start fields already stored.
            if (lunarYear.getLeapMonth() < m && lunarYear.getLeapMonth() > 0) {
                this.startMonth = this.startMonth + 1;
            }
        }
        // The shown date is read back from the rolls, so only the start date changes.
        dateStrategy.updateDate(getYear(), this.startYear, calendarType == 4 ? -1 : monthRoll.getCurrentItem() + 1, this.startMonth, getDayOfMonth(), this.startDay);
    }
    private void clampLimitYear() {
        // -1, the attribute default, or a limit below minYear becomes this year.
        if (-1 == this.limitYear || this.limitYear < minYear) {
            Calendar calendar = Calendar.getInstance();
            this.limitYear = calendar.get(Calendar.YEAR);
        }
    }
    private void clampMinYear(int year) {
        // Clamps into 1901 to this year: 1850 gives 1901, and a year after this one gives this
        // year.
        this.minYear = Math.max(1901, Math.min(this.currentYear, year));
        clampLimitYear();
    }
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 + 0.5, giving 8.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }
    /**
     * Refreshes the year, month and day rolls. A roll that the refill itself moves does not start
     * another refresh, so the date reached is reported once.
     */
    public void refresh() {
        // A nested call made during the refill returns at once.
        if (refreshing) return;
        refreshing = true;
        try {
            dateStrategy.updateDate(getYear(), startYear, calendarType == 4 ? -1 : monthRoll.getCurrentItem() + 1, startMonth, getDayOfMonth(), startDay);
        } finally {
            refreshing = false;
        }
    }

    public void selectDate(int y, int m, int d, int mOffset) {
        // Keeps the stored start date and shows y, m and d.
        applyDate(y, startYear, m, startMonth, d, startDay, mOffset);
    }

    public void applyDate(int y, int Y, int m, int M, int d, int D, int mOffset) {
        // Y, M and D are the start date; mOffset is used only by the lunar refill. Each refill
        // runs with valueChange false, so no DateChangedListener call results.
        notifyEnabled = false;
        if (2 == this.calendarType) {
            updateMonthWheels(y, Y, m, M, d, D, false);
        } else if (1 == this.calendarType) {
            updateLunarWheels(y, Y, m, M, d, D, mOffset, false);
        } else if (4 == this.calendarType) {
            updateYearOnly(y, Y, false);
        }
        notifyEnabled = true;
    }

    final void updateLunarWheels(int YEAR_IND, int year, int MON_IND, int monthOfYear, int DAY_IND, int dayOfMonth, int mOffset, boolean valueChange) {
        synchronized (this) {
            
            // After the limit date, refill at the limit with valueChange false. Within one year, a
            // key ending 0315 is below one ending 0401, so month 4 day 1 is pulled back to month 3
            // day 15.
            if(limitDay <= 0 || limitMonth <= 0) {
                // not restrict by date

            } else if(toDateKey(limitYear, limitMonth, limitDay) < toDateKey(YEAR_IND, MON_IND, DAY_IND)) {
                updateLunarWheels(limitYear, year, limitMonth, monthOfYear, limitDay, dayOfMonth, mOffset, false);
                return;
            }

            // Before the min date, refill at the min date the same way.
            if(minDay <= 0 || minMonth <= 0) {
                // not restrict by date

            } else if(toDateKey(minYear, minMonth, minDay) > toDateKey(YEAR_IND, MON_IND, DAY_IND)) {
                updateLunarWheels(minYear, year, minMonth, monthOfYear, minDay, dayOfMonth, mOffset, false);
                return;
            }

            this.lunarYear = getLunarYear(YEAR_IND);

            // With no lunar year, the rolls are left as they were.
            if (lunarYear == null) {
                return;
            }

            String[] monthArray = lunarYear.getMonthNames();

            // For a fill not caused by a roll change, a leap month before MON_IND forces mOffset
            // to 1, so the month number maps to its roll position.
            if (!valueChange && lunarYear.getLeapMonth() < MON_IND && lunarYear.getLeapMonth() > 0) {
                mOffset = 1;
            }

            // Clamped to the count of month names: 12 names with MON_IND 12 and offset 1 give 12,
            // not 13.
            int curMonth = Math.min(monthArray.length, MON_IND + mOffset);
            int month = Math.min(monthOfYear, monthArray.length);

            WheelTextAdapter monthAdapter = new WheelTextAdapter(context, monthArray, curMonth - 1, month - 1);

            // Day names come from the month at the chosen roll position.
            String[] daysArray = lunarYear.months.get(curMonth - 1).getDayNames();
            // A day beyond the month is clamped: day 30 in a 29-day month shows 29.
            int curDay = Math.min(daysArray.length, DAY_IND);
            int newDay = Math.min(dayOfMonth, daysArray.length);
            WheelTextAdapter dayRollAdapter = new WheelTextAdapter(context, daysArray, curDay - 1, newDay - 1);
            // One label per year from minYear to limitYear inclusive: 1901 to 2000 gives 100
            // entries.
            int count = limitYear - minYear;
            String[] years = new String[count + 1];
            for (int i = minYear; i <= limitYear; i++) {
                years[i - minYear] = i + "";
            }
            WheelTextAdapter yearAdapter = new WheelTextAdapter(context, years, YEAR_IND - minYear, year - minYear);

            // Same monitor as the outer block; Java monitors are reentrant, so this does not wait.
            synchronized (this) {
                // Each adapter is set before its current item, so the index refers to the new
                // list.
                this.yearRoll.setViewAdapter(yearAdapter);
                this.yearRoll.setCurrentItem(YEAR_IND - minYear);
                /* month roll */
                this.monthRoll.setViewAdapter(monthAdapter);
                this.monthRoll.setCurrentItem(curMonth - 1);

                /* day roll */
                this.dayRoll.setViewAdapter(dayRollAdapter);
                this.dayRoll.setCurrentItem(curDay - 1);
            }

            if (valueChange && changedListener != null) {
                // leap comes from the month at curMonth and is passed on as isLeapMonth.
                int leap = lunarYear.months.get(curMonth - 1).leap;

                // months after the leap month are shifted back by one
                int monthShift = Math.max(lunarYear.getLeapMonth() >= curMonth || lunarYear.getLeapMonth() <= 0 ? mOffset : 1, leap);

                // Leap month 4 with curMonth 6 gives a shift of max(1, leap), so a month with leap
                // 0 is reported as 5. With no leap month, the shift is max(mOffset, leap).
                changedListener.onValueChanged(YEAR_IND, curMonth - monthShift, curDay, leap);
            }
        }
    }

    final void updateMonthWheels(int YEAR_IND, int year, int MON_IND, int monthOfYear, int DAY_IND, int dayOfMonth, boolean valueChange) {
        synchronized (this) {

            if(limitDay <= 0 || limitMonth <= 0) {
                // not restrict by date

            } else if(toDateKey(limitYear, limitMonth, limitDay) < toDateKey(YEAR_IND, MON_IND, DAY_IND)) {
                updateMonthWheels(limitYear, year, limitMonth, monthOfYear, limitDay, dayOfMonth, false);
                return;
            }

            if(minDay <= 0 || minMonth <= 0) {
                // not restrict by date

            } else if(toDateKey(minYear, minMonth, minDay) > toDateKey(YEAR_IND, MON_IND, DAY_IND)) {
                updateMonthWheels(minYear, year, minMonth, monthOfYear, minDay, dayOfMonth, false);
                return;
            }

            // Twelve fixed month labels; position 0 is month 1.
            String[] monthArray = new String[]{"Tháng Một", "Tháng Hai", "Tháng Ba", "Tháng Tư", "Tháng Năm", "Tháng Sáu", "Tháng Bảy", "Tháng Tám", "Tháng Chín", "Tháng Mười", "Tháng 11", "Tháng 12"};
           
            WheelTextAdapter monthAdapter = new WheelTextAdapter(context, monthArray, MON_IND - 1, monthOfYear - 1);
            int count = limitYear - minYear;

            String[] years = new String[count + 1];
            for (int i = minYear; i <= limitYear; i++) {
                years[i - minYear] = i + "";
            }
            WheelTextAdapter yearAdapter = new WheelTextAdapter(context, years, YEAR_IND - minYear, year - minYear);
           
            // The day is set to 1 before the month so a lenient calendar cannot roll over. A
            // leftover day 31 with February requested would read the maximum from March.
            this.calendar.set(Calendar.YEAR, YEAR_IND);
            this.calendar.set(Calendar.DAY_OF_MONTH, 1);
            this.calendar.set(Calendar.MONTH, MON_IND - 1);
            // February of a leap year gives 29, so a requested day 31 shows as 29.
            int maxDays = this.calendar.getActualMaximum(Calendar.DATE);

            int curDay = Math.min(maxDays, DAY_IND);
            int newDay = Math.min(dayOfMonth, maxDays);

            String[] daysArray = new String[maxDays];
            for (int i = 1; i <= maxDays; i++) {
                daysArray[i - 1] = i + "";
            }

            WheelTextAdapter dayRollAdapter = new WheelTextAdapter(context, daysArray, curDay - 1, newDay - 1);
            
            synchronized (this) {
                this.yearRoll.setViewAdapter(yearAdapter);
                this.yearRoll.setCurrentItem(YEAR_IND - minYear);
                /* month roll */
                this.monthRoll.setViewAdapter(monthAdapter);
                this.monthRoll.setCurrentItem(MON_IND - 1);

                /* day roll */
                this.dayRoll.setViewAdapter(dayRollAdapter);
                this.dayRoll.setCurrentItem(curDay - 1);
            }

            if (valueChange && changedListener != null) {
                // Reports MON_IND as given, the clamped day, and 0 for isLeapMonth.
                changedListener.onValueChanged(YEAR_IND, MON_IND, curDay, 0);
            }
        }
    }

    final void updateYearOnly(final int Y, int y, boolean valueChange) {
        // Y is the year to show and y the start year; out-of-bounds years are clamped by
        // recursion, as in the other refills.
        if(limitYear < Y) {
            updateYearOnly(limitYear, y, false);
            return;
        }
        if(minYear > Y) {
            updateYearOnly(minYear, y, false);
            return;
        }
        int count = limitYear - minYear;
        String[] years = new String[count + 1];
        for (int i = minYear; i <= limitYear; i++) {
            years[i - minYear] = i + "";
        }
       
        WheelTextAdapter yearAdapter = new WheelTextAdapter(context, years, Y - minYear, y - minYear);
        
        this.yearRoll.setViewAdapter(yearAdapter);
        this.yearRoll.setCurrentItem(Y - minYear);
       
        // Month, day and isLeapMonth are reported as 0.
        if (valueChange && changedListener != null) {
            changedListener.onValueChanged(Y, 0, 0, 0);
        }
    }
    /**
     * @param y year
     * @param m month
     * @param d day
     * @return yyyymmdd
     */
    private int toDateKey(int y, int m, int d) {
        // Orders dates correctly while month and day stay below 100: month 3 day 15 adds 315,
        // month 4 day 1 adds 401.
        return y * 10000 + m * 100 + d;
    }

    /**
     * Reads the selected date from the rolls and refills them for one calendar type.
     */
    interface DateStrategy {
        public int getMonth();

        public int getDayOfMonth();

        public int getYear();

        /**
         * Arguments alternate between shown and start values; callers in this view pass month -1
         * for year-only.
         */
        public void updateDate(int currentYear, int startYear, int currentMonth, int startMonth, int currentDay, int startDay);
    }

    /**
     * Text adapter that colors the start item with selectedTextColor and the current item with
     * limitTextColor; when both are the same index, the start color wins.
     */
    private class WheelTextAdapter extends ArrayRollAdapter<String> {
        int itemIndex;
        int currentIndex;
        int selectedIndex;

        public WheelTextAdapter(Context context, String[] items, int currentIndex, int selectedIndex) {
            super(context, items);
            this.currentIndex = currentIndex;
            this.selectedIndex = selectedIndex;
            setTextSize(textSize);
        }

        @Override
        protected void configureTextView(TextView text) {
            super.configureTextView(text);
            // itemIndex is the index last stored by getItem. Items matching neither index keep the
            // color the base class sets.
            int v = itemIndex;
            if (v == this.selectedIndex) {
                text.setTextColor(selectedTextColor);
            } else if (v == this.currentIndex) {
                text.setTextColor(limitTextColor);
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Stored before delegating so configureTextView can find it.
            this.itemIndex = index;
            return super.getItem(index, cachedView, parent);
        }
    }
    /**
     * Year, Month and day roll listener.
     */
    public interface DateChangedListener {
        /**
         * Solar refills pass isLeapMonth 0; year-only passes 0 for month, day and isLeapMonth.
         */
        public void onValueChanged(int year, int month, int day, int isLeapMonth);
    }
    /**
     * Year, Month and day roll listener that is also told about scrolling.
     */
    public interface ScrollAwareChangedListener extends DateChangedListener {
        public void onScrollStarted();
        public void onScrollEnded();
    }
}
