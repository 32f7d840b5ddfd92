/*
 * Finishes a note deletion once the server call succeeds. It removes the note from the local
 * database, records the returned sync time and uid in SettingsManager, broadcasts a completion
 * action and passes the time to the listener. On error only the listener is told, and the local
 * note is kept. The other callback hooks do nothing.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.note.model.NoteItem;

class NoteDeleteCallback implements InteractorCallback<Long, Long> {

    final NoteSyncManager noteSyncManager;
    final NoteItem note;
    final String uid;
    final NoteSyncManager.Listener callback;

    NoteDeleteCallback(NoteSyncManager noteSyncManager, NoteItem noteItem, String uid, NoteSyncManager.Listener listener) {
        this.noteSyncManager = noteSyncManager;
        this.note = noteItem;
        this.uid = uid;
        this.callback = listener;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void execute(Long l) {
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
    public void onSuccess(Long l) {
        // The Long is unboxed first, so a null result throws here before any local change is made.
        long longValue = l.longValue();
        NoteDatabase.getInstance().deleteNote(this.note);
        SettingsManager.getInstance().setNoteSyncedAt(longValue);
        SettingsManager.getInstance().setNoteSyncedUid(this.uid);
        MyApplication.getInstance().broadcastAction("com.valteno.app.lichvannien.data.NoteManager.DeleteNoteCompleted");

        // Callback
        if (this.callback != null) {
            this.callback.onSuccess(longValue);
        }
    }
}
