/*
 * Dialog handler for a failed point purchase on VipActivity. Confirm dismisses the dialog, hides
 * progress and resubmits activity.selectedSku if one is stored. Cancel hides progress and clears
 * the selection without dismissing.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.BaseActivity;

class VipDialogCallback implements BaseActivity.ActionCallback {

    final VipActivity activity;

    VipDialogCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dismissDialog();
        activity.hideLoadingState();

        if (activity.selectedSku != null) {
            activity.purchaseSku(activity.selectedSku);
        }
    }

    @Override
    public void onCancel() {
        activity.hideLoadingState();
        activity.selectedSku = null;
    }
}
