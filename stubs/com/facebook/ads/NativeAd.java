// Stand-in for Facebook Audience Network's NativeAd, written from this app's calls: the full native ad
// (see NativeAdBase), registered on a layout with its media and icon views.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView) {
        register(view, null, mediaView, iconView);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        register(view, clickableViews, mediaView, iconView);
    }
}
