/*
 * Load callback for the lot page's banner. Once an ad loads, it asks the owning BoiQueActivity,
 * reached through the pager adapter, to show the floating banner in the given container with false
 * and null arguments. Load errors are ignored.
 */
package com.valteno.app.lichvannien.extend.boique;

import android.widget.FrameLayout;

import com.valteno.utils.ads.BaseAdLoader;

class BannerAdListener implements BaseAdLoader.LoadListener {
    final LotPagerAdapter adapter;
    final FrameLayout container;

    BannerAdListener(LotPagerAdapter adapter, FrameLayout container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onLoaded(String str) {
        this.adapter.activity.showFloatBannerAdOrClose(false, this.container, null);
    }

    @Override
    public void onError(Throwable th) {
    }
}
