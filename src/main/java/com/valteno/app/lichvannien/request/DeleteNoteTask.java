/*
 * Asks the server to delete the note identified by its client creation timestamp and hands the
 * server's sync timestamp to the callback. execute stores the timestamp in params and calls
 * sendRequest, which wraps it in a SyncTimeRequest. The reply is handled on the main thread in
 * onSuccess. A call made while a request is loading is dropped along with its timestamp.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.SyncTimeRequest;
import com.valteno.app.lichvannien.api.net.response.SyncTimeResponse;
import com.valteno.app.lichvannien.api.net.response2.HoroscopeResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeleteNoteTask extends NetworkInteractor<HoroscopeResponse, Long, Long> {

    private final LVNApi.DeleteNote deleteNoteApi;

    public DeleteNoteTask(@NonNull LVNApi.DeleteNote deleteNoteApi) {
        this.deleteNoteApi = deleteNoteApi;
    }

    @Nullable
    @Override
    protected Class<HoroscopeResponse> getResponseClass() {
        return HoroscopeResponse.class;
    }

    @Override
    public void execute(Long clientCreatedDate) {
        if (isLoading())
            return;

        // params must be set before sendRequest, which reads it to build the request body.
        this.params = clientCreatedDate;
        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(HoroscopeResponse response) {
        try {
            if (callback != null) {
                // The cast assumes data holds a SyncTimeResponse. Any other type throws a
                // ClassCastException, which goes to onError. With no callback, the cast is
                // never reached.
                SyncTimeResponse data = (SyncTimeResponse)response.data;
                // The callback gets syncedAt from the server reply, not the timestamp that was
                // sent.
                callback.onSuccess(data.syncedAt);
            }

        } catch (Throwable e) {
            onError(e);
        }
    }

    private void sendRequest(@NonNull NetworkInteractor<HoroscopeResponse, Long, Long>.NetworkObserver observer) {
        // The note is named only by the creation time the client recorded for it.
        SyncTimeRequest requestData = new SyncTimeRequest();
        requestData.clientCreatedDate = params;

        // The authorization header and API key are read at send time, so each request uses the
        // account state current when execute runs.
        addDisposable((deleteNoteApi.delete(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)));
    }
}
