/*
 * Starts and routes the app's three alarm actions: reminder, reboot and system time change. The
 * send methods put an action string on an intent and hand it to a background service, picked by
 * API level, and that service passes the intent back to handleAction on its worker thread.
 * Reminders and empty actions reschedule all reminders. A reboot reloads saved alarms from
 * preferences, shows the overdue ones and schedules the rest, then refreshes the widgets. A time
 * change reschedules and also refreshes the widgets.
 */
package com.valteno.app.lichvannien.alarm.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.alarm.event.AlarmCanceller;
import com.valteno.app.lichvannien.alarm.event.AlarmRequest;
import com.valteno.app.lichvannien.widget.CalendarWidget;
import com.valteno.app.lichvannien.widget.MonthWidget;

import java.util.Set;

/**
 * Khởi chạy và xử lý các action alarm:
 * * Nhắc sự kiện > lên lịch lại các thông báo
 * * Khởi động lại máy > hiển thị hoặc lên lịch các thông báo đã lưu
 * * Đổi giờ hệ thống > lên lịch lại thông báo và làm mới Widget
 */
public final class AlarmActionDispatcher {

    private static final String logTag = "a";

    /**
     * Each send method only queues work; the job itself runs later on the service's worker thread,
     * through handleAction.
     */
    public static void sendRebootAction(@NonNull Context context) {
        startActionService(context, "com.valteno.app.lichvannien.ACTION_REBOOT");
    }

    public static void sendReminderAction(@NonNull Context context) {
        startActionService(context, "com.valteno.app.lichvannien.ACTION_REMINDER_EVENT");
    }

    public static void sendTimeChangedAction(@NonNull Context context) {
        startActionService(context, "com.valteno.app.lichvannien.ACTION_TIME_CHANGED");
    }

    /**
     * Reloads every alarm saved in the push_notification preferences. One whose fire time has
     * already passed, such as while the device was off, is shown at once through fireNow; the rest
     * are scheduled again. Errors are caught per key, so a value that is not a string or fails to
     * parse skips only that entry. Widgets are refreshed once, after the loop.
     */
    private static void doRebootJob(@NonNull Context context) {
        final SharedPreferences sharedPreference = context.getSharedPreferences("push_notification", Context.MODE_PRIVATE);
        final Set<String> keys = sharedPreference.getAll().keySet();

        final Application app = (Application) context.getApplicationContext();
        final AlarmCanceller alarmCanceller = new AlarmCanceller(app);

        /*
        For all saved events
         */
        for (String key : keys) {
            try {
                final String jsonString = sharedPreference.getString(key, null);

                if (jsonString != null) {
                    AlarmRequest alarm = AlarmRequest.fromJsonString(jsonString);

                    if (alarm != null) {
                        if (alarm.getFireTime() < System.currentTimeMillis()) {
                            // Immediate showing Notification
                            DebugLog.logDebugTagged(logTag, "doRebootJob: Showing notification for " + alarm.getTitle());
                            alarmCanceller.fireNow(alarm.getEventId());
                        } else {
                            DebugLog.logDebugTagged(logTag, "doRebootJob: Scheduling notification for " + alarm.getTitle());
                            alarmCanceller.schedule(alarm.getEventId());
                        }
                    }
                }

            } catch (Exception e) {
                DebugLog.logErrorTagged(logTag, "Problem with boot receiver loading notification " + key + ", " + e.getLocalizedMessage());
            }
        }

        CalendarWidget.refreshAll(context);
        MonthWidget.resetToToday(context);
    }

    private static void handleReminder(@NonNull Context context) {
        AlarmScheduler.scheduleAllReminders(context);
    }

    private static void handleTimeChanged(@NonNull Context context) {
        // Same rescheduling as a reminder, followed by a widget refresh, since the current day may
        // have moved with the clock.
        AlarmScheduler.scheduleAllReminders(context);

        CalendarWidget.refreshAll(context);
        MonthWidget.resetToToday(context);
    }

    private static void startActionService(@NonNull Context context, String action) {
        // Service khởi tạo bên trong Broadcast là ức chế> phải tự khởi tạo trên JobService
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent service = new Intent(context, AlarmProcessService_From26.class);
            service.setAction(action);
            AlarmProcessService_From26.enqueue(context, service);
        } else {
            Intent service = new Intent(context, AlarmProcessService_Prev26.class);
            service.setAction(action);
            context.startService(service);
        }
    }

    /**
     * A null intent becomes an empty action, which is handled like a reminder; a non-empty action
     * that matches none of the three strings does nothing. These strings must match those used by
     * the send methods.
     */
    static void handleAction(@NonNull Context context, @Nullable Intent intent) {
        final String action = intent == null ? "" : intent.getAction();

        if (StringUtils.isEmpty(action)) {
            handleReminder(context);

        } else if ("com.valteno.app.lichvannien.ACTION_REMINDER_EVENT".equals(action)) {

            // Start Alarm sequence
            handleReminder(context);

        } else if ("com.valteno.app.lichvannien.ACTION_REBOOT".equals(action)) {
            // Attach all notifications upon a reboot
            doRebootJob(context);

        } else if ("com.valteno.app.lichvannien.ACTION_TIME_CHANGED".equals(action)) {
            // Reschedule notification when system time was changed, also refresh today on Widget
            handleTimeChanged(context);

        }
    }

}
