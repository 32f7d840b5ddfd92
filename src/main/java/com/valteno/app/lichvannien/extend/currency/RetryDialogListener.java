/*
 * Dialog callback for the network check in CurrencyActivity.loadData: confirm dismisses the dialog
 * and retries loading, and cancel only dismisses it.
 */
package com.valteno.app.lichvannien.extend.currency;

import com.valteno.app.lichvannien.BaseActivity;

class RetryDialogListener implements BaseActivity.ActionCallback {

	final CurrencyActivity activity;

	RetryDialogListener(CurrencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		this.activity.dismissDialog();
		this.activity.loadData();
	}

	@Override
	public void onCancel() {
		this.activity.dismissDialog();
	}
}
