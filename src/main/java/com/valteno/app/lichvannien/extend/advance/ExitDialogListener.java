package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.BaseActivity;

/**
 * {@link BaseActivity.ActionCallback} of {@link AdvanceActivity}: confirming
 * closes the dialog and retries the account deletion, cancelling only closes the dialog.
 */
class ExitDialogListener implements BaseActivity.ActionCallback {

    final AdvanceActivity activity;

    ExitDialogListener(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dismissDialog();
        activity.deleteAccount();
    }

    @Override
    public void onCancel() {
        activity.dismissDialog();
    }
}
