/*
 * Uploads a list of notes and reports the returned sync time. execute keeps the notes in params,
 * and sendRequest wraps them in a NotesRequest, so a session refresh in NetworkInteractor can send
 * the same list again. onSuccess reads syncedAt from the response data and passes it to the
 * callback as a Long.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.NotesRequest;
import com.valteno.app.lichvannien.api.net.response.NoteDto;
import com.valteno.app.lichvannien.api.net.response.SyncTimeResponse;
import com.valteno.app.lichvannien.api.net.response2.HoroscopeResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddNoteInteractor extends NetworkInteractor<HoroscopeResponse, Long, ArrayList<NoteDto>> {

    private final LVNApi.AddNote api;

    public AddNoteInteractor(@NonNull LVNApi.AddNote api) {
        super();
        this.api = api;
    }

    @Nullable
    @Override
    protected Class<HoroscopeResponse> getResponseClass() {
        // NetworkObserver uses this class to parse an HTTP error body into a HoroscopeResponse and
        // read its error code.
        return HoroscopeResponse.class;
    }

    @Override
    public void execute(ArrayList<NoteDto> notes) {
        // A second call made while a request runs is ignored, together with its notes.
        if (isLoading()) return;
        this.params = notes;
        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(HoroscopeResponse r) {
        try {
            // If data is not a SyncTimeResponse this throws, and the error is reported through
            // onError.
            if (callback != null) callback.onSuccess(((SyncTimeResponse) r.data).syncedAt);
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    private void sendRequest(NetworkObserver subscriber) {
        NotesRequest notesRequest = new NotesRequest();
        notesRequest.notes = params;
        // The authorization header is read at send time, so a request replayed after a session
        // refresh carries the refreshed header.
        addDisposable(api.post(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey(),
                notesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        );
    }

}
