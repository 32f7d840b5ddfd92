/*
 * Puts the detail fragment's native ad into its list as soon as the ad loads, by calling insertAd
 * with the fragment's loader. Load errors are ignored, so the list stays without an ad.
 */
package com.valteno.app.lichvannien.extend.dailyhoro.page;

import com.valteno.utils.ads.BaseAdLoader;

class DetailAdCallback implements BaseAdLoader.LoadListener {
    final HoroscopeDetailFragment fragment;

    DetailAdCallback(HoroscopeDetailFragment f) {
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
