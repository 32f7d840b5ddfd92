/*
 * Handles the result of a cloud note pull started while settings are saved. On success it reads
 * from NoteDatabase the notes selected by the returned sync time and pushes them through the same
 * NoteSyncManager. On failure it only logs the error's message.
 */
package com.valteno.app.lichvannien.extend.setting;

import app.util.DebugLog;

import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.note.model.NoteItem;

import java.util.List;

class PullNotesCallback implements NoteSyncManager.Listener {

    final SettingActivity.SaveSettingsTask saveTask;

    PullNotesCallback(SettingActivity.SaveSettingsTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void onSuccess(long lastSyncTime) {
        List<NoteItem> notes = NoteDatabase.getInstance().getNotesSyncedAt(lastSyncTime);
        NoteSyncManager.getInstance().pushNotes(notes);
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logError("pullNote error" + e.getLocalizedMessage());
    }

}
