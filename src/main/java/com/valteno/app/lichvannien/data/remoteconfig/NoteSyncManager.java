package com.valteno.app.lichvannien.data.remoteconfig;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.api.net.response.NoteDto;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.app.lichvannien.request.AddNoteInteractor;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.DeleteNoteTask;
import com.valteno.app.lichvannien.request.NoteListRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The signed-in account's notes in the cloud: pull them, push local changes, delete them there.
 * Pushes and deletes share one interactor each, so they run one after another from a queue.
 */
public final class NoteSyncManager {

    public interface Listener {
        void onSuccess(long syncedAt);

        void onError(Throwable e);
    }

    private static volatile NoteSyncManager instance;

    private final LinkedList<Runnable> queue = new LinkedList<>();
    private boolean running = false;

    private NoteSyncManager() {
    }

    public static NoteSyncManager getInstance() {
        if (instance == null) {
            synchronized (NoteSyncManager.class) {
                if (instance == null) {
                    instance = new NoteSyncManager();
                }
            }
        }
        return instance;
    }

    private static String getUid() {
        return AccountManager.getInstance().getProfile().getPubId();
    }

    /**
     * Pulls the notes changed since the last pull of this account (all of them for another
     * account) and stores them.
     */
    public void syncFromCloud(Listener listener) {
        String uid = getUid();
        SettingsManager settings = SettingsManager.getInstance();
        Long syncedAt = uid != null && uid.equals(settings.getNoteSyncedUid()) && settings.getNoteSyncedAt() > 0
                ? settings.getNoteSyncedAt() : null;

        NoteListRequest request = ApiManager.getInstance().getNoteList();
        request.setCallback(new NoteSyncCallback(this, uid, listener));
        request.execute(syncedAt);
    }

    public void pushNotes(List<NoteItem> notes) {
        if (notes == null || notes.isEmpty()) return;
        enqueue(() -> push(new ArrayList<>(notes), null));
    }

    public void pushNote(NoteItem note) {
        pushNote(note, null);
    }

    public void pushNote(NoteItem note, Listener listener) {
        enqueue(() -> push(Collections.singletonList(note), listener));
    }

    /**
     * Deletes the note in the cloud; the local copy goes once the server has confirmed.
     */
    public void deleteNote(NoteItem note) {
        deleteNote(note, null);
    }

    public void deleteNote(NoteItem note, Listener listener) {
        enqueue(() -> {
            DeleteNoteTask task = ApiManager.getInstance().getDeleteNote();
            task.setCallback(new QueueStep<>(new NoteDeleteCallback(this, note, getUid(), listener)));
            task.execute(note.getCreatedAt());
        });
    }

    private void push(List<NoteItem> notes, Listener listener) {
        ArrayList<NoteDto> dtos = new ArrayList<>();
        for (NoteItem note : notes) {
            // Fixes the creation time first: it is the note's key in the cloud.
            note.getCreatedAt();
            dtos.add(NoteDto.fromNoteItem(note));
        }
        AddNoteInteractor interactor = ApiManager.getInstance().getAddNote();
        interactor.setCallback(new QueueStep<>(new PushCallback(notes, getUid(), listener)));
        interactor.execute(dtos);
    }

    private void enqueue(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (running) return;
            running = true;
        }
        runNext();
    }

    private void runNext() {
        Runnable task;
        synchronized (queue) {
            task = queue.poll();
            if (task == null) {
                running = false;
                return;
            }
        }
        try {
            task.run();
        } catch (Throwable t) {
            t.printStackTrace();
            runNext();
        }
    }

    /**
     * Passes every event on and starts the next queued task once the request has ended (its
     * interactor is free again by then). A success whose handling throws is reported as an error
     * and still completes: the next task starts once.
     */
    private class QueueStep<R, P> implements InteractorCallback<R, P> {
        final InteractorCallback<R, P> inner;
        private boolean ended;

        QueueStep(InteractorCallback<R, P> inner) {
            this.inner = inner;
        }

        @Override
        public void onComplete() {
            inner.onComplete();
            end();
        }

        @Override
        public void onSuccess(R result) {
            inner.onSuccess(result);
        }

        @Override
        public void onError(Throwable throwable) {
            inner.onError(throwable);
            end();
        }

        private void end() {
            if (!ended) {
                ended = true;
                runNext();
            }
        }

        @Override
        public void reload() {
            inner.reload();
        }

        @Override
        public void execute(P params) {
            inner.execute(params);
        }
    }

    /**
     * Marks the pushed notes as stored in the cloud under this account.
     */
    private static class PushCallback implements InteractorCallback<Long, ArrayList<NoteDto>> {
        final List<NoteItem> notes;
        final String uid;
        final Listener listener;

        PushCallback(List<NoteItem> notes, String uid, Listener listener) {
            this.notes = notes;
            this.uid = uid;
            this.listener = listener;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(Long syncedAt) {
            for (NoteItem note : notes) {
                note.uploadedAt = syncedAt;
                note.syncUid = uid;
                note.syncSource = "cloud";
                NoteDatabase.getInstance().saveNote(note);
            }
            MyApplication.getInstance().broadcastAction("com.valteno.app.lichvannien.data.NoteManager.AddNoteCompleted");
            if (listener != null) listener.onSuccess(syncedAt);
        }

        @Override
        public void onError(Throwable throwable) {
            if (listener != null) listener.onError(throwable);
        }

        @Override
        public void reload() {
        }

        @Override
        public void execute(ArrayList<NoteDto> params) {
        }
    }
}
