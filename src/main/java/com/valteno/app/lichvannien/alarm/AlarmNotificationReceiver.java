/*
 * Handles a fired notification alarm. It reads the alarm's extras and records the latest scheduled
 * fire time in AppPreferences. It then asks AlarmCanceller either to show the notification or to
 * dismiss it as expired. An intent without extras is logged and ignored.
 */
package com.valteno.app.lichvannien.alarm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.DebugLog;

import com.valteno.app.lichvannien.alarm.event.AlarmCanceller;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;

import java.util.concurrent.TimeUnit;

public class AlarmNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Used only in the log line, and 0 when the extra is absent.
        int nID = intent.getIntExtra("notificationId", 0);
        long time = System.currentTimeMillis();

        DebugLog.logDebugTagged(AlarmCanceller.logTag,
                "AlarmNotificationReceiver: Prepare To Publish: " + nID + ", Now Time: " + time);

        Bundle extras = intent.getExtras();
        if(extras == null)
            return;
        DebugLog.logDebugError("bundle: " + extras.toString());

        final Application app = (Application)context.getApplicationContext();
        final AlarmCanceller canceller = new AlarmCanceller(app);

        long scheduleTime = extras.getLong("fireDate", 0);
        // The stored value only moves forward, so an older alarm that arrives late never lowers
        // it.
        if (scheduleTime > AppPreferences.getDefaultInstance().getLastScheduleReminderEvent()) {
            AppPreferences.getDefaultInstance().setLastScheduleReminderEvent(scheduleTime);
        }

        long millisecondsInDay = TimeUnit.DAYS.toMillis(1);
        // An alarm more than one day past its fireDate counts as expired. A missing fireDate reads
        // as 0, so such an alarm is always dismissed rather than shown.
        if (scheduleTime + millisecondsInDay < System.currentTimeMillis()) {
            // Expired
            canceller.dismissExpired(extras);
        }
        else {
            canceller.showNotification(extras);
        }
    }
}
