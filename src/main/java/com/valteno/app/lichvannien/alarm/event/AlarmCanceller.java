package com.valteno.app.lichvannien.alarm.event;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.alarm.AlarmNotificationReceiver;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Schedules the reminder notifications. Each entry is kept as JSON in the "push_notification"
 * preferences under its id, so the boot path can arm it again, and an AlarmManager alarm delivers
 * it to AlarmNotificationReceiver at its fireDate.
 */
public final class AlarmCanceller {

    public static final String logTag = "AlarmCanceller";

    private static final String PREFS_NAME = "push_notification";
    private static final String CHANNEL_ID = "lichvannien_reminder";

    private final Application app;

    public AlarmCanceller(Application app) {
        this.app = app;
    }

    private SharedPreferences getPrefs() {
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int toNotificationId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stores the entry under its id and sets its alarm at fireDate.
     */
    public void schedule(Bundle bundle) {
        String id = bundle.getString("id");
        if (StringUtils.isEmpty(id)) {
            DebugLog.logErrorTagged(logTag, "schedule: no id");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                json.put(key, bundle.get(key));
            }
        } catch (JSONException e) {
            DebugLog.logErrorTagged(logTag, "schedule: " + e.getLocalizedMessage());
            return;
        }
        getPrefs().edit().putString(id, json.toString()).apply();

        setAlarm(bundle);
    }

    /**
     * Arms the stored entry again (the boot path).
     */
    public void schedule(String id) {
        Bundle bundle = loadBundle(id);
        if (bundle != null) {
            setAlarm(bundle);
        }
    }

    /**
     * Shows the stored entry now (the boot path, for alarms whose time has passed).
     */
    public void fireNow(String id) {
        Bundle bundle = loadBundle(id);
        if (bundle != null) {
            showNotification(bundle);
        }
    }

    @Nullable
    private Bundle loadBundle(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        AlarmRequest request = AlarmRequest.fromJsonString(getPrefs().getString(id, null));
        return request == null ? null : request.toBundle();
    }

    private PendingIntent buildAlarmIntent(int notificationId, @Nullable Bundle bundle) {
        Intent intent = new Intent(app, AlarmNotificationReceiver.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("notificationId", notificationId);
        return PendingIntent.getBroadcast(app, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void setAlarm(Bundle bundle) {
        int notificationId = toNotificationId(bundle.getString("id"));
        long fireDate = bundle.getLong("fireDate", 0);
        PendingIntent pendingIntent = buildAlarmIntent(notificationId, bundle);

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireDate, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireDate, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, fireDate, pendingIntent);
        }
        DebugLog.logDebugTagged(logTag, "setAlarm: " + notificationId + " at " + fireDate);
    }

    /**
     * Removes the stored entry and its alarm.
     */
    public void cancelAlarm(int id) {
        getPrefs().edit().remove(String.valueOf(id)).apply();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(buildAlarmIntent(id, null));
    }

    /**
     * Removes every stored entry and its alarm.
     */
    public void cancelAll() {
        for (String key : getPrefs().getAll().keySet()) {
            cancelAlarm(toNotificationId(key));
        }
        getPrefs().edit().clear().apply();
    }

    private void createChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Nhắc nhở",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Nhắc ghi chú và sự kiện");
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Posts the notification; a tap opens the app with local_notify_uri as its route. Then the
     * entry is armed for its next repeat, or removed.
     */
    public void showNotification(Bundle bundle) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(manager);

        int notificationId = toNotificationId(bundle.getString("id"));
        String packageName = app.getPackageName();

        int smallIcon = app.getResources().getIdentifier(bundle.getString("smallIcon", ""), "drawable", packageName);
        if (smallIcon == 0) {
            smallIcon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon
                    : android.R.drawable.ic_popup_reminder;
        }

        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_MAIN).setPackage(packageName);
        }
        launchIntent.putExtras(bundle);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(app, notificationId, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = bundle.getString("message", "");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(bundle.getString("title", ""))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority("max".equals(bundle.getString("priority"))
                        ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_DEFAULT);

        int largeIcon = app.getResources().getIdentifier(bundle.getString("largeIcon", ""), "drawable", packageName);
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(app.getResources(), largeIcon));
        }
        if (bundle.getBoolean("playSound", false)) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }

        manager.notify(notificationId, builder.build());

        scheduleNextOrRemove(bundle);
    }

    /**
     * An entry delivered too late is not shown; a repeating one still gets its next alarm.
     */
    public void dismissExpired(Bundle bundle) {
        DebugLog.logDebugTagged(logTag, "dismissExpired: " + bundle.getString("id"));
        scheduleNextOrRemove(bundle);
    }

    /**
     * Calendar events compute their next occurrence (and texts) from their stored metadata; notes
     * move their fireDate by the repeat, on the lunar calendar when calendar_type is 0.
     */
    private void scheduleNextOrRemove(Bundle bundle) {
        String id = bundle.getString("id");
        String repeatType = bundle.getString("repeatType", "none");
        long fireDate = bundle.getLong("fireDate", 0);
        // From just past this firing, so it is not found again.
        long from = Math.max(System.currentTimeMillis(), fireDate) + 1000;

        if (!"none".equals(repeatType) && !"one_time".equals(repeatType)) {
            if ("event".equals(bundle.getString("category"))) {
                CalendarEvent event = CalendarEvent.fromJsonString(bundle.getString("metadata"));
                SettingsManager settings = SettingsManager.getInstance();
                AlarmRequest next = AlarmScheduler.nextAlarm(event, from,
                        settings.getNotifyHour(), settings.getNotifyMinute(), settings.isNotifyEarly());
                if (next != null) {
                    schedule(next.toBundle());
                    return;
                }
            } else {
                Calendar start = new GregorianCalendar();
                start.setTimeInMillis(from);
                Calendar fire = new GregorianCalendar();
                fire.setTimeInMillis(fireDate);
                int calendarType = bundle.getInt("calendar_type", 1);
                long next = AlarmScheduler.nextFireTimeOfRepeat(calendarType, repeatType, start, fire);
                if (next > 0) {
                    Bundle nextBundle = new Bundle(bundle);
                    nextBundle.remove("notificationId");
                    nextBundle.putLong("fireDate", next);
                    nextBundle.putString("message", "⏰ " + AlarmScheduler.formatFireDate(calendarType, next));
                    schedule(nextBundle);
                    return;
                }
            }
        }

        if (id != null) {
            getPrefs().edit().remove(id).apply();
        }
    }
}
