/*
 * Confirming the exit dialog dismisses it and then finishes the activity; cancelling only
 * dismisses it and leaves the activity open.
 */
package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.view.ConfirmDialog;

/**
 * Exit dialog handler
 */
class ExitDialogListener implements ConfirmDialog.Listener {

    final BaseActivity activity;

    ExitDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dismissDialog();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.dismissDialog();
    }
}
