/*
 * Applies a note sync result from the server. Each returned note is converted to a NoteItem,
 * stamped with this sync's uid and syncedAt time and saved locally. The notes that saved are then
 * scheduled for alarms in one batch. After that the sync time and uid are recorded in
 * SettingsManager and the time is passed to the listener. Errors only reach the listener, and the
 * remaining hooks do nothing.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.api.net.response.NoteDto;
import com.valteno.app.lichvannien.api.net.response.NoteSyncResponse;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.note.model.NoteItem;

import java.util.ArrayList;

class NoteSyncCallback implements InteractorCallback<NoteSyncResponse, Long> {

    final NoteSyncManager noteSyncManager;
    final String uid;
    final NoteSyncManager.Listener callback;

    NoteSyncCallback(NoteSyncManager noteSyncManager, String uid, NoteSyncManager.Listener listener) {
        this.noteSyncManager = noteSyncManager;
        this.uid = uid;
        this.callback = listener;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(NoteSyncResponse noteSyncResponse) {
        long syncedAt = noteSyncResponse.syncedAt;
        ArrayList<NoteItem> items = new ArrayList<>();
        // A null or empty note list skips the loop, but the sync time and uid are still recorded
        // below.
        if (noteSyncResponse.notes != null && !noteSyncResponse.notes.isEmpty()) {
            for (NoteDto noteDto : noteSyncResponse.notes) {
                NoteItem item = NoteItem.fromNoteDto(noteDto);
                item.syncUid = this.uid;
                item.uploadedAt = syncedAt;
                // Only notes for which saveNote returns a value above 0 are collected for alarm
                // scheduling.
                if (NoteDatabase.getInstance().saveNote(item) > 0) {
                    items.add(item);
                }
            }
        }
        if (items.size() > 0) {
            AlarmScheduler.scheduleNotes(items, MyApplication.getInstance(), null);
        }
        SettingsManager.getInstance().setNoteSyncedAt(syncedAt);
        SettingsManager.getInstance().setNoteSyncedUid(this.uid);

        // Callback
        if (this.callback != null) {
            this.callback.onSuccess(syncedAt);
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void onError(Throwable th) {
        // Callback
        if (this.callback != null) {
            this.callback.onError(th);
        }

    }
    
    @Override
    public void execute(Long l) { }
}
