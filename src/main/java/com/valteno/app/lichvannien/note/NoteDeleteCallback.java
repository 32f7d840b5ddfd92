package com.valteno.app.lichvannien.note;

import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.note.model.NoteItem;

/**
 * Runs after a server-side delete. On success it removes the local note by id, cancels its
 * alarm and reloads. On error the local note is left as it is.
 */
class NoteDeleteCallback implements NoteSyncManager.Listener {

    final NoteActivity activity;
    final NoteItem item;

    NoteDeleteCallback(NoteActivity activity, NoteItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(long syncedAt) {
        NoteDatabase.getInstance().deleteNoteById(item.id);

        activity.alarmHelper.cancelAlarm(item.alarmId);
        activity.refreshList();
    }

    @Override
    public void onError(Throwable e) {

    }
}
