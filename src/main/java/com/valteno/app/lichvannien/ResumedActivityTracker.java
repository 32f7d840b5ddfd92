/*
 * Activity lifecycle callbacks for the whole app. Any activity's resume sets resumed and remembers
 * that activity, and any pause clears resumed while keeping the remembered activity. Creating a
 * MainActivity, or a subclass, records a timestamp and notifies the optional listener. The other
 * callbacks do nothing.
 */
package com.valteno.app.lichvannien;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ResumedActivityTracker implements Application.ActivityLifecycleCallbacks{
    interface MainActivityCreatedListener {
        void onMainActivityCreated(Activity activity);
    }

    private boolean resumed = false;
    private long resumedAt = 0;
    private Activity resumedActivity;
    /**
     * May be null; creation is then only timestamped.
     */
    private MainActivityCreatedListener listener;

    ResumedActivityTracker(MainActivityCreatedListener listener) {
        this.listener = listener;
    }

    boolean isResumed(){
        return this.resumed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // react only to the main activity
        if (activity instanceof MainActivity){

            resumedAt = System.currentTimeMillis();

            // call listener if set
            if (this.listener != null) {
                this.listener.onMainActivityCreated(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.resumed = true;
        // The reference is kept until the next resume, even after pause or destroy, so
        // isCurrentActivity can match a paused or destroyed activity.
        this.resumedActivity = activity;
    }

    boolean isCurrentActivity(Activity activity) {
        return resumedActivity != null && resumedActivity.equals(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Does not check which activity paused; any pause clears the flag.
        this.resumed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
