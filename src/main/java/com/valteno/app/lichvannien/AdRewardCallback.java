package com.valteno.app.lichvannien;

import com.valteno.utils.ads.BaseAdLoader;
import com.valteno.utils.ads.RewardedAdController;

/**
 * If the rewarded ad fails to load, this goes straight to onAdFailed, so the flow continues through
 * the interstitial path. When it loads, the ad is shown with the same callback.
 */
class AdRewardCallback implements BaseAdLoader.LoadListener {
    final BaseActivity activity;
    final BaseAdLoader.AdCallback callback;
    final RewardedAdController adHelper;

    AdRewardCallback(BaseActivity activity, BaseAdLoader.AdCallback callback, RewardedAdController adHelper) {
        this.activity = activity;
        this.callback = callback;
        this.adHelper = adHelper;
    }

    @Override
    public void onError(Throwable err) {
        // call callback directly
        callback.onAdFailed();
    }

    @Override
    public void onLoaded(String adUnitId) {
        adHelper.show(activity, callback);
    }
}
