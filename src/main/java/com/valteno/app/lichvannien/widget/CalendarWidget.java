package com.valteno.app.lichvannien.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.MainActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.alarm.AlarmWidgetReceiver;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A home-screen widget for today: the solar day with its weekday, the lunar date and the can-chi
 * of the day, month and year. It renders again just after each midnight through
 * AlarmWidgetReceiver (UPDATE_CALENDAR_WIDGET), and a tap opens the app at today.
 */
public class CalendarWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        update(context);
    }

    @Override
    public void onDisabled(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(getRefreshIntent(context));
        super.onDisabled(context);
    }

    /**
     * Renders today on every placed day widget and schedules the next render at midnight.
     */
    public static void update(@NonNull Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidget.class));
        // With no widget placed, nothing is rendered and the midnight chain stops.
        if (widgetIds == null || widgetIds.length == 0) return;

        int[] today = CalendarCenter.getToday();
        CalendarDate date = new CalendarDate();
        date.setSolarDate(today[0], today[1], today[2]);

        Intent open = new Intent(context, MainActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent openApp = PendingIntent.getActivity(context, 130, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        for (int widgetId : widgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calendar);
            views.setTextViewText(R.id.wd_weekday, BaseDate.weekdayNames[today[3]]);
            views.setTextViewText(R.id.wd_solar_day, "" + date.solarDay);
            views.setTextViewText(R.id.wd_month_year, "Tháng " + date.solarMonth + " - " + date.solarYear);
            views.setTextViewText(R.id.wd_lunar_date, "Âm lịch: " + date.lunarDay + "/" + date.lunarMonth
                    + (date.leapMonthValue > 0 ? " (nhuận)" : ""));
            views.setTextViewText(R.id.wd_can_chi, "Ngày " + date.dayLabel + " - Tháng " + date.monthLabel
                    + " - Năm " + date.yearLabel);
            // Sunday (6) is red, as on the day screen.
            views.setTextColor(R.id.wd_solar_day, context.getResources().getColor(today[3] == 6 ? R.color.red : R.color.blue));
            views.setOnClickPendingIntent(R.id.wd_root, openApp);
            widgetManager.updateAppWidget(widgetId, views);
        }

        Calendar midnight = GregorianCalendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 5);
        midnight.add(Calendar.DATE, 1);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC, midnight.getTimeInMillis(), getRefreshIntent(context));
    }

    /**
     * Boot and clock changes: today may have changed, so every widget is rendered again.
     */
    public static void refreshAll(@NonNull Context context) {
        update(context);
    }

    private static PendingIntent getRefreshIntent(Context context) {
        Intent intent = new Intent(context, AlarmWidgetReceiver.class);
        intent.setAction("com.valteno.app.lichvannien.UPDATE_CALENDAR_WIDGET");
        return PendingIntent.getBroadcast(context, 101, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
