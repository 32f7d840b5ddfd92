/*
 * Handles the product-list result for VipActivity. On success it hides progress, refills skuList
 * in place and hands that same list to the adapter. On error it prints the trace, hides progress
 * and lets handleSkuLoadError choose the dialog. reload only hides progress.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;

import java.util.ArrayList;

class VipListCallback implements InteractorCallback<ArrayList<VipProduct>, Void> {

    final VipActivity activity;

    VipListCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<VipProduct> result) {
        activity.hideProgress();
        // The list object is cleared and refilled rather than replaced, so the field keeps
        // pointing at the same list the adapter receives.
        activity.skuList.clear();
        activity.skuList.addAll(result);
        activity.skuAdapter.setItems(activity.skuList);
    }

    @Override
    public void execute(Void result) {
    }

    @Override
    public void reload() {
        activity.hideProgress();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        activity.hideProgress();
        activity.handleSkuLoadError(t);
    }

    @Override
    public void onComplete() {
    }
}
