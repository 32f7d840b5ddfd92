/*
 * Receives the VIP product list for BuyVipActivity, replaces the activity's skuDetailsList with
 * it, clears skuDetailsMap, and then branches on the activity's skuType. For "vip_purchase" the
 * whole list goes to queryPurchases. For "vip_zepoint" only matching products are turned into
 * SkuItem rows and passed to showSkuItems. Any other skuType stops once the list is stored. Errors
 * are printed, then passed to showLoadError and handleFetchError.
 */
package com.valteno.app.lichvannien.billing;

import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;
import com.valteno.app.lichvannien.support.data.SkuItem;

import java.util.ArrayList;
import java.util.List;

class BuyVipListCallback implements InteractorCallback<ArrayList<VipProduct>, Void> {

    final BuyVipActivity activity;

    BuyVipListCallback(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<VipProduct> result) {
        activity.showLoadError();
        activity.skuDetailsList.clear();
        activity.skuDetailsList.addAll(result);
        activity.skuDetailsMap.clear();

        if ("vip_purchase".equals(activity.skuType)) {
            activity.queryPurchases(result);
        } else if ("vip_zepoint".equals(activity.skuType)) {
            List<SkuItem> items = new ArrayList<>();
            for (VipProduct item : result) {
                // Null entries and products whose own type is not "vip_zepoint" are skipped, so
                // fewer rows can be shown than the stored list holds.
                if (item == null) {
                    continue;
                }
                if (!"vip_zepoint".equals(item.type)) {
                    continue;
                }

                // Each row is built with a null second argument, and the product's type is passed
                // as the last one.
                SkuItem sItem = new SkuItem(
                        item.title, null, item.currency, item.badge, item.thumbnail, item.type);
                items.add(sItem);
            }
            activity.showSkuItems(items);
        }
    }

    @Override
    public void execute(Void result) {
    }

    @Override
    public void reload() {
        activity.showLoadError();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        activity.showLoadError();
        activity.handleFetchError(t);
    }

    @Override
    public void onComplete() {
    }
}
