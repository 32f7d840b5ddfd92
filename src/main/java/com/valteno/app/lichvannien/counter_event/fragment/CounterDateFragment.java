/*
 * Lets the user pick two dates, each in its own calendar type, and shows the years, months and
 * days between them plus a signed total day count. Both ends are kept in solar form in fromDate
 * and toDate. Roll changes pass through onFromDateChanged or onToDateChanged, which convert lunar
 * picks to solar and then call refreshDifference. The type rolls switch how each date roll
 * presents dates, and the two today buttons reset one end to the current day. refreshDifference
 * writes into the TextViews found in onCreateView, so it can only run after that setup.
 */
package com.valteno.app.lichvannien.counter_event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;
import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.counter_event.CounterEventActivity;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.roll.ZSimpleRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CounterDateFragment extends BaseFragment {

    private ZVnDateRollView fromDateRoll, toDateRoll;
    private ZSimpleRollView fromTypeRoll, toTypeRoll;

    @Override
    protected void saveInstanceState(Bundle p_savedInstanceState) {

    }

    /**
     * 0 means the matching date roll yields solar dates that are stored as they are. Any other
     * value means its values are lunar and go through LunarConverter first.
     */
    private int fromCalendarType = 0, toCalendarType = 0;

    private CounterEventActivity activity;
    /**
     * Both ends are held as solar dates, and every difference is computed from their solar fields,
     * whatever calendar the rolls show.
     */
    private BaseDate fromDate = new BaseDate(),
            toDate = new BaseDate();

    private void refreshDifference() {
        Calendar startCalendar = buildCalendar(fromDate.solarYear,
                fromDate.solarMonth,
                fromDate.solarDay);

        Calendar endCalendar = buildCalendar(toDate.solarYear,
                toDate.solarMonth,
                toDate.solarDay);

        // diff supplies the year, month and day parts for the three counters, and getDaysBetween
        // supplies the total for the detail line.
        int[] diff = CalendarCenter.getDateDifference(startCalendar
                , endCalendar);
        showDifference(diff, CalendarCenter.getDaysBetween(startCalendar, endCalendar));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_counter, null);

        activity = (CounterEventActivity) getLifecycleActivity();

        // today is read as {day, month, year, weekday}. Both ends start on today, so the first
        // difference shown is zero.
        int[] todayCalendar = CalendarCenter.getToday();
        fromDate.setDateWithWeekday(todayCalendar[0], todayCalendar[1], todayCalendar[2], todayCalendar[3]);
        toDate.setDateWithWeekday(todayCalendar[0], todayCalendar[1], todayCalendar[2], todayCalendar[3]);

        yearText = v.findViewById(R.id.counter_tv_year);
        monthText = v.findViewById(R.id.counter_tv_month);
        dayText = v.findViewById(R.id.counter_tv_day);
        dayDetailText = v.findViewById(R.id.counter_tv_day_detail);

        fromDateRoll = v.findViewById(R.id.counter_roll_from_date);
        fromDateRoll.setChangedListener((year, month, day, leap) -> onFromDateChanged(year, month, day, leap));

        fromTypeRoll = v.findViewById(R.id.counter_roll_from_calendar_type);
        fromTypeRoll.setChangedListener(pos -> {
            int current = fromTypeRoll.getCurrentInt();
            // Repeated callbacks for the type that is already active return here, so
            // setCalendarType is called only when the type really changes.
            if (current == fromCalendarType)
                return;

            fromCalendarType = current;

            // Type 0 maps to roll calendar type 2 and any other type maps to 1. This handler does
            // not change fromDate itself.
            fromDateRoll.setCalendarType(fromCalendarType == 0 ? 2 : 1);
        });

        toDateRoll = v.findViewById(R.id.counter_roll_to_date);
        toDateRoll.setChangedListener((year, month, day, leap) -> onToDateChanged(year, month, day, leap));

        toTypeRoll = v.findViewById(R.id.counter_roll_to_calendar_type);
        toTypeRoll.setChangedListener(pos -> {
            int current = toTypeRoll.getCurrentInt();
            if (current == toCalendarType)
                return;

            toCalendarType = current;
            toDateRoll.setCalendarType(toCalendarType == 0 ? 2 : 1);
        });

        v.findViewById(R.id.counter_tv_from_today).setOnClickListener(v1 -> {
            activity.onUserAction();
            int[] today = CalendarCenter.getToday();

            fromTypeRoll.setSelection(fromCalendarType, fromCalendarType);
            fromDate.setDateWithWeekday(today[0], today[1], today[2], today[3]);

            // In solar mode, today's {day, month, year} is handed to the roll in reverse order, as
            // year, month and day, with leap flag 0.
            if (fromCalendarType == 0) {
                fromDateRoll.setDate(today[2], today[1], today[0], 0);
            } else {
                // The roll shows dates in its own calendar, so today is converted first. The
                // result is read as {day, month, year, leap}.
                int[] lunarDate = LunarConverter.solarToLunar(today[0], today[1], today[2], 7.0D);
                fromDateRoll.setDate(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3]);
            }

            // fromDate was already set to today above, so the counters are recomputed from it
            // here.
            refreshDifference();
        });

        v.findViewById(R.id.counter_tv_to_today).setOnClickListener(v1 -> {
            activity.onUserAction();
            int[] today = CalendarCenter.getToday();

            toTypeRoll.setSelection(toCalendarType, toCalendarType);
            toDate.setDateWithWeekday(today[0], today[1], today[2], today[3]);

            if (toCalendarType == 0) {
                toDateRoll.setDate(today[2], today[1], today[0], 0);
            } else {
                int[] lunarDate = LunarConverter.solarToLunar(today[0], today[1], today[2], 7.0D);
                toDateRoll.setDate(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3]);
            }

            refreshDifference();
        });
        // Fills the counters once, before any roll has reported a change.
        refreshDifference();
        return v;
    }

    /**
     * Roll values arrive as year, month, day and leap flag. A lunar pick is converted with the
     * same 7.0 used for today, and the result is read as {day, month, year}.
     */
    private void onFromDateChanged(int year, int month, int day, int leap) {
        // Solar picks are stored as they are, with the roll's year-first order swapped into
        // setSolarDate's day, month, year order.
        if (fromCalendarType == 0)
            fromDate.setSolarDate(day, month, year);
        else {
            int[] solarDate = LunarConverter.lunarToSolar(day, month, year, leap, 7.0D);
            fromDate.setSolarDate(solarDate[0], solarDate[1], solarDate[2]);
        }

        refreshDifference();
    }

    /**
     * Applies the same conversion as onFromDateChanged to the end date.
     */
    private void onToDateChanged(int year, int month, int day, int leap) {
        if (toCalendarType == 0)
            toDate.setSolarDate(day, month, year);
        else {
            int[] solarDate = LunarConverter.lunarToSolar(day, month, year, leap, 7.0D);
            toDate.setSolarDate(solarDate[0], solarDate[1], solarDate[2]);
        }

        refreshDifference();
    }


    private TextView yearText;
    private TextView monthText;
    private TextView dayText;
    private TextView dayDetailText;

    /**
     * diff holds {years, months, days}. days holds the total count at index 0 and a sign value at
     * index 1. The total gets no sign when it is 0, "+" when days[1] is positive and "-"
     * otherwise. For example, days {12, 1} shows "+12" followed by the unit, and days {12, -1}
     * shows "-12".
     */
    private void showDifference(int[] diff, int[] days) {
        yearText.setText(StringUtils.twoDigits(diff[0]));
        monthText.setText(StringUtils.twoDigits(diff[1]));
        dayText.setText(StringUtils.twoDigits(diff[2]));

        String detailText = "";

        if (days[0] == 0)
            detailText = "";
        else if (days[1] > 0) {
            detailText = "+";
        } else {
            detailText = "-";
        }

        detailText = detailText + days[0] + " ngày";

        dayDetailText.setText(detailText);
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based MONTH. The other fields,
     * including the time of day, stay at the moment the calendar was created, so both ends built
     * in one refresh share nearly the same time of day.
     */
    private static Calendar buildCalendar(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        return calendar;
    }
}
