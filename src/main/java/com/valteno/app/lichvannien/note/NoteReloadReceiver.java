package com.valteno.app.lichvannien.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On any broadcast it reruns refreshList. It holds the activity, so it should live no longer
 * than that activity.
 */
class NoteReloadReceiver extends BroadcastReceiver {

    final NoteActivity activity;

    NoteReloadReceiver(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshList();
    }
}
