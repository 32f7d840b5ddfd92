/*
 * Once the ad loader reports success, shows the month screen's floating banner, whose action loads
 * an ad for the month click action. Load errors are ignored.
 */
package com.valteno.app.lichvannien.calendar;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.utils.ads.BaseAdLoader;

class MonthActivityAdListener implements BaseAdLoader.LoadListener {
    final MonthActivity activity;

    MonthActivityAdListener(MonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String s) {
        activity.showFloatBannerAd(() -> activity.loadAdForAction(Action.NativeAdClicked_Month));
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
