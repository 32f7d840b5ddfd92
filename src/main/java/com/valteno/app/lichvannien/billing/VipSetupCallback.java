/*
 * Handles the point-purchase result for VipActivity. On success it hides progress, rereads the
 * profile into the header, dismisses any dialog and shows UserInfoDialog, keeping it in
 * activity.dialog. Errors are printed and routed to handlePurchaseError, which can offer to
 * resubmit selectedSku.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.request.VipPurchaseInteractor;
import com.valteno.app.lichvannien.extend.advance.view.UserInfoDialog;

class VipSetupCallback implements InteractorCallback<Void, VipPurchaseInteractor.PurchaseParams> {

    final VipActivity activity;

    VipSetupCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.hideLoadingState();
        activity.refreshUserInfo();
        activity.dismissDialog();

        activity.dialog = UserInfoDialog.show(activity);
    }

    @Override
    public void execute(VipPurchaseInteractor.PurchaseParams result) {

    }

    @Override
    public void reload() {
        // reload only hides progress; selectedSku is kept as it is.
        activity.hideLoadingState();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        activity.handlePurchaseError(t);
    }

    @Override
    public void onComplete() {
    }
}
