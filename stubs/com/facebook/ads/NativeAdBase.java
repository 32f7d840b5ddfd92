// Stand-in for Facebook Audience Network's NativeAdBase, written from this app's calls: a placeholder
// native ad that loads at once on the main thread (see PlacementAd), gives plain texts, and once
// registered on views reports an impression, and a click when they are tapped.
package com.facebook.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NativeAdBase extends PlacementAd<NativeAdListener> {
    private final List<View> registeredViews = new ArrayList<>();

    NativeAdBase(String placementId) {
        super(placementId);
    }

    @Override
    void reportLoaded(NativeAdListener listener) {
        listener.onMediaDownloaded(this);
        listener.onAdLoaded(this);
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public String getAdvertiserName() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "Ad placeholder";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * Makes the given views open the ad: a tap on any of them reports a click. The media views show
     * a plain placeholder.
     */
    void register(View container, List<View> clickableViews, MediaView... mediaViews) {
        unregisterView();
        for (MediaView mediaView : mediaViews) {
            if (mediaView != null) {
                mediaView.showPlaceholder();
            }
        }
        List<View> views = clickableViews != null ? clickableViews : Collections.singletonList(container);
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (!destroyed && listener != null) {
                        listener.onAdClicked(this);
                    }
                });
                registeredViews.add(view);
            }
        }
        if (isAdLoaded() && listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        registeredViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}
