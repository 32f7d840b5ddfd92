/*
 * Shows an app open ad when the app returns to the foreground, and keeps one such ad loaded for
 * later. The manager follows every activity's lifecycle to track the current activity, and it
 * observes the process lifecycle. On ON_START it posts showIfReady, which either shows the held ad
 * or asks loadAd for a new one. AppOpenLoadCallback writes the loaded ad and its load time back
 * into the manager. AppOpenFullScreenCallback updates isShowing and lastShownTime, clears the ad
 * and reloads. Both callbacks change the manager's package-private fields directly.
 */
package com.valteno.utils.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.DebugLog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MainActivity;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;

import java.util.Date;

public class AdAppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    static final String LOG_TAG = "AdAppOpenManager";
    private final Application application;
    /**
     * These fields are package-private so the two callback classes can set the ad, the timestamps
     * and the flags.
     */
    AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    Runnable onLoadedCallback;
    Runnable onDismissedCallback;
    long loadTime = 0;
    /**
     * Zero means the ad has never been shown: now minus zero is far above five minutes, so the
     * first show is not blocked.
     */
    long lastShownTime = 0;
    boolean isShowing = false;
    boolean isLoading = false;
    private Activity currentActivity;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AdAppOpenManager(Application application) {
        this.application = application;
        // One object serves as both the activity callbacks and the process lifecycle observer, so
        // the constructor registers it twice.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdDisabled() {
        return AdManager.getInstance().isAdsDisabled() ||
                !RemoteConfigRepository.getInstance().isShowAdOpenApp();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isAdDisabled() || isAdValid() || isLoading) {
            return;
        }

        // isLoading is set before the asynchronous load, so repeated calls return early until
        // AppOpenLoadCallback clears it on success or on failure.
        isLoading = true;
        loadCallback =new AppOpenLoadCallback(this);
        AdRequest request = createAdRequest();
        AppOpenAd.load(application, AdManager.getInstance().getOpenAdId(),
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showIfReady() {
        if (isAdDisabled()) {
            DebugLog.logDebugErrorTagged(LOG_TAG, "Can not show ad.");
            return;
        }
        // If an ad is already up or none is usable, this asks for a load instead; loadAd returns
        // at once if a load is already running.
        if (isShowing || !isAdValid()) {
            DebugLog.logDebugErrorTagged(LOG_TAG, "Can not show ad.");
            loadAd();
        } else {
            DebugLog.logDebugErrorTagged(LOG_TAG, "Will show ad.");

            AppOpenFullScreenCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is non-null here, because isAdValid returned true only with a
            // current activity.
            appOpenAd.show(currentActivity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        DebugLog.logDebugErrorTagged(LOG_TAG, "onStart");
        // Only BaseActivity subclasses that do not implement BaseActivity.BaseMarker trigger a
        // show.
        if (currentActivity != null && currentActivity instanceof BaseActivity &&
                !(currentActivity instanceof BaseActivity.BaseMarker)) {
            // The show runs 200 ms later on the main looper, not inside the lifecycle dispatch.
            handler.postDelayed(this::showIfReady, 200);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any destroyed activity clears the tracked activity, so isAdValid stays false until
        // another activity starts or resumes.
        currentActivity = null;
    }

    public boolean isAdValid() {
        // Check if ad exists and can be shown.
        long now = (new Date()).getTime();
        long minSkipTime = 5 * DateUtils.MINUTE_IN_MILLIS;
        long maxAdAge = 4 * DateUtils.HOUR_IN_MILLIS;
        // Example: an ad last shown 4 minutes ago is refused and one shown 5 minutes ago is
        // allowed. An ad loaded 3 h 59 min ago is fresh, and one loaded 4 h ago is not.
        boolean isRecentlyShown = (now - lastShownTime) < minSkipTime;
        boolean isFresh = appOpenAd != null &&  (now - loadTime) < maxAdAge;
        boolean isOutsideMainActivity = (currentActivity != null &&
                !(currentActivity instanceof MainActivity));
        return isFresh && !isRecentlyShown && isOutsideMainActivity;
    }

    public void setOnLoadedCallback(Runnable onAdLoaded) {
        // The runnable runs from AppOpenLoadCallback after each successful load.
        this.onLoadedCallback = onAdLoaded;
    }
}
