// Stand-in for Facebook Audience Network's NativeBannerAd, written from this app's calls: the banner
// native ad (see NativeAdBase), registered on a layout with its icon view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView) {
        register(view, null, iconView);
    }
}
