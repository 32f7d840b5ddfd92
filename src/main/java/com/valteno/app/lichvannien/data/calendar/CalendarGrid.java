/*
 * Keeps a six-week, 42-cell month grid of BaseDate entries for the month held in calendar. setDate
 * stores a 1-based day, month and year, and calls buildGrid only when the month or year changes.
 * buildGrid counts how many days of the previous month come before the 1st and picks the grid's
 * first date. It then asks NoteDatabase for 42 entries from that date, and generates plain dates
 * with a note count of 0 when the result is null. The static helpers work on clones, so the
 * calendar passed to them keeps its date.
 */
package com.valteno.app.lichvannien.data.calendar;

import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarGrid {

	/**
	 * buildGrid refills this list in place, so a caller holding a reference to it sees every
	 * rebuild.
	 */
	public final List<BaseDate> dates = new ArrayList<>();

    /**
     * month is 1-based; all three fields start at 0, so the first setDate with a real month always
     * rebuilds the grid.
     */
    public int year, month, day;
    private GregorianCalendar calendar = new GregorianCalendar();

    public static int getPreviousMonthLength(GregorianCalendar calendar) {
        GregorianCalendar calendar2 = (GregorianCalendar) calendar.clone();

        // Setting day 1 before reading the length stops a late day such as 31 from rolling into
        // the next month; January steps back to December of the prior year. Example: any day in
        // March 2024 gives 29.
        if (calendar2.get(Calendar.MONTH) == Calendar.JANUARY) {
            calendar2.set(calendar2.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1);

        } else {
            calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH) - 1, 1);
        }
        return calendar2.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * @return Mảng 3 số, ngày/tháng/năm dương lịch tháng trước
     */
    public static int[] getPreviousMonthDate(GregorianCalendar calendar) {
        GregorianCalendar calendar2 = (GregorianCalendar) calendar.clone();

        if (calendar2.get(Calendar.MONTH) == Calendar.JANUARY) {
            int day = calendar2.get(Calendar.DAY_OF_MONTH);
            calendar2.set(calendar2.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1);
            int maxDayOfMonth = calendar2.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
            // Clamps the day to the previous month's length: 31 March 2023 becomes 28 February
            // 2023, returned as {28, 2, 2023}.
            calendar2.set(GregorianCalendar.DAY_OF_MONTH, (day >= maxDayOfMonth) ? maxDayOfMonth : day);

        } else {
            int day = calendar2.get(Calendar.DAY_OF_MONTH);
            calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH) - 1, 1);
            int maxDayOfMonth = calendar2.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
            calendar2.set(GregorianCalendar.DAY_OF_MONTH, (day >= maxDayOfMonth) ? maxDayOfMonth : day);
        }
        return new int[] { calendar2.get(Calendar.DAY_OF_MONTH), calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.YEAR) };
    }

    public void setDate(int day, int month, int year) {
        // Compared before the fields are overwritten; a change of day alone only moves calendar
        // and keeps the current grid.
        boolean buildV = this.month != month || this.year != year;
        this.day = day;
        this.year = year;
        this.month = month;
        calendar.set(this.year, this.month - 1, this.day);
        if (buildV) {
            buildGrid();
        }
    }

    /**
     * @return thứ của ngày mùng 1 trong tháng, theo CalendarCenter
     */
    public static int getFirstWeekday(GregorianCalendar calendar) {
        GregorianCalendar calendar2 = (GregorianCalendar) calendar.clone();
        calendar2.set(Calendar.DAY_OF_MONTH, 1);

        return CalendarCenter.toMondayBasedWeekday(calendar2.get(Calendar.DAY_OF_WEEK));
    }

    public void buildGrid() {
        GregorianCalendar localCopy = (GregorianCalendar) calendar.clone();
        int offset = getFirstWeekday(localCopy);
        // offset days of the previous month come before the 1st. With offset 3 and a 30-day
        // previous month, the grid starts on day 30 - 2 = 28, so its first cells are 28, 29 and
        // 30. With offset 0 it starts on the month's own 1st.
        int length = offset == 0 ? 1 : getPreviousMonthLength(localCopy) - (offset - 1);
        GregorianCalendar s = (GregorianCalendar) GregorianCalendar.getInstance();
        if (offset != 0) {
            int[] date = getPreviousMonthDate(localCopy);
            // The clamped previous-month date keeps set from rolling into another month; the day
            // is replaced just below with length.
            s.set(date[2], date[1] - 1, date[0]);

        } else {
            s = (GregorianCalendar) calendar.clone();
        }
        s.set(GregorianCalendar.DAY_OF_MONTH, length);
        dates.clear();
        // Asks for 42 entries starting at the grid's first date; a non-null array is used as
        // returned.
        BaseDate[] result = NoteDatabase.getInstance().getDatesWithNoteCounts(s.get(GregorianCalendar.DAY_OF_MONTH), s.get(GregorianCalendar.MONTH) + 1, s.get(GregorianCalendar.YEAR), 42);
        if (result != null) {
	        dates.addAll(Arrays.asList(result));
        } else {
	        // Fallback: 42 consecutive solar dates from s, each with no notes; s advances one day
	        // per cell and crosses month ends by itself.
	        for (int i = 0; i < 6 * 7; i++) {
	            BaseDate date = new BaseDate();
	            date.setSolarDate(s.get(GregorianCalendar.DAY_OF_MONTH), s.get(GregorianCalendar.MONTH) + 1, s.get(GregorianCalendar.YEAR));
	            date.noteCount = 0;
	            dates.add(date);
	            s.add(GregorianCalendar.DAY_OF_MONTH, 1);
	
	        }
		}
    }
}
