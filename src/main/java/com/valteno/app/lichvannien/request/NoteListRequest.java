/*
 * Fetches note sync data for a Long parameter and passes the response's data field, unmapped, to
 * the callback. execute stores the parameter in params before subscribing, because
 * subscribeRequest reads params when it builds the call; calls made while loading are dropped.
 * Unlike the list requests, no response is kept after success.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.NoteSyncResponse;
import com.valteno.app.lichvannien.api.net.response2.DayInfoResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoteListRequest extends NetworkInteractor<DayInfoResponse, NoteSyncResponse, Long> {
    private final LVNApi.NoteList api;

    public NoteListRequest(@NonNull LVNApi.NoteList service) {
        api = service;
    }

    @Nullable
    @Override
    protected Class<DayInfoResponse> getResponseClass() {
        return DayInfoResponse.class;
    }

    @Override
    public void execute(Long param) {
        if (isLoading())
            return;

        // Must come before subscribeRequest, which sends params; a null param is passed on as it
        // is.
        params = param;
        setLoading(true);
        subscribeRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(DayInfoResponse response) {
        try {
            if (callback != null) {
                // Passes response.data through without mapping. Failures inside the callback go to
                // onError.
                callback.onSuccess(response.data);
            }
        } catch (Throwable t) {
            onError(t);
        }
    }

    private void subscribeRequest(@NonNull NetworkObserver networkObserver) {
        // Runs on the IO scheduler and delivers to the main thread; header and API key are read
        // fresh on each call.
        addDisposable(api.fetch(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(networkObserver));
    }
}
