package com.valteno.app.lichvannien.alarm.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.util.DebugLog;

/**
 * Xử lý các action alarm (nhắc sự kiện, khởi động lại, đổi giờ)
 * > Version dưới API 26
 */
public class AlarmProcessService_Prev26 extends IntentService {

    private static final String TAG = AlarmProcessService_Prev26.class.getSimpleName();

    public AlarmProcessService_Prev26() {
        // The name is used for the worker thread.
        super(TAG);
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
    protected void onHandleIntent(@Nullable Intent intent) {
        DebugLog.logDebugTagged(TAG, "onHandleWork");
        // IntentService runs this on a worker thread, one intent at a time, and stops itself once
        // the last queued intent is handled.
        AlarmActionDispatcher.handleAction(AlarmProcessService_Prev26.this, intent);
    }

}
