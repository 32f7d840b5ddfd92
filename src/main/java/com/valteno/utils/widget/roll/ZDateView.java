/*
 * Builds a horizontal date picker from one to three scrolling wheels: year, then optionally month
 * and day. Both constructors go through applyBuilder, which picks a DateStrategy for the mode,
 * creates the wheels in the chosen order and shows an initial date. Public setters store bounds or
 * the selection, then pass the current wheel values and the selected values to the strategy's
 * updateDate. The update*Wheels methods rebuild a string adapter per wheel, clamp to the min/max
 * date and notify the listener. dateStrategy and the wheels must exist before any setter runs; the
 * constructors ensure this.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.Styleables;
import com.valteno.utils.widget.roll.adapter.ArrayRollAdapter;

import java.util.Calendar;

public class ZDateView extends LinearLayout {

    private final Context context;
    /**
     * Assigned once in applyBuilder from mode, and only for modes 1, 2 and 4; every getter and
     * every redraw goes through it.
     */
    private DateStrategy dateStrategy;
    /**
     * May be null: monthRoll exists only in full and year-month modes, and dayRoll only in full
     * mode.
     */
    RollView dayRoll;
    RollView monthRoll;
    RollView yearRoll;

    private int textSize;

    private String yearSuffix;
    private String monthSuffix;
    private String daySuffix;

    /**
     * endColor paints the selected entry; startColor paints the viewed entry when it differs from
     * the selected one.
     */
    private int endColor;
    private int startColor;

    /**
     * Year upper bound; normalizeMaxYear replaces -1, or any value below minYear, with the current
     * year.
     */
    private int maxYear;
    /**
     * Stay 0 until setMaxDate supplies them; a value of 0 or less turns off the month and day
     * clamps in the wheel updates.
     */
    private int maxMonth;
    private int maxDay;

    /**
     * clampMinYear keeps this in [1901, currentYear], but setMinDate writes it without that clamp.
     */
    int minYear;
    private int minMonth;
    private int minDay;

    private int mode;

    public boolean enabled = true;

    private final Calendar calendar;

    /**
     * Last values given to setDate; they go to the strategy as start values and stay fixed while
     * the user scrolls the wheels away from them.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private int leftPadding;
    private int rightPadding;

    private int topPadding;
    private int bottomPadding;
    /**
     * Captured once in applyBuilder; it is the upper limit for minYear.
     */
    private int currentYear;

    /**
     * May be null; each notify site checks it first.
     */
    private OnDateChangedListener listener;

    /**
     * Used for XML inflation: it reads the attributes, copies them into a builder and runs
     * applyBuilder, so both constructors share one setup.
     */
    public ZDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.calendar = Calendar.getInstance();

        // xml attrs, read by their index in the ZDateView styleable
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ZDateView, 0, 0);
        // Sizes default in dp and are converted to px; for example, 80dp at density 2 gives 160
        // px.
        int height = a.getDimensionPixelSize(R.styleable.ZDateView_roll_height, dpToPx(80));
        int defaultWidth = dpToPx(60);
        int dayWidth = a.getDimensionPixelSize(R.styleable.ZDateView_roll_dayWidth, defaultWidth);
        int monthWidth = a.getDimensionPixelSize(R.styleable.ZDateView_roll_monthWidth, defaultWidth);
        int yearWidth = a.getDimensionPixelSize(R.styleable.ZDateView_roll_yearWidth, defaultWidth);
        this.endColor = a.getColor(R.styleable.ZDateView_roll_selectedTextColor, Color.RED);
        this.startColor = a.getColor(R.styleable.ZDateView_roll_rangeTextColor, Color.BLUE);
        this.bottomPadding = a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingBottom, dpToPx(5));
        this.topPadding = a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingTop, dpToPx(5));
        this.leftPadding = a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingLeft, dpToPx(2));
        this.rightPadding = a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingRight, dpToPx(2));
        this.yearSuffix = a.getString(R.styleable.ZDateView_roll_yearSuffix);
        // getString returns null for an absent attribute; an empty suffix keeps labels like "5"
        // instead of "5null".
        if (yearSuffix == null) {
            yearSuffix = "";
        }

        this.monthSuffix = a.getString(R.styleable.ZDateView_roll_monthSuffix);
        if (monthSuffix == null) {
            monthSuffix = "";
        }

        this.daySuffix = a.getString(R.styleable.ZDateView_roll_daySuffix);
        if (daySuffix == null) {
            daySuffix = "";
        }
        this.textSize = a.getInteger(R.styleable.ZDateView_roll_textSize, 16);
        this.mode = a.getInteger(R.styleable.ZDateView_roll_calendarType, FULL_MODE);
        // -1 means no limit; normalizeMaxYear later turns it into the current year.
        this.maxYear = a.getInteger(R.styleable.ZDateView_roll_yearLimit, -1);
        this.minYear = a.getInteger(R.styleable.ZDateView_roll_yearMin, 1901);
        boolean reversed = a.getBoolean(R.styleable.ZDateView_roll_placeYearLast, false);
        // All reads must come before recycle; the TypedArray can't be read after it.
        a.recycle();

        ZDateViewBuilder builder = new ZDateViewBuilder(context);
        builder.setStartColor(startColor);
        builder.setEndColor(endColor);
        builder.setDaySuffix(daySuffix);
        builder.setMonthSuffix(monthSuffix);
        builder.setYearSuffix(yearSuffix);
        builder.setDayWidth(dayWidth);
        builder.setItemHeight(height);
        builder.setYearWidth(yearWidth);
        builder.setMonthWidth(monthWidth);
        builder.setTextSize(textSize);
        builder.setMode(mode);
        builder.setReversed(reversed);
        builder.setRightPadding(rightPadding);
        builder.setLeftPadding(leftPadding);
        builder.setTopPadding(topPadding);
        builder.setBottomPadding(bottomPadding);
        // A month and day of -1 leave only year bounds from XML; maxMonth, maxDay, minMonth and
        // minDay stay 0, so the month and day clamps only apply after a later setMaxDate or
        // setMinDate.
        builder.setMaxDate(new int[]{maxYear, -1, -1});
        builder.setMinDate(new int[]{minYear, -1, -1});

        applyBuilder(builder);
    }


    /**
     * Mode values for roll_calendarType and ZDateViewBuilder.setMode; applyBuilder builds no
     * strategy for any other value.
     */
    private static final int FULL_MODE = 1;
    private static final int YEAR_MONTH_MODE = 2;
    private static final int YEAR_ONLY_MODE = 4;

    /**
     * get current day of month
     *
     * @return day of month
     */
    public int getDayOfMonth() {
        // These getters read from the active strategy, so their result depends on the mode chosen
        // in applyBuilder.
        return dateStrategy.getDayOfMonth();
    }

    /**
     * get current month
     *
     * @return Month
     */
    public int getMonth() {
        return dateStrategy.getMonth();
    }


    /**
     * get current year
     *
     * @return Year
     */
    public int getYear() {
        return dateStrategy.getYear();
    }


    /**
     * initializing new
     *
     * @param builder builder
     */
    public void set(@NonNull ZDateViewBuilder builder) {
        // Reconfigures a view that is already built: text, colors and suffixes are copied, but
        // mode, wheel count, order and sizes stay as they are, and a new text size reaches only
        // adapters created after this.
        textSize = builder.textSize;
        startColor = builder.startColor;
        endColor = builder.endColor;
        daySuffix = builder.daySuffix;
        monthSuffix = builder.monthSuffix;
        yearSuffix = builder.yearSuffix;


        // The branch follows builder.mode, not the view's mode; for example, {2024, 6, -1} with
        // mode 2 gives setMaxDate(2024, 6, -1), while the same array with mode 1 falls through to
        // setMaxYear(2024).
        if (builder.maxDate != null) {
            if (builder.maxDate[0] > 0 && builder.maxDate[1] > 0 && builder.maxDate[2] > 0) {
                setMaxDate(builder.maxDate[0], builder.maxDate[1], builder.maxDate[2]);
            } else if (builder.maxDate[0] > 0 && builder.maxDate[1] > 0 && builder.mode == YEAR_MONTH_MODE) {
                setMaxDate(builder.maxDate[0], builder.maxDate[1], -1);
            } else if (builder.maxDate[0] > 0) {
                setMaxYear(builder.maxDate[0]);
            }
        }

        // A minDate with no positive year resets the lower bound to 1901; maxDate has no matching
        // reset.
        if (builder.minDate != null) {
            if (builder.minDate[0] > 0 && builder.minDate[1] > 0 && builder.minDate[2] > 0) {
                setMinDate(builder.minDate[0], builder.minDate[1], builder.minDate[2]);
            } else if (builder.minDate[0] > 0 && builder.minDate[1] > 0 && builder.mode == YEAR_MONTH_MODE) {
                setMinDate(builder.minDate[0], builder.minDate[1], -1);
            } else if (builder.minDate[0] > 0) {
                setMinYear(builder.minDate[0]);
            } else {
                setMinYear(1901);
            }
        }

        // A partial date is used only when the builder's mode matches it; any other partial date
        // leaves the selection unchanged.
        if (builder.date != null) {
            if (builder.date[0] > 0 && builder.date[1] > 0 && builder.date[2] > 0) {
                setDate(builder.date[0], builder.date[1], builder.date[2]);
            } else if (builder.date[0] > 0 && builder.date[1] > 0 && builder.mode == YEAR_MONTH_MODE) {
                setDate(builder.date[0], builder.date[1], -1);
            } else if (builder.date[0] > 0 && builder.mode == YEAR_ONLY_MODE) {
                setDate(builder.date[0], -1, -1);
            }
        } else {
            // A fresh Calendar is read here because the calendar field is reused by the day-wheel
            // update and may hold a viewed date.
            Calendar today = Calendar.getInstance();
            setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        }

        // Re-applies the stored selection after the new bounds; for example, date {2020, -1, -1}
        // in full mode matches no branch, so the previous selection is redrawn.
        setDate(selectedYear, selectedMonth, selectedDay);
    }


    /**
     * set date changed listener
     *
     * @param listener instance
     */
    public void setChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }


    /**
     * Set Max Year
     *
     * @param maxYear maximum Year
     */
    public void setMaxYear(int maxYear) {
        // Redraws with the wheels' current positions as view values and the old selection as start
        // values; month item 0 is month 1, hence +1, and the year-only check keeps the null
        // monthRoll from being read.
        this.maxYear = maxYear;
        normalizeMaxYear();
        dateStrategy.updateDate(getYear(), selectedYear, mode == YEAR_ONLY_MODE ? -1 : monthRoll.getCurrentItem() + 1, selectedMonth, getDayOfMonth(), selectedDay);
    }


    /**
     * Set Min Year
     *
     * @param minYear minimum Year
     */
    public void setMinYear(int minYear) {
        // For example, 1850 becomes 1901 and a year after currentYear becomes currentYear; then
        // maxYear is normalized against the result.
        clampMinYear(minYear);
        dateStrategy.updateDate(getYear(), selectedYear, mode == YEAR_ONLY_MODE ? -1 : monthRoll.getCurrentItem() + 1, selectedMonth, getDayOfMonth(), selectedDay);
    }

    /**
     * Set Min Date
     *
     * @param year  year
     * @param month month
     * @param day   day
     */
    public void setMinDate(int year, int month, int day) {
        // Only stores the bound, with no clamp and no redraw; it takes effect at the next update
        // call, such as setDate or refresh.
        minYear = year;
        minMonth = month;
        minDay = day;
    }

    /**
     * Set Date
     *
     * @param year  year
     * @param month month
     * @param day   day
     */
    public void setDate(int year, int month, int day) {
        // The same values go in as both view and start values, so the new date is shown and marked
        // as selected at once.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        dateStrategy.updateDate(year, selectedYear, month, selectedMonth, day, selectedDay);
    }


    /**
     * Construct zDateView with builder
     *
     * @param builder ZDateViewBuilder
     */
    private void applyBuilder(@NonNull ZDateViewBuilder builder) {
        // Shared setup for both constructors: it copies the settings, then builds the strategy,
        // then the wheels, then the initial date, then the listeners, in that order. It writes
        // defaults back into the builder it is given.
        mode = builder.mode;
        // When no max year is given, the builder gets the current year, while the maxYear field
        // keeps its old value until normalizeMaxYear replaces it.
        if (builder.maxDate != null && builder.maxDate[0] > 0) {
            maxYear = builder.maxDate[0];
        } else {
            builder.maxDate = new int[]{calendar.get(Calendar.YEAR), -1, -1};
        }
        if (builder.minDate != null && builder.minDate[0] > 0) {
            minYear = builder.minDate[0];
        } else {
            // When no min year is given, the builder gets 1901, while the field is left for
            // clampMinYear to raise to 1901.
            builder.minDate = new int[]{1901, -1, -1};
        }


        this.endColor = builder.endColor;
        this.startColor = builder.startColor;

        this.bottomPadding = builder.bottomPadding;
        this.topPadding = builder.topPadding;
        this.leftPadding = builder.leftPadding;
        this.rightPadding = builder.rightPadding;


        this.yearSuffix = builder.yearSuffix;
        if (yearSuffix == null) {
            yearSuffix = "";
        }

        this.monthSuffix = builder.monthSuffix;
        if (monthSuffix == null) {
            monthSuffix = "";
        }

        this.daySuffix = builder.daySuffix;
        if (daySuffix == null) {
            daySuffix = "";
        }
        this.textSize = builder.textSize;

        this.mode = builder.mode;
        // The strategy must exist before setDate at the end of this method, because setDate calls
        // it.
        if (FULL_MODE == mode) {
            dateStrategy = new FullDateSource(this);
        } else if (YEAR_MONTH_MODE == mode) {
            dateStrategy = new YearMonthSource(this);
        } else if (YEAR_ONLY_MODE == mode) {
            dateStrategy = new YearOnlySource(this);
        }

        // This has to come before clampMinYear: with currentYear still 0, Math.min would make
        // every minYear 1901.
        currentYear = calendar.get(Calendar.YEAR);

        clampMinYear(minYear);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Reversed puts the year wheel last; in year-only mode either branch adds the year wheel
        // alone.
        if (builder.reversed) {
            if (mode == FULL_MODE) {
                // DAY -> MONTH -> YEAR
                dayRoll = new RollView(context);
                LayoutParams lp_day = new LayoutParams(builder.dayWidth, builder.itemHeight);
                dayRoll.setLayoutParams(lp_day);
                dayRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                addView(dayRoll);

                monthRoll = new RollView(context);
                LayoutParams lp_month = new LayoutParams(builder.monthWidth, builder.itemHeight);
                monthRoll.setLayoutParams(lp_month);
                monthRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                addView(monthRoll);
            } else if (mode == YEAR_MONTH_MODE) {
                // MONTH -> YEAR
                monthRoll = new RollView(context);
                LayoutParams lp_month = new LayoutParams(builder.monthWidth, builder.itemHeight);
                monthRoll.setLayoutParams(lp_month);
                monthRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                addView(monthRoll);
            }
            yearRoll = new RollView(context);
            LayoutParams lp_year = new LayoutParams(builder.yearWidth, builder.itemHeight);
            yearRoll.setLayoutParams(lp_year);
            yearRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            addView(yearRoll);
        } else {
            yearRoll = new RollView(context);
            LayoutParams lp_year = new LayoutParams(builder.yearWidth, builder.itemHeight);
            yearRoll.setLayoutParams(lp_year);
            yearRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            addView(yearRoll);

            if (mode == FULL_MODE) {
                // YEAR -> MONTH -> DAY
                monthRoll = new RollView(context);
                LayoutParams lp_month = new LayoutParams(builder.monthWidth, builder.itemHeight);
                monthRoll.setLayoutParams(lp_month);
                monthRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                addView(monthRoll);

                dayRoll = new RollView(context);
                LayoutParams lp_day = new LayoutParams(builder.dayWidth, builder.itemHeight);
                dayRoll.setLayoutParams(lp_day);
                dayRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                addView(dayRoll);
            } else if (mode == YEAR_MONTH_MODE) {
                // YEAR -> MONTH
                monthRoll = new RollView(context);
                LayoutParams lp_month = new LayoutParams(builder.monthWidth, builder.itemHeight);
                monthRoll.setLayoutParams(lp_month);
                monthRoll.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                addView(monthRoll);
            }
        }

        // Only a full positive triple is used; otherwise today is shown, read from calendar, which
        // no update has touched yet.
        if (builder.date != null && builder.date[0] > 0 && builder.date[1] > 0 && builder.date[2] > 0) {
            setDate(builder.date[0], builder.date[1], builder.date[2]);
        } else {
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        // Listeners are attached after the first setDate, so the initial wheel setup runs with no
        // change listener on the wheels.
        if (mode == FULL_MODE) {
            monthRoll.addChangingListener(new DateViewChangeListener(this));
            dayRoll.addChangingListener(new DateViewChangeListener(this));
        } else if (mode == YEAR_MONTH_MODE) {
            monthRoll.addChangingListener(new DateViewChangeListener(this));
        }

        yearRoll.addChangingListener(new DateViewChangeListener(this));
    }

    private void normalizeMaxYear() {
        // For example, maxYear 1990 with minYear 2000 becomes the current year, so the year list
        // never has a negative length.
        if ((-1 == maxYear) || (maxYear < minYear)) {
            this.maxYear = Calendar.getInstance().get(Calendar.YEAR);
        }
    }

    private void clampMinYear(int minYear) {
        this.minYear = Math.max(1901, Math.min(currentYear, minYear));
        normalizeMaxYear();
    }


    public ZDateView(@NonNull ZDateViewBuilder builder) {
        super(builder.context);
        this.context = builder.context;
        this.calendar = Calendar.getInstance();
        applyBuilder(builder);
    }


    /**
     * Set Max Date
     *
     * @param year  year
     * @param month month
     * @param day   day
     */
    public void setMaxDate(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
        dateStrategy.updateDate(getYear(), selectedYear, mode == YEAR_ONLY_MODE ? -1 : monthRoll.getCurrentItem() + 1, selectedMonth, getDayOfMonth(), selectedDay);
    }

    /**
     * convert dp unit to pixel
     *
     * @param dp dp
     * @return pixel
     */
    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // which truncates to 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * convert dp unit to pixel
     *
     * @param ctx   context
     * @param dp dp
     * @return pixel
     */
    public final static int dpToPx(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }


    public void refresh() {
        // Redraws from the current wheel positions against the stored selection, so bounds stored
        // by setMinDate take effect.
        dateStrategy.updateDate(getYear(), selectedYear, mode == YEAR_ONLY_MODE ? -1 : monthRoll.getCurrentItem() + 1, selectedMonth, getDayOfMonth(), selectedDay);
    }


    /**
     * Not called inside this class. It rebuilds only the year wheel; for example, years 1901 to
     * 2025 give 125 labels, with 2000 at index 99.
     */
    final void updateYearWheel(int viewYear, int startYear, boolean notify) {
        String[] years = new String[maxYear - minYear + 1];
        for (int i = minYear; i <= maxYear; i++) {
            years[i - minYear] = i + yearSuffix;
        }
        // The viewed index becomes the adapter's startIndex and the selected index its endIndex,
        // which decides the colors in configureTextView.
        StringWheelAdapter yearAdapter = new StringWheelAdapter(context, years, viewYear - minYear, startYear - minYear);
        yearRoll.setViewAdapter(yearAdapter);
        yearRoll.setCurrentItem(viewYear - minYear);
        if (notify) {
            if (listener != null) {
                // Month, day and the last argument are all reported as 0 from this path.
                listener.onDateChanged(viewYear, 0, 0, 0);
            }
        }
    }


    /**
     * Update YEAR and MONTH Wheel
     *
     * @param viewYear  year
     * @param startYear startYear
     * @param viewMonth month
     */
    final void updateYearMonthWheels(int viewYear, int startYear, int viewMonth, int startMonth, boolean notify) {
        // Java monitors are reentrant, so the recursive calls and the inner synchronized block
        // re-enter the lock already held here.
        synchronized (this) {
            // For example, max 2024/6 and view 2024/9 compare as 20240600 < 20240900, so the
            // wheels are redrawn at 2024/6; the recursive call passes notify false, so a clamped
            // redraw never notifies.
            if (maxMonth > 0 && (toDateValue(maxYear, maxMonth, 0) < toDateValue(viewYear, viewMonth, 0))) {
                updateYearMonthWheels(maxYear, startYear, maxMonth, startMonth, false);
                return;
            }
            if (minMonth > 0 && (toDateValue(minYear, minMonth, 0) > toDateValue(viewYear, viewMonth, 0))) {
                updateYearMonthWheels(minYear, startYear, minMonth, startMonth, false);
                return;
            }

            // Labels are always months 1 to 12; month bounds clamp the position only, never the
            // list.
            String[] months_big = new String[12];
            for (int i = 1; i <= 12; i++) {
                months_big[i - 1] = i + monthSuffix;
            }
            StringWheelAdapter month_adapter = new StringWheelAdapter(context, months_big, viewMonth - 1, startMonth - 1);

            String[] years = new String[maxYear - minYear + 1];
            for (int i = minYear; i <= maxYear; i++) {
                years[i - minYear] = i + yearSuffix;
            }
            StringWheelAdapter year_adapter = new StringWheelAdapter(context, years, viewYear - minYear, startYear - minYear);

            synchronized (this) {
                yearRoll.setViewAdapter(year_adapter);
                yearRoll.setCurrentItem(viewYear - minYear);
                monthRoll.setViewAdapter(month_adapter);
                monthRoll.setCurrentItem(viewMonth - 1);
            }

            if (notify && listener != null) {
                listener.onDateChanged(viewYear, viewMonth, 0, 0);
            }
        }
    }


    /**
     * Update YEAR and MONTH and DAY Wheel
     *
     * @param viewYear   year
     * @param startYear  startYear
     * @param viewMonth  month
     * @param startMonth startMonth
     * @param viewDay    viewDay
     */
    final void updateYearMonthDayWheels(int viewYear, int startYear, int viewMonth, int startMonth, int viewDay, int startDay, boolean notify) {
        synchronized (this) {
            // The clamp needs both maxDay and maxMonth to be positive; a year-month bound alone
            // does not clamp this full update.
            if ((maxDay > 0) && (maxMonth > 0) && (toDateValue(maxYear, maxMonth, maxDay) < toDateValue(viewYear, viewMonth, viewDay))) {
                updateYearMonthDayWheels(maxYear, startYear, maxMonth, startMonth, maxDay, startDay, false);
                return;
            }
            if ((minDay > 0) && (minMonth > 0) && (toDateValue(minYear, minMonth, minDay) > toDateValue(viewYear, viewMonth, viewDay))) {
                updateYearMonthDayWheels(minYear, startYear, minMonth, startMonth, minDay, startDay, false);
                return;
            }

            // month wheel
            String[] months_big = new String[12];
            for (int i = 1; i <= 12; i++) {
                months_big[i - 1] = i + monthSuffix;
            }
            StringWheelAdapter month_adapter = new StringWheelAdapter(context, months_big, viewMonth - 1, startMonth - 1);

            // year wheel
            String[] years = new String[maxYear - minYear + 1];
            for (int i = minYear; i <= maxYear; i++) {
                years[i - minYear] = i + yearSuffix;
            }
            StringWheelAdapter year_adapter = new StringWheelAdapter(context, years, viewYear - minYear, startYear - minYear);

            // day wheel
            calendar.set(Calendar.YEAR, viewYear);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, viewMonth - 1);
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // For example, view day 31 in April becomes 30; the start day is clamped to the same
            // length to keep its index inside the day list.
            viewDay = Math.min(maxDays, viewDay);
            startDay = Math.min(startDay, maxDays);

            String[] days = new String[maxDays];
            for (int i = 1; i <= maxDays; i++) {
                days[i - 1] = i + daySuffix;
            }

            // Adapter indices are 0-based, so day n is item n - 1.
            StringWheelAdapter day_adapter = new StringWheelAdapter(context, days, viewDay - 1, startDay - 1);

            synchronized (this) {
                yearRoll.setViewAdapter(year_adapter);
                yearRoll.setCurrentItem(viewYear - minYear);
                monthRoll.setViewAdapter(month_adapter);
                monthRoll.setCurrentItem(viewMonth - 1);
                dayRoll.setViewAdapter(day_adapter);
                dayRoll.setCurrentItem(viewDay - 1);
            }

            if (notify && listener != null) {
                // Only this full update reports the day as well as the year and month.
                listener.onDateChanged(viewYear, viewMonth, viewDay, 0);
            }
        }

    }

    // packs a date into a comparable yyyymmdd number
    private int toDateValue(int year, int month, int day) {
        // For example, 2024, 6, 15 gives 20240615. Month and day stay below 100, so numeric order
        // matches date order, and day 0 compares year and month only.
        return year * 10000 + month * 100 + day;
    }

    /**
     * Link between the view and its mode-specific source: updateDate takes pairs of view and
     * selected values per field, with -1 for a field the mode lacks.
     */
    interface DateStrategy {
        int getYear();

        void updateDate(int y, int selectedYear, int m, int selectedMonth, int d, int selectedDay);

        int getMonth();

        int getDayOfMonth();
    }

    /**
     * Date changed listener
     */
    public interface OnDateChangedListener {
        /**
         * updateYearWheel reports month and day as 0, updateYearMonthWheels reports day as 0, and
         * only the full update reports all three. Every call shown passes 0 for silent.
         */
        void onDateChanged(int year, int month, int day, int silent);
    }

    /**
     * Adapter that colors up to two entries by position; it reads the outer view's text size and
     * colors.
     */
    private class StringWheelAdapter extends ArrayRollAdapter<String> {
        /**
         * startIndex is the viewed entry and endIndex the selected entry, both 0-based.
         */
        int startIndex, endIndex;
        int currentPosition;

        public StringWheelAdapter(Context context, String[] items, int startIndex, int endIndex) {
            super(context, items);
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            // Text size is taken when the adapter is created, so a changed textSize shows only
            // after a rebuild.
            setTextSize(textSize);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // When the viewed and selected entries are the same, the endColor check runs first and
            // wins.
            if (currentPosition == endIndex) {
                view.setTextColor(endColor);
            } else if (currentPosition == startIndex) {
                view.setTextColor(startColor);
            }
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // configureTextView gets no index, so the position is recorded here before delegating.
            currentPosition = index;
            return super.getItem(index, convertView, parent);
        }
    }


    /**
     * BUILDER
     */
    public static class ZDateViewBuilder {

        /**
         * Defaults that applyBuilder reads; the XML constructor overwrites most of them through
         * the setters.
         */
        protected Context context;
        protected int[] date;

        /**
         * -1 marks an unset bound; applyBuilder replaces an unset year with the current year for
         * max and 1901 for min.
         */
        protected int[] maxDate = {-1, -1, -1};
        protected int[] minDate = {-1, -1, -1};

        /**
         * The builder defaults to year-only mode, while the XML attribute defaults to full mode.
         */
        protected int mode = YEAR_ONLY_MODE; // FULL_MODE: 1, YEAR_MONTH_MODE: 2, YEAR_ONLY_MODE: 4
        protected boolean reversed = false;
        protected int textSize = 16;

        /**
         * Raw pixel counts used as layout sizes as given; only the XML constructor converts from
         * dp.
         */
        protected int dayWidth = 60;
        protected int monthWidth = 60;
        protected int yearWidth = 60;
        protected int itemHeight = 80;

        protected int leftPadding;
        protected int rightPadding;

        protected int topPadding;
        protected int bottomPadding;

        protected String yearSuffix = "";
        protected String monthSuffix = "";
        protected String daySuffix = "";

        protected int startColor = Color.BLUE;
        protected int endColor = Color.RED;

        protected ZDateViewBuilder(Context context) {
            this.context = context;
            // Paddings are converted from dp here, unlike widths and item height.
            this.bottomPadding = dpToPx(context, 5);
            this.topPadding = dpToPx(context, 5);
            this.leftPadding = dpToPx(context, 2);
            this.rightPadding = dpToPx(context, 2);
        }


        /**
         * Private, yet the outer class may call these, because Java lets an enclosing class reach
         * private members of its nested class.
         */
        private ZDateViewBuilder setLeftPadding(int leftPadding) {
            this.leftPadding = leftPadding;
            return this;
        }

        private ZDateViewBuilder setRightPadding(int rightPadding) {
            this.rightPadding = rightPadding;
            return this;
        }


        private ZDateViewBuilder setTopPadding(int topPadding) {
            this.topPadding = topPadding;
            return this;
        }


        private ZDateViewBuilder setYearWidth(int yearWidth) {
            this.yearWidth = yearWidth;
            return this;
        }


        private ZDateViewBuilder setDayWidth(int dayWidth) {
            this.dayWidth = dayWidth;
            return this;
        }


        private ZDateViewBuilder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }


        private ZDateViewBuilder setMonthWidth(int monthWidth) {
            this.monthWidth = monthWidth;
            return this;
        }


        private ZDateViewBuilder setBottomPadding(int bottomPadding) {
            this.bottomPadding = bottomPadding;
            return this;
        }

        /**
         * set start selected textColor
         *
         * @param startColor textColor
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setStartColor(int startColor) {
            // This color paints the viewed wheel entry when it is not the selected one.
            this.startColor = startColor;
            return this;
        }


        /**
         * set end selected textColor
         *
         * @param endColor textColor
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setEndColor(int endColor) {
            // This color paints the selected wheel entry, including when it is also the viewed
            // one.
            this.endColor = endColor;
            return this;
        }


        /**
         * set textSize
         *
         * @param textSize textSize
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }


        /**
         * set mode
         * 1 : FULL_MODE
         * 2 : YEAR_MONTH_MODE
         * 4 : YEAR_ONLY_MODE
         *
         * @param mode mode
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * max date.
         *
         * @param maxDate [year, month, day]
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setMaxDate(int[] maxDate) {
            // The array reference is stored as given; applyBuilder may later replace it with a
            // default array.
            this.maxDate = maxDate;
            return this;
        }

        /**
         * min date.
         *
         * @param minDate [year, month, day]
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setMinDate(int[] minDate) {
            this.minDate = minDate;
            return this;
        }

        /**
         * set YearSuffix
         *
         * @param yearSuffix YearSuffix
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setYearSuffix(String yearSuffix) {
            this.yearSuffix = yearSuffix;
            return this;
        }

        public ZDateViewBuilder setReversed(boolean reversed) {
            // When true, the wheels are laid out day, month, year instead of year, month, day.
            this.reversed = reversed;
            return this;
        }


        /**
         * set MonthSuffix
         *
         * @param monthSuffix MonthSuffix
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setMonthSuffix(String monthSuffix) {
            this.monthSuffix = monthSuffix;
            return this;
        }

        /**
         * set DaySuffix
         *
         * @param daySuffix DaySuffix
         * @return ZDateViewBuilder
         */
        public ZDateViewBuilder setDaySuffix(String daySuffix) {
            this.daySuffix = daySuffix;
            return this;
        }
    }
}
