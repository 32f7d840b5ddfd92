package com.valteno.app.lichvannien;

import android.app.Activity;

import com.valteno.app.lichvannien.affiliate.amoad.AmoAdManager;
import com.valteno.utils.ads.AdAppOpenManager;

/**
 * Runs on each launch (when the launcher entry is created) the start work the application holds:
 * the app-open ad manager, made once and set loading, with AMoAd's set-up, the device's analytics
 * properties, and the version upgrade check with its reminder rescheduling.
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

            // AMoAd gathers its device data once; the day screen loads its placement. The keys are
            // placeholders like the app ids: without real ones its server gives no campaigns.
            AmoAdManager.init(app, AmoAdManager.getAppId(), "YOUR_AMOAD_SECRET_KEY", null);
        }

        app.logDeviceInfo();
        app.checkVersionUpgrade();
    }
}
