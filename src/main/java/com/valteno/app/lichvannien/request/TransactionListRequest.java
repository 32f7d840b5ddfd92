/*
 * Fetches the user's transaction list and hands it to the callback as Transaction objects. execute
 * sends one request at a time and drops calls made while loading; onSuccess stores the raw
 * response before calling back. getItems maps the stored data through a list mapper built on the
 * given TransactionMapper, making a new list on each call, and returns null before the first
 * success.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.TransactionRecord;
import com.valteno.app.lichvannien.api.net.response2.EventListResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.mapper2.TransactionMapper;
import com.valteno.app.lichvannien.extend.advance.banner.Transaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TransactionListRequest extends NetworkInteractor<EventListResponse, ArrayList<Transaction>, Void> {
    private final LVNApi.Transaction api;
    private final ListMapper<TransactionRecord, Transaction> mapper;

    private EventListResponse response;

    public TransactionListRequest(@NonNull LVNApi.Transaction service, @NonNull TransactionMapper mapper) {
        api = service;
        this.mapper = new ListMapper<>(mapper);
    }

    @Nullable
    @Override
    protected Class<EventListResponse> getResponseClass() {
        return EventListResponse.class;
    }

    public ArrayList<Transaction> getItems() {
        // The data is cast unchecked to a TransactionRecord list; a null data field maps to a null
        // list.
        return response == null ? null : mapper.map((ArrayList<TransactionRecord>) response.data);
    }

    @Override
    public void execute(Void params) {
        if (isLoading())
            return;

        // Make request
        setLoading(true);
        subscribeRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(EventListResponse response) {
        try {
            // Stored first so getItems() inside the callback maps this response. Errors from
            // mapping or from the callback go to onError.
            this.response = response;
            if (callback != null) {
                callback.onSuccess(getItems());
            }
        } catch (Throwable t) {
            onError(t);
        }
    }

    private void subscribeRequest(@NonNull NetworkObserver networkObserver) {
        // The request runs on the IO scheduler and results come back on the main thread through
        // the observer; the subscription is handed to addDisposable.
        addDisposable(api.get(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(networkObserver));
    }
}
