/*
 * Relays a finished ad load back to the overview screen, which then adds the ad held in its
 * nativeAd field to the grid.
 */
package com.valteno.app.lichvannien.tuvi;

import com.valteno.utils.ads.BaseAdLoader;

class AdLoadListener implements BaseAdLoader.LoadListener {
    final TuviOverView overview;

    AdLoadListener(TuviOverView tuviOverView) {
        overview = tuviOverView;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onLoaded(String placementId) {
        overview.loadNativeAd(overview.nativeAd);
    }
}
