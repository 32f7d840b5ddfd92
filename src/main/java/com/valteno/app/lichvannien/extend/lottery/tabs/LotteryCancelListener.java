/*
 * Callback that the overview page hands to checkNetworkOrRetry: confirming dismisses the dialog
 * and calls requestLotteryData again, while cancelling only dismisses the dialog.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs;

import com.valteno.app.lichvannien.BaseActivity;

class LotteryCancelListener implements BaseActivity.ActionCallback {
    final LotteryOverviewFragment owner;
    
    LotteryCancelListener(LotteryOverviewFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public void onConfirm() {
        owner.activity.dismissDialog();
        owner.requestLotteryData();
    }
    
    @Override
    public void onCancel() {
        owner.activity.dismissDialog();
    }
}
