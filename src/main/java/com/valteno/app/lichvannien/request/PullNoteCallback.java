/*
 * Finishes a cloud pull started by FirebaseAuthTask by pushing local notes back. A reported sync
 * time selects the notes synced at that time, and -1 selects every note marked as needing sync.
 * Errors are only logged.
 */
package com.valteno.app.lichvannien.request;

import app.util.DebugLog;

import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.note.model.NoteItem;

import java.util.List;

class PullNoteCallback implements NoteSyncManager.Listener {
    final FirebaseAuthTask owner;

    PullNoteCallback(FirebaseAuthTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(long syncedAt) {
        // -1 means no sync time was reported, so the fallback pushes everything still pending.
        if (syncedAt != -1) {
            List<NoteItem> changesNotes = NoteDatabase.getInstance().getNotesSyncedAt(syncedAt);
            NoteSyncManager.getInstance().pushNotes(changesNotes);
        } else {
            List<NoteItem> localNotes = NoteDatabase.getInstance().getNotesNeedingSync();
            NoteSyncManager.getInstance().pushNotes(localNotes);
        }
    }

    @Override
    public void onError(Throwable err) {
        // Nothing is pushed on a failed pull, and nothing is retried.
        DebugLog.logError("pullNote error" + err.getLocalizedMessage());
    }
}
