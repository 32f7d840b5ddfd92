/*
 * Renders a month calendar home-screen widget as a 6-by-7 grid of solar and lunar days. It keeps
 * the displayed month in private shared preferences and reacts to its own prev, next and day-tap
 * broadcasts. The in-file render paths go through updateForDate, which builds a CalendarGrid for a
 * day/month/year triple and pushes a freshly built RemoteViews to each placed widget. After
 * drawing, it reschedules one exact wake-up alarm aimed at AlarmWidgetReceiver, and removing the
 * last widget cancels that alarm. Each navigation path writes the stored date before the matching
 * render, so the next prev or next tap steps from the month just shown.
 */
package com.valteno.app.lichvannien.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import app.util.DebugLog;

import com.valteno.app.lichvannien.MainActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.alarm.AlarmWidgetReceiver;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarGrid;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MonthWidget extends AppWidgetProvider {
    private static final String TAG = "MonthWidget";

    /**
     * Returns the 42 marker view ids in cell order, seven per grid row. Index j here, in the other
     * id getters and in grid.dates all name the same cell, so the six getters must list their ids
     * in the same order. A new array is built on each call.
     */
    private static int[] getBlackPathIds() {
        return new int[]{
                R.id.wm_hacdao0, R.id.wm_hacdao1, R.id.wm_hacdao2, R.id.wm_hacdao3, R.id.wm_hacdao4, R.id.wm_hacdao5, R.id.wm_hacdao6,
                R.id.wm_hacdao7, R.id.wm_hacdao8, R.id.wm_hacdao9, R.id.wm_hacdao10, R.id.wm_hacdao11, R.id.wm_hacdao12, R.id.wm_hacdao13,
                R.id.wm_hacdao14, R.id.wm_hacdao15, R.id.wm_hacdao16, R.id.wm_hacdao17, R.id.wm_hacdao18, R.id.wm_hacdao19, R.id.wm_hacdao20,
                R.id.wm_hacdao21, R.id.wm_hacdao22, R.id.wm_hacdao23, R.id.wm_hacdao24, R.id.wm_hacdao25, R.id.wm_hacdao26, R.id.wm_hacdao27,
                R.id.wm_hacdao28, R.id.wm_hacdao29, R.id.wm_hacdao30, R.id.wm_hacdao31, R.id.wm_hacdao32, R.id.wm_hacdao33, R.id.wm_hacdao34,
                R.id.wm_hacdao35, R.id.wm_hacdao36, R.id.wm_hacdao37, R.id.wm_hacdao38, R.id.wm_hacdao39, R.id.wm_hacdao40, R.id.wm_hacdao41,
        };
    }

    /**
     * Same cell order as getBlackPathIds; at most one of the two markers at an index is made
     * visible.
     */
    private static int[] getYellowPathIds() {
        return new int[]{
                R.id.wm_hoangdao0, R.id.wm_hoangdao1, R.id.wm_hoangdao2, R.id.wm_hoangdao3, R.id.wm_hoangdao4, R.id.wm_hoangdao5, R.id.wm_hoangdao6,
                R.id.wm_hoangdao7, R.id.wm_hoangdao8, R.id.wm_hoangdao9, R.id.wm_hoangdao10, R.id.wm_hoangdao11, R.id.wm_hoangdao12, R.id.wm_hoangdao13,
                R.id.wm_hoangdao14, R.id.wm_hoangdao15, R.id.wm_hoangdao16, R.id.wm_hoangdao17, R.id.wm_hoangdao18, R.id.wm_hoangdao19, R.id.wm_hoangdao20,
                R.id.wm_hoangdao21, R.id.wm_hoangdao22, R.id.wm_hoangdao23, R.id.wm_hoangdao24, R.id.wm_hoangdao25, R.id.wm_hoangdao26, R.id.wm_hoangdao27,
                R.id.wm_hoangdao28, R.id.wm_hoangdao29, R.id.wm_hoangdao30, R.id.wm_hoangdao31, R.id.wm_hoangdao32, R.id.wm_hoangdao33, R.id.wm_hoangdao34,
                R.id.wm_hoangdao35, R.id.wm_hoangdao36, R.id.wm_hoangdao37, R.id.wm_hoangdao38, R.id.wm_hoangdao39, R.id.wm_hoangdao40, R.id.wm_hoangdao41,
        };
    }

    /**
     * Lunar day/month labels, one per cell, in the shared cell order.
     */
    private static int[] getLunarIds() {
        return new int[]{
                R.id.wm_lunar0, R.id.wm_lunar1, R.id.wm_lunar2, R.id.wm_lunar3, R.id.wm_lunar4, R.id.wm_lunar5, R.id.wm_lunar6,
                R.id.wm_lunar7, R.id.wm_lunar8, R.id.wm_lunar9, R.id.wm_lunar10, R.id.wm_lunar11, R.id.wm_lunar12, R.id.wm_lunar13,
                R.id.wm_lunar14, R.id.wm_lunar15, R.id.wm_lunar16, R.id.wm_lunar17, R.id.wm_lunar18, R.id.wm_lunar19, R.id.wm_lunar20,
                R.id.wm_lunar21, R.id.wm_lunar22, R.id.wm_lunar23, R.id.wm_lunar24, R.id.wm_lunar25, R.id.wm_lunar26, R.id.wm_lunar27,
                R.id.wm_lunar28, R.id.wm_lunar29, R.id.wm_lunar30, R.id.wm_lunar31, R.id.wm_lunar32, R.id.wm_lunar33, R.id.wm_lunar34,
                R.id.wm_lunar35, R.id.wm_lunar36, R.id.wm_lunar37, R.id.wm_lunar38, R.id.wm_lunar39, R.id.wm_lunar40, R.id.wm_lunar41,
        };
    }

    /**
     * Note markers, one per cell, in the shared cell order.
     */
    private static int[] getNoteIds() {
        return new int[]{
                R.id.wm_note0, R.id.wm_note1, R.id.wm_note2, R.id.wm_note3, R.id.wm_note4, R.id.wm_note5, R.id.wm_note6,
                R.id.wm_note7, R.id.wm_note8, R.id.wm_note9, R.id.wm_note10, R.id.wm_note11, R.id.wm_note12, R.id.wm_note13,
                R.id.wm_note14, R.id.wm_note15, R.id.wm_note16, R.id.wm_note17, R.id.wm_note18, R.id.wm_note19, R.id.wm_note20,
                R.id.wm_note21, R.id.wm_note22, R.id.wm_note23, R.id.wm_note24, R.id.wm_note25, R.id.wm_note26, R.id.wm_note27,
                R.id.wm_note28, R.id.wm_note29, R.id.wm_note30, R.id.wm_note31, R.id.wm_note32, R.id.wm_note33, R.id.wm_note34,
                R.id.wm_note35, R.id.wm_note36, R.id.wm_note37, R.id.wm_note38, R.id.wm_note39, R.id.wm_note40, R.id.wm_note41,
        };
    }

    /**
     * Solar day-number labels, one per cell, in the shared cell order.
     */
    private static int[] getSolarIds() {
        return new int[]{
                R.id.wm_solar0, R.id.wm_solar1, R.id.wm_solar2, R.id.wm_solar3, R.id.wm_solar4, R.id.wm_solar5, R.id.wm_solar6,
                R.id.wm_solar7, R.id.wm_solar8, R.id.wm_solar9, R.id.wm_solar10, R.id.wm_solar11, R.id.wm_solar12, R.id.wm_solar13,
                R.id.wm_solar14, R.id.wm_solar15, R.id.wm_solar16, R.id.wm_solar17, R.id.wm_solar18, R.id.wm_solar19, R.id.wm_solar20,
                R.id.wm_solar21, R.id.wm_solar22, R.id.wm_solar23, R.id.wm_solar24, R.id.wm_solar25, R.id.wm_solar26, R.id.wm_solar27,
                R.id.wm_solar28, R.id.wm_solar29, R.id.wm_solar30, R.id.wm_solar31, R.id.wm_solar32, R.id.wm_solar33, R.id.wm_solar34,
                R.id.wm_solar35, R.id.wm_solar36, R.id.wm_solar37, R.id.wm_solar38, R.id.wm_solar39, R.id.wm_solar40, R.id.wm_solar41,
        };
    }

    /**
     * Whole-cell containers that take the click handler and the background color, in the shared
     * cell order.
     */
    private static int[] getDayCellIds() {
        return new int[]{
                R.id.wm_0, R.id.wm_1, R.id.wm_2, R.id.wm_3, R.id.wm_4, R.id.wm_5, R.id.wm_6,
                R.id.wm_7, R.id.wm_8, R.id.wm_9, R.id.wm_10, R.id.wm_11, R.id.wm_12, R.id.wm_13,
                R.id.wm_14, R.id.wm_15, R.id.wm_16, R.id.wm_17, R.id.wm_18, R.id.wm_19, R.id.wm_20,
                R.id.wm_21, R.id.wm_22, R.id.wm_23, R.id.wm_24, R.id.wm_25, R.id.wm_26, R.id.wm_27,
                R.id.wm_28, R.id.wm_29, R.id.wm_30, R.id.wm_31, R.id.wm_32, R.id.wm_33, R.id.wm_34,
                R.id.wm_35, R.id.wm_36, R.id.wm_37, R.id.wm_38, R.id.wm_39, R.id.wm_40, R.id.wm_41,
        };
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The scheduled refresh stops only when no widget remains placed.
        int[] remaining = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MonthWidget.class));
        // A null or empty result means the provider has no widgets left, so the refresh alarm is
        // cancelled; otherwise the alarm keeps serving the remaining widgets.
        if (remaining == null || remaining.length == 0) {
            cancelUpdates(context);
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // The platform calls onDisabled once the last instance of this provider is removed.
        cancelUpdates(context);
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The first widget placed starts on today's month, which also overwrites any month left in
        // preferences by earlier navigation.
        resetToToday(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.logDebugErrorTagged(TAG, "action: " + action + ", " + CalendarCenter.getNowKey());

        // These action strings must match the ones set on the PendingIntents in updateWidgets; a
        // mismatch would send taps into the final reset branch.
        if ("com.valteno.app.lichvannien.UPDATE_NEXT_MONTH".equals(action)) {
            moveToNextMonth(context);
        } else if ("com.valteno.app.lichvannien.UPDATE_PREV_MONTH".equals(action)) {
            moveToPrevMonth(context);
        } else if ("com.valteno.app.lichvannien.UPDATE_DID_SELECT_DATE".equals(action)) {
            Intent i = new Intent(context, MainActivity.class);
            // A receiver context has no task of its own, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A missing extra becomes -1 and is forwarded unchanged, so MainActivity then receives
            // -1 for that field.
            int day = intent.getIntExtra("day", -1);
            int month = intent.getIntExtra("month", -1);
            int year = intent.getIntExtra("year", -1);

            i.putExtra("day", day);
            i.putExtra("month", month);
            i.putExtra("year", year);
            context.startActivity(i);
        } else {
            // Every other action, including the standard widget update broadcasts, jumps back to
            // today's month and stores it.
            resetToToday(context);
        }
        // The base class then dispatches the standard widget broadcasts to onUpdate, onEnabled,
        // onDeleted and onDisabled, so those run after the branch above.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        resetToToday(context);
    }

    private static void cancelUpdates(Context context) {
        cancelAlarm(context, (AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Public entry that draws an already built grid. With no placed widgets it returns before
     * drawing, so no refresh alarm is scheduled either.
     */
    public static void updateWidgetsWithGrid(@NonNull Context context, @NonNull CalendarGrid grid) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, MonthWidget.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        if (widgetIds == null || widgetIds.length == 0) return;
        updateWidgets(grid, context, widgetManager, widgetIds);
    }

    /**
     * Returns {day, month, year} as stored; a day of -1 means nothing has been saved yet. Only day
     * is checked, so a stored day with a missing month or year comes back with -1 in those slots.
     */
    private static int[] loadDate(@NonNull Context context) {
        SharedPreferences sp = context.getSharedPreferences("widget_valteno_lich", Context.MODE_PRIVATE);
        int day = sp.getInt("day", -1);
        int month = sp.getInt("month", -1);
        int year = sp.getInt("year", -1);

        if (day == -1) {
            Calendar c = GregorianCalendar.getInstance();
            // Calendar.MONTH is zero-based, so adding 1 gives the 1-12 month the rest of this code
            // uses; March reads as 2 and is stored as 3. The seed is written back so later calls
            // read it instead of recomputing.
            int[] ret = new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)};
            writeDate(sp, ret);
            return ret;
        }
        return new int[]{day, month, year};
    }

    private static void scheduleNextRefresh(Context context) {
        try {
            Calendar calendar = GregorianCalendar.getInstance();
            DateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.US);
            String currentDateTime = format.format(calendar.getTime());

            DebugLog.logDebugErrorTagged(TAG, "current displayDateTime: " + currentDateTime);

            boolean isDebug = MyApplication.getInstance().isDebug();
            // Debug builds refresh every 5 minutes, others every 6 hours. nextIntervalFireTime
            // turns that interval and the current time into the absolute time handed to the alarm.
            long delayMillis = isDebug ? TimeUnit.MINUTES.toMillis(5) : TimeUnit.HOURS.toMillis(6);
            long fireDate = AlarmScheduler.nextIntervalFireTime(delayMillis, calendar);

            // The same Calendar is reused only to format the fire time for the log, after its
            // earlier value has been consumed.
            calendar.setTimeInMillis(fireDate);
            String fireDateStr = format.format(calendar.getTime());
            DebugLog.logDebugErrorTagged(TAG, "fireDate: " + fireDateStr);

            scheduleAlarm(context, fireDate);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void moveToNextMonth(Context context) {
        int[] current = loadDate(context);
        // CalendarCenter supplies the shifted {day, month, year}. The result is stored before
        // drawing so that repeated taps keep stepping from it.
        int[] toInt = CalendarCenter.getNextMonthDate(current[0], current[1], current[2]);
        storeDate(context, toInt);
        updateForDate(context, toInt);
    }

    private static void moveToPrevMonth(@NonNull Context context) {
        int[] current = loadDate(context);
        // Mirrors moveToNextMonth but steps to the previous month.
        int[] toInt = CalendarCenter.getPreviousMonthDate(current[0], current[1], current[2]);
        storeDate(context, toInt);
        updateForDate(context, toInt);
    }

    private static void storeDate(@NonNull Context context, int[] date) {
        SharedPreferences sp = context.getSharedPreferences("widget_valteno_lich", Context.MODE_PRIVATE);
        writeDate(sp, date);
    }

    private static void updateWidgets(CalendarGrid grid, Context context, AppWidgetManager widgetManager, int[] widgetIds) {
        Intent moveNextIntent = new Intent(context, MonthWidget.class);
        moveNextIntent.setAction("com.valteno.app.lichvannien.UPDATE_NEXT_MONTH");
        // The two navigation intents are built once and shared by every widget instance. Their
        // different actions already keep them distinct, and codes 110 and 120 also differ from the
        // cells' 0 to 41 and the alarm's 100.
        PendingIntent actionMoveToNext = PendingIntent.getBroadcast(context, 110, moveNextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent movePrevIntent = new Intent(context, MonthWidget.class);
        movePrevIntent.setAction("com.valteno.app.lichvannien.UPDATE_PREV_MONTH");
        PendingIntent actionMoveToPrev = PendingIntent.getBroadcast(context, 120, movePrevIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int[] yellowPathIds = getYellowPathIds();
        int[] blackPathIds = getBlackPathIds();
        int[] dayIds = getSolarIds();
        int[] lunarIds = getLunarIds();
        int[] noteIds = getNoteIds();
        int[] dayCellIds = getDayCellIds();

        for (int widgetId : widgetIds) {
            // Each widget gets a fresh RemoteViews built from the whole layout, and
            // updateAppWidget replaces that widget's views with it.
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_month);
            widgetView.setOnClickPendingIntent(R.id.wm_next, actionMoveToNext);
            widgetView.setOnClickPendingIntent(R.id.wm_prev, actionMoveToPrev);

            // The title is "Tháng " followed by month/year; month 3 gives "Tháng 3/" followed by
            // the year.
            widgetView.setTextViewText(R.id.wm_month_title, "Th\u00e1ng " + grid.month + "/" + grid.year);

            // Cells run row by row, seven per row, over six rows. grid.dates must hold at least 42
            // entries because get(j) is called first.
            for (int j = 0; j < 42; j++) {
                BaseDate date = grid.dates.get(j);

                Intent didSelectDateIntent = new Intent(context, MonthWidget.class);
                didSelectDateIntent.setAction("com.valteno.app.lichvannien.UPDATE_DID_SELECT_DATE");
                didSelectDateIntent.putExtra("day", date.solarDay);
                didSelectDateIntent.putExtra("month", date.solarMonth);
                didSelectDateIntent.putExtra("year", date.solarYear);
                // All 42 intents share one action and component and differ only in extras, which
                // intent matching ignores. Using the cell index j as request code keeps one
                // PendingIntent per cell, so FLAG_UPDATE_CURRENT does not make every cell carry
                // the last cell's date.
                PendingIntent updateIntent = PendingIntent.getBroadcast(context, j, didSelectDateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetView.setOnClickPendingIntent(dayCellIds[j], updateIntent);

                // The note marker is shown only when noteCount is positive. It is hidden otherwise
                // so that state from the previous month's render does not carry over.
                if (date.noteCount > 0) {
                    widgetView.setViewVisibility(noteIds[j], View.VISIBLE);
                } else {
                    widgetView.setViewVisibility(noteIds[j], View.INVISIBLE);
                }


                // The highlighted cell matches the grid's selected day and month. For a grid set
                // to day 15 of month 3, only the 15/3 cell gets the first color, other month-3
                // cells the second, and spillover cells from months 2 or 4 the third.
                if (date.solarDay == grid.day && date.solarMonth == grid.month) {
                    widgetView.setInt(dayCellIds[j], "setBackgroundColor", 0xFF9ACD32);
                } else if (date.solarMonth == grid.month) {
                    widgetView.setInt(dayCellIds[j], "setBackgroundColor", 0x25000000);
                } else {
                    widgetView.setInt(dayCellIds[j], "setBackgroundColor", 0x10000000);
                }

                if (grid.dates.size() >= (j + 1)) {
                    // Cells from neighbouring months get gray text and never show a day-quality
                    // marker, whatever their dayQuality is.
                    if (date.solarMonth < grid.month
                            || date.solarMonth > grid.month) {
                        widgetView.setTextColor(dayIds[j], context.getResources().getColor(R.color.gray));
                        widgetView.setTextColor(lunarIds[j], context.getResources().getColor(R.color.gray));
                        widgetView.setViewVisibility(yellowPathIds[j], View.INVISIBLE);
                        widgetView.setViewVisibility(blackPathIds[j], View.INVISIBLE);
                    } else {
                        // 4: black path day, 2: yellow path day
                        if (date.dayQuality == 4) {
                            widgetView.setViewVisibility(blackPathIds[j], View.VISIBLE);
                            widgetView.setViewVisibility(yellowPathIds[j], View.INVISIBLE);
                        } else if (date.dayQuality == 2) {
                            widgetView.setViewVisibility(yellowPathIds[j], View.VISIBLE);
                            widgetView.setViewVisibility(blackPathIds[j], View.INVISIBLE);
                        } else {
                            widgetView.setViewVisibility(yellowPathIds[j], View.INVISIBLE);
                            widgetView.setViewVisibility(blackPathIds[j], View.INVISIBLE);
                        }


                        // Text color follows the column. (j + 1) % 7 is 0 for the seventh column
                        // (j = 6, 13, ...) and 6 for the sixth (j = 5, 12, ...), and all other
                        // columns use black. Only in-month cells get these colors.
                        switch ((j + 1) % 7) {
                            case 0:
                                widgetView.setTextColor(dayIds[j], context.getResources().getColor(R.color.red));
                                break;
                            case 6:
                                widgetView.setTextColor(dayIds[j], context.getResources().getColor(R.color.sunday));
                                break;
                            default:
                                widgetView.setTextColor(dayIds[j], context.getResources().getColor(R.color.black));
                                break;
                        }
                        // Lunar text of in-month cells is navy in every column.
                        widgetView.setTextColor(lunarIds[j], context.getResources().getColor(R.color.navy));

                    }
                }

                widgetView.setTextViewText(dayIds[j], "" + date.solarDay);
                // Lunar text reads day/month, so lunar day 8 of month 2 shows "8/2". Both labels
                // are set for every cell, spillover cells included.
                widgetView.setTextViewText(lunarIds[j], date.lunarDay + "/" + date.lunarMonth);
            }

            widgetManager.updateAppWidget(widgetId, widgetView);
        }

        // Runs once after all widgets are drawn, not once per widget.
        scheduleNextRefresh(context);
    }

    private static void scheduleAlarm(Context context, long nextFireTime) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any earlier alarm with the same intent and request code is cancelled first, so at most
        // one refresh alarm is pending.
        cancelAlarm(context, alarmMgr);

        Intent intent = new Intent(context, AlarmWidgetReceiver.class);
        intent.setAction("com.valteno.app.lichvannien.UPDATE_MONTH");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From KitKat on, set() may be delivered inexactly, so setExact is used to fire at the
        // computed time. RTC_WAKEUP measures wall-clock time and wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextFireTime, pendingIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, nextFireTime, pendingIntent);
        }
    }

    private static void cancelAlarm(Context context, AlarmManager mgr) {
        Intent intent = new Intent(context, AlarmWidgetReceiver.class);
        intent.setAction("com.valteno.app.lichvannien.UPDATE_MONTH");
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is created
        // just to be cancelled. The component, action and request code 100 must stay identical to
        // those in scheduleAlarm, or the alarm will not be found.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            mgr.cancel(pendingIntent);
        }
    }

    /**
     * Public entry that stores today's date before drawing it, so later prev and next taps step
     * from today's month.
     */
    public static void resetToToday(@NonNull Context context) {
        int[] today = CalendarCenter.getToday();
        storeDate(context, today);
        updateForDate(context, today);
    }

    /**
     * date is {day, month, year} with a 1-12 month, and a new grid is built from it on each call.
     */
    public static void updateForDate(@NonNull Context context, @NonNull int[] date) {
        CalendarGrid grid = new CalendarGrid();
        grid.setDate(date[0], date[1], date[2]);
        updateWidgetsWithGrid(context, grid);
    }

    /**
     * All three keys go into one edit. apply() takes effect in memory at once and writes to disk
     * in the background.
     */
    private static void writeDate(@NonNull SharedPreferences sp, int[] date) {
        sp.edit()
                .putInt("day", date[0])
                .putInt("month", date[1])
                .putInt("year", date[2])
                .apply();
    }
}
