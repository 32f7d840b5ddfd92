/*
 * Puts the list fragment's native ad into its list when the ad loads, by calling insertAd with the
 * fragment's loader. Load errors are ignored, so the list stays without an ad.
 */
package com.valteno.app.lichvannien.extend.dailyhoro.page;

import com.valteno.utils.ads.BaseAdLoader;

class ListAdCallback implements BaseAdLoader.LoadListener {
    final HoroscopeListFragment fragment;

    ListAdCallback(HoroscopeListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onLoaded(String id) {
        fragment.insertAd(fragment.adLoader);
    }

    @Override
    public void onError(Throwable e) {
        // yên lặng : chả làm gì cả.
    }
}
