/*
 * Feeds the transaction request into TransactionActivity. execute shows the HUD when the request
 * starts. Success hides it, copies the results into the activity's list and notifies the adapter.
 * Errors go to handleError, and onComplete and reload do nothing.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.extend.advance.banner.Transaction;
import com.valteno.app.lichvannien.callback.InteractorCallback;

import java.util.ArrayList;

/**
 * {@link InteractorCallback} used as a callback for
 * {@link com.valteno.app.lichvannien.request.TransactionListRequest}.
 */
class TransactionLoadCallback implements InteractorCallback<ArrayList<Transaction>, Void> {

    final TransactionActivity activity;

    TransactionLoadCallback(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Void val) {
        activity.showProgress();
    }

    @Override
    public void onSuccess(ArrayList<Transaction> val) {
        activity.hideLoading();
        // Clearing and refilling keeps the same list object the adapter was built with, so
        // notifyDataSetChanged shows the new rows.
        activity.transactions.clear();
        activity.transactions.addAll(val);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void reload() {

    }
}
