package com.valteno.app.lichvannien;

import android.app.Activity;

import com.valteno.utils.ads.AdAppOpenManager;

/**
 * Runs on each launch (when the launcher entry is created) the start work the application holds:
 * the app-open ad manager, made once and set loading, the device's analytics properties, and
 * the version upgrade check with its reminder rescheduling.
 */
class MainActivityCreatedHandler implements ResumedActivityTracker.MainActivityCreatedListener {
    final MyApplication app;

    MainActivityCreatedHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onMainActivityCreated(Activity activity) {
        if (app.getAppOpenManager() == null) {
            AdAppOpenManager appOpenManager = new AdAppOpenManager(app);
            app.setAppOpenManager(appOpenManager);
            appOpenManager.loadAd();
        }

        app.logDeviceInfo();
        app.checkVersionUpgrade();
    }
}
