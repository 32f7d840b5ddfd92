/*
 * Dialog handler for BuyVipActivity: confirm dismisses the dialog and then calls retryLoad, while
 * cancel calls retryLoad without dismissing.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.BaseActivity;

class BuyVipDialogCallback implements BaseActivity.ActionCallback {

    final BuyVipActivity activity;

    BuyVipDialogCallback(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dismissDialog();
        activity.retryLoad();
    }

    @Override
    public void onCancel() {
        activity.retryLoad();
    }
}
