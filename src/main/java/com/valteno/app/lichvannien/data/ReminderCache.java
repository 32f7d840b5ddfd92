/*
 * Keeps every reminder event in memory, split into lunar and solar lists, and expands them into
 * dated occurrences for a yyyyMMdd range. getInstance loads the lists once from RichInfoDatabase
 * before publishing the singleton. getEventsBetween walks the range year by year, matching solar
 * events against solar dates and lunar events against the range converted by LunarConverter.
 * collectEvents produces each year's copies, and the result is sorted by solar date with same-day
 * lunar events merged.
 */
package com.valteno.app.lichvannien.data;

import androidx.annotation.NonNull;

import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.data.entity.ReminderEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ReminderCache {
    private static volatile ReminderCache instance;

    private List<ReminderEvent> solarEvents = new ArrayList<>();
    private List<ReminderEvent> lunarEvents = new ArrayList<>();

    private ReminderCache() {}

    private final Comparator<ReminderEvent> dateComparator = (e1, e2) ->
            e1.solar_yyyyMMdd() - e2.solar_yyyyMMdd();

    /**
     * Empties the list from getAllReminderEvents by removing from its front, dropping null
     * entries.
     */
    private void loadEvents() {
        List<ReminderEvent> events = RichInfoDatabase.getInstance().getAllReminderEvents();
        solarEvents.clear();
        lunarEvents.clear();
        while (!events.isEmpty()) {
            ReminderEvent event = events.remove(0);
            if (event == null) continue;
            // calendarType 0 is lunar; any other value is treated as solar.
            if (event.calendarType == 0) lunarEvents.add(event);
            else solarEvents.add(event);
        }
    }

    public static ReminderCache getInstance() {
        if(instance == null) {
            synchronized (ReminderCache.class) {
                if(instance == null) {
                    // The cache is filled before it is stored in the volatile field, so another
                    // thread never sees a half-loaded instance.
                    ReminderCache cache = new ReminderCache();
                    cache.loadEvents();
                    instance = cache;
                }
            }
        }

        return instance;
    }

    @NonNull
    public List<ReminderEvent> getCountdownEvents(String startDate, String endDate) {
        List<ReminderEvent> events = getEventsBetween(startDate, endDate);

        // Walks backwards so a removal does not shift items still to be checked.
        for(int i=events.size()-1; i>=0; i--) {
            if(!events.get(i).isCountdown()) {
                events.remove(i);
            }
        }

        return events;
    }

    @NonNull
    public List<ReminderEvent> getEventsBetween(String startDate, String endDate) {
        List<ReminderEvent> reminderEvents = new ArrayList<>();

        // An empty list comes back when either date is not exactly eight digits, when start is
        // after end, or when either event list is empty.
        if(!startDate.matches("^[0-9]{8}$")
                || !endDate.matches("^[0-9]{8}$")
                || solarEvents.isEmpty() || lunarEvents.isEmpty()) {
            return reminderEvents;
        }

        int start = Integer.parseInt(startDate);
        int end = Integer.parseInt(endDate);
        if (start > end) {
            return reminderEvents;
        }

        int sy = start / 10000;
        int sm = (start % 10000) / 100;
        int sd = start % 100;

        int ey = end / 10000;
        int em = (end % 10000) / 100;
        int ed = end % 100;

        // xử lí sự kiện dương lịch
        if(sy == ey) {
            reminderEvents.addAll(collectEvents(solarEvents, sy, sd, sm, ed, em));
        }
        else {
            // add các sự kiện từ ngày bắt đầu đến cuối năm
            reminderEvents.addAll(collectEvents(solarEvents, sy, sd, sm, 31, 12));

            // add các sự kiện các năm giữa (startYear, endYear)
            for (int y=sy+1; y<ey; y++) {
                // For 20231220 to 20250110 this covers 2023 from 20 December, all of 2024, and
                // 2025 up to 10 January.
                reminderEvents.addAll(collectEvents(solarEvents, y, 1, 1, 31, 12));
            }

            // add các sự kiện từ đầu năm đến ngày kết thúc
            reminderEvents.addAll(collectEvents(solarEvents, ey, 1, 1, ed, em));
        }

        // xử lí sự kiện âm lịch với lunar events
        int[] startLunar = LunarConverter.solarToLunar(sd, sm, sy, 7.0);
        int[] endLunar = LunarConverter.solarToLunar(ed, em, ey, 7.0);
        // The converter's result is used as day, month and year at indexes 0, 1 and 2, and a range
        // crossing a lunar year is split like the solar one.
        if(startLunar[2] == endLunar[2]) {
            reminderEvents.addAll(collectEvents(lunarEvents, startLunar[2], startLunar[0], startLunar[1], endLunar[0], endLunar[1]));
        }
        else {
            // add các sự kiện từ ngày bắt đầu đến cuối năm
            reminderEvents.addAll(collectEvents(lunarEvents, startLunar[2], startLunar[0], startLunar[1], 31, 12));

            // add các sự kiện các năm giữa (startYear, endYear)
            for (int y=startLunar[2]+1; y<endLunar[2]; y++) {
                reminderEvents.addAll(collectEvents(lunarEvents, y, 1, 1, 31, 12));
            }

            // add các sự kiện từ đầu năm đến ngày kết thúc
            reminderEvents.addAll(collectEvents(lunarEvents, endLunar[2], 1, 1, endLunar[0], endLunar[1]));
        }


        // merge các sự kiện cùng ngày
        Collections.sort(reminderEvents, dateComparator);
        // Runs from the end so removals leave earlier indexes valid; only a lunar event whose
        // yyyyMMdd equals its predecessor's is merged.
        for(int i=reminderEvents.size()-1; i>0; i--) {
            ReminderEvent ev1 = reminderEvents.get(i);
            ReminderEvent ev0 = reminderEvents.get(i-1);

            if (ev1.isLunar() && ev1.yyyyMMdd() == ev0.yyyyMMdd()) {
                // When the later event is lunar 1 January, ev0 is dropped if ev1 has vacations,
                // otherwise ev1 is dropped.
                if(ev1.month == 1 && ev1.day == 1) {
                    if(ev1.getVacations() != null) {
                        reminderEvents.remove(i-1);
                    }
                    else {
                        reminderEvents.remove(i);
                    }
                }
                else if(ev0.month == 1 && ev0.day == 1){
                    // skip
                }
                else {
                    // Otherwise the titles are joined into ev0, later one first, as "A - B", and
                    // ev1 is removed.
                    String t = ev1.getTitle() + " - " + ev0.getTitle();
                    ev0.setTitle(t);

                    reminderEvents.remove(i);
                }
            }
        }

        return reminderEvents;
    }

    /**
     * Returns copies of source events for year y whose month and day fall between sD/sM and eD/eM,
     * compared as month*100+day keys.
     */
    private List<ReminderEvent> collectEvents(List<ReminderEvent> source, int y, int sD, int sM, int eD, int eM) {
        List<ReminderEvent> list = new ArrayList<>();

        int start = monthDayKey(sD, sM);
        int end = monthDayKey(eD, eM);
        for (int i = 0; i < source.size(); i++) {
            ReminderEvent e = source.get(i);
            // one-day events are skipped for years before their own
            if (ReminderEvent.LoopType.ONE_DAY.rawValue.equals(e.loopType) && y < e.year) continue;

            // A YEARLY event on 15 March has key 315 and is copied into year y when the range is 1
            // March to 31 May, keys 301 to 531.
            if (ReminderEvent.LoopType.YEARLY.rawValue.equals(e.loopType)) {
                int eventKey = monthDayKey(e.day, e.month);
                if (eventKey >= start && eventKey <= end) {
                    list.add(e.clone(y));
                }
            } else if(eM == sM) {
                if (e.day >= sD && e.day <= eD) {
                    list.add(e.clone(y, eM));
                }
            } else {
                // Across months, for 20 March to 10 May, an event on day 15 is copied only for
                // April, while day 5 is copied for April and May.
                if(e.day >= sD) list.add(e.clone(y, sM));

                for(int m=sM+1; m<eM; m++) {
                    list.add(e.clone(y, m));
                }

                if(e.day <= eD) {
                    list.add(e.clone(y, eM));
                }
            }
        }
        return list;
    }

    private static int monthDayKey(int day, int month) {
        return (month * 100) + day;
    }
}
