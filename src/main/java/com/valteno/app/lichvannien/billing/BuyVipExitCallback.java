/*
 * Dialog handler for BuyVipActivity. Confirm finishes the screen when skuDetailsList is null or
 * empty; otherwise it dismisses the dialog and calls showLoadError. Cancel does nothing.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.BaseActivity;

class BuyVipExitCallback implements BaseActivity.ActionCallback {

    final BuyVipActivity activity;

    BuyVipExitCallback(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.skuDetailsList == null || activity.skuDetailsList.isEmpty()) {
            activity.finish();
        } else {
            activity.dismissDialog();
            activity.showLoadError();
        }
    }

    @Override
    public void onCancel() {
    }
}
