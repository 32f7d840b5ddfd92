/*
 * Reacts to a broadcast carrying an int status code for AdvanceActivity. If the activity is still
 * alive, it hides the progress indicator and refreshes the header. It then sends every code other
 * than 200001 to the activity's API error handling, whose retry action calls fetchData. A missing
 * extra reads as 0, so it is also treated as an error.
 */
package com.valteno.app.lichvannien.extend.advance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * {@link android.content.BroadcastReceiver} that refreshes {@link AdvanceActivity}
 * and passes the received status code to its error handling.
 */
class ActivityCodeReceiver extends BroadcastReceiver {

    final AdvanceActivity activity;

    ActivityCodeReceiver(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning early means a broadcast that arrives after the activity is gone touches no
        // views.
        if (!activity.isActivityAlive()) {
            return;
        }

        activity.hideProgress();
        activity.updateHeader();

        if (intent != null) {
            int code = intent.getIntExtra("code", 0);
            switch (code) {
                case 200001:
                    break;
                default:
                    // Error handling is skipped while a reload is pending. The retry lambda reads
                    // reloadPending when it runs, not when it is created.
                    if (!activity.reloadPending) {
                        activity.handleApiError(code,
                                () -> activity.fetchData(activity.reloadPending));
                    }
                    break;
            }
        }
    }
}
