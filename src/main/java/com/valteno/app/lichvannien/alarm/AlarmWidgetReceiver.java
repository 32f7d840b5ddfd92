/*
 * Refreshes the home-screen widgets when a broadcast arrives. The calendar-widget action updates
 * only CalendarWidget, and the month action only resets MonthWidget to today. Any other action,
 * null included, does both.
 */
package com.valteno.app.lichvannien.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DebugLog;

import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.widget.CalendarWidget;
import com.valteno.app.lichvannien.widget.MonthWidget;

public class AlarmWidgetReceiver extends BroadcastReceiver {
    private static final String logTag = AlarmWidgetReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        DebugLog.logDebugErrorTagged(logTag, "action: " + action + ", " + CalendarCenter.getNowKey());

        // equals is called on the constant, so a null action falls through to the final branch.
        if ("com.valteno.app.lichvannien.UPDATE_CALENDAR_WIDGET".equals(action))
            CalendarWidget.update(context);
        else if ("com.valteno.app.lichvannien.UPDATE_MONTH".equals(action))
            MonthWidget.resetToToday(context);
        else{
            CalendarWidget.update(context);
            MonthWidget.resetToToday(context);
        }
    }
}
