package app.util.lunar;

/**
 * One month of a lunar year: its number, its leap flag (1 for the leap month) and its length in
 * days (29 or 30).
 */
public class LunarMonth {
    public final int lunarYear;
    public final int lunarMonth;
    public final int leap;
    public final int length;

    LunarMonth(int lunarYear, int lunarMonth, int leap, int length) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.leap = leap;
        this.length = length;
    }

    /**
     * "1" to "29" or "30", for the day roll.
     */
    public String[] getDayNames() {
        String[] names = new String[length];
        for (int i = 0; i < length; i++) {
            names[i] = String.valueOf(i + 1);
        }
        return names;
    }

    /**
     * "Tháng 4", or "Tháng 4 nhuận" for a leap month.
     */
    public String getName() {
        return "Tháng " + lunarMonth + (leap != 0 ? " nhuận" : "");
    }
}
