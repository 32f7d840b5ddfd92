/*
 * Dialog handler for a failed product-list load on VipActivity. Confirm finishes the screen when
 * no products are loaded; otherwise it dismisses the dialog and progress and keeps the current
 * list. Cancel does nothing.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.BaseActivity;

class VipExitCallback implements BaseActivity.ActionCallback {

    final VipActivity activity;

    VipExitCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.skuList == null || activity.skuList.isEmpty()) {
            activity.finish();
        } else {
            activity.dismissDialog();
            activity.hideProgress();
        }
    }

    @Override
    public void onCancel() {
    }
}
