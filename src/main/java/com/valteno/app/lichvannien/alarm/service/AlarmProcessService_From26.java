/*
 * Runs alarm actions on API 26 and above as JobIntentService work: enqueue hands an intent to the
 * system's job queue, and onHandleWork passes each intent to AlarmActionDispatcher.handleAction on
 * the worker thread.
 */
package com.valteno.app.lichvannien.alarm.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.util.DebugLog;

/**
 * Xử lý các action alarm (nhắc sự kiện, khởi động lại, đổi giờ)
 * > Version từ API 26 trở lên
 */
public class AlarmProcessService_From26 extends JobIntentService {

    private static final String TAG = AlarmProcessService_From26.class.getSimpleName();

    public static void enqueue(Context context, Intent workIntent) {
        // JobIntentService requires the same job id on every enqueue for one service class, so
        // 9999 must stay fixed.
        enqueueWork(context, AlarmProcessService_From26.class, 9999, workIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logDebugTagged(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebugTagged(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.logDebugTagged(TAG, "onHandleWork");
        AlarmActionDispatcher.handleAction(AlarmProcessService_From26.this, intent);
        stopSelf();
    }

}
