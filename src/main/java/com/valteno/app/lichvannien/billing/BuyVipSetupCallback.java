/*
 * Handles the purchase interactor's result for BuyVipActivity. On success it calls retryLoad,
 * dismisses any dialog and stores a newly shown UserInfoDialog in activity.dialog. reload also
 * calls retryLoad. Errors are printed and passed to handleApiError.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.request.VipPurchaseInteractor;
import com.valteno.app.lichvannien.extend.advance.view.UserInfoDialog;

class BuyVipSetupCallback implements InteractorCallback<Void, VipPurchaseInteractor.PurchaseParams> {

    final BuyVipActivity activity;

    BuyVipSetupCallback(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.retryLoad();
        // The dialog is dismissed before UserInfoDialog is shown and assigned to activity.dialog,
        // so the earlier dialog is closed before the field is overwritten.
        activity.dismissDialog();

        activity.dialog = UserInfoDialog.show(activity);
    }

    @Override
    public void execute(VipPurchaseInteractor.PurchaseParams result) {
    }

    @Override
    public void reload() {
        activity.retryLoad();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        activity.handleApiError(t);
    }

    @Override
    public void onComplete() {
    }
}
