/*
 * A broadcast receiver that, on a matching refresh code, reads the stored activation response and
 * tells the calendar day screen what to show. It shows an update recommendation when the response
 * carries force-update info, and the in-app message otherwise.
 */
package com.valteno.app.lichvannien.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valteno.app.lichvannien.api.net.response.ForceUpdateInfo;
import com.valteno.app.lichvannien.api.net.response.InitResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

class UserInfoReceiver extends BroadcastReceiver {
    final CalendarDay day;

    UserInfoReceiver(final CalendarDay day) {
        this.day = day;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Only code 200001 continues; a missing extra reads as 0 and stops here, while a null
            // intent skips the check entirely.
            int refreshType = intent.getIntExtra("code", 0);
            if (refreshType != 200001) return;
        }

        InitResponse envs = AccountManager.getInstance().getActivation();

        // Without activation data there is nothing to show.
        if (envs == null) return;

        ForceUpdateInfo forceUpdate = envs.forceUpdate;
        if (forceUpdate != null) {
            // The first argument is passed as null, so only the force-update info is given.
            day.showUpdateRecommendation(null, forceUpdate);
        } else {
            day.showInAppMessage();
        }
    }
}
