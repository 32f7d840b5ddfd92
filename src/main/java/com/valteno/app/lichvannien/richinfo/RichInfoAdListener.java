/*
 * Relays ad loading results to the detail screen: a finished load binds the activity's current
 * nativeAd into its content, and load errors are ignored.
 */
package com.valteno.app.lichvannien.richinfo;

import com.valteno.utils.ads.BaseAdLoader;

class RichInfoAdListener implements BaseAdLoader.LoadListener {
    final RichInfoDetailActivity activity;

    RichInfoAdListener(RichInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String src) {
        activity.bindContent(activity.nativeAd);
    }

    @Override
    public void onError(Throwable e) {

    }
}
