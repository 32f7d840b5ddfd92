/*
 * Turns a boot-completed broadcast into a reboot request, and a time or timezone change into a
 * time-changed request, both sent through AlarmActionDispatcher. A failed send is retried. Any
 * other action is ignored.
 */
package com.valteno.app.lichvannien.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DebugLog;

import com.valteno.app.lichvannien.alarm.event.AlarmCanceller;
import com.valteno.app.lichvannien.alarm.service.AlarmActionDispatcher;

/**
 * Receives boot and clock/timezone change broadcasts and forwards them to the alarm service.
 */

public class AlarmBootReceiver extends BroadcastReceiver {

    /**
     * Each failure calls this method again with attempt minus one, so a send that keeps throwing
     * is tried attempt+1 times, three when called from onReceive. Any Throwable is caught, so the
     * broadcast never crashes the app.
     */
    private void rescheduleWithRetry(Context context, Intent intent, int attempt) {
        final String intentAction = intent.getAction();
        try {
            if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction)){
                AlarmActionDispatcher.sendRebootAction(context);
            }
            else if(Intent.ACTION_TIME_CHANGED.equals(intentAction) || Intent.ACTION_TIMEZONE_CHANGED.equals(intentAction)){
                AlarmActionDispatcher.sendTimeChangedAction(context);
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            if (attempt > 0) {
                rescheduleWithRetry(context, intent, attempt-1);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        DebugLog.logDebugErrorTagged(AlarmCanceller.logTag,"AlarmBootReceiver loading scheduled notifications");

        // An attempt budget of 2 allows one first try and two retries.
        rescheduleWithRetry(context, intent, 2);
    }

}
