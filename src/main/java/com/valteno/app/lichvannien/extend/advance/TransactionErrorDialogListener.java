/*
 * Handles confirming the error dialog shown for an LVNException during the transaction load. If
 * transactions are already listed, it closes the dialog and hides the HUD so the list stays
 * usable; otherwise it finishes the activity. Cancel does nothing.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.BaseActivity;

/**
 * {@link BaseActivity.ActionCallback} used to handle the failure of
 * {@link TransactionLoadCallback}.
 */
class TransactionErrorDialogListener implements BaseActivity.ActionCallback {

    final TransactionActivity activity;

    TransactionErrorDialogListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if ((activity.transactions != null && !activity.transactions.isEmpty())) {
            activity.dismissDialog();
            activity.hideLoading();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {

    }
}
