package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.BaseActivity;

/**
 * {@link com.valteno.app.lichvannien.BaseActivity.ActionCallback} of
 * {@link AdvanceActivity}: confirming closes the dialog and tries the
 * logout again.
 */
class RetryDialogListener implements BaseActivity.ActionCallback {

    final AdvanceActivity activity;

    RetryDialogListener(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dismissDialog();
        activity.logout();
    }

    @Override
    public void onCancel() {
        activity.dismissDialog();
    }
}
