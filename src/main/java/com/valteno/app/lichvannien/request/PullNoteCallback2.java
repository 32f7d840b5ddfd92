/*
 * Listens for a cloud note pull started by LoginRequest and, on success, pushes local notes back
 * to the server. A result other than -1 selects the notes that the database returns for that sync
 * time. A result of -1 selects the notes marked as needing sync. Errors are only logged.
 */
package com.valteno.app.lichvannien.request;

import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.note.model.NoteItem;

import app.util.DebugLog;

import java.util.List;

class PullNoteCallback2 implements NoteSyncManager.Listener {
    final LoginRequest owner;

    PullNoteCallback2(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(long result) {
        // Only -1 is treated specially. For example, a result of 0 still goes to the sync-time
        // lookup.
        if (result != -1) {
            List<NoteItem> pendingNotes = NoteDatabase.getInstance().getNotesSyncedAt(result);
            NoteSyncManager.getInstance().pushNotes(pendingNotes);
            return;
        }

        List<NoteItem> pendingNotes = NoteDatabase.getInstance().getNotesNeedingSync();
        NoteSyncManager.getInstance().pushNotes(pendingNotes);
    }

    @Override
    public void onError(Throwable e) {
        // Nothing is pushed after a failed pull, and the message is only written to the debug log.
        DebugLog.logError("pullNote error" + e.getLocalizedMessage());
    }
}
