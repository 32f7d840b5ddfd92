// Stand-in for Google Mobile Ads' NativeAd, written from this app's calls: a placeholder ad with a
// headline, body and call to action, no icon, advertiser or rating; taps on its views report a click
// until it is destroyed.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final Runnable onClick;
    private final MediaContent mediaContent = new MediaContent();
    private boolean destroyed;

    public NativeAd(Runnable onClick) {
        this.onClick = onClick;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Ad placeholder";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }

    void click() {
        if (!destroyed && onClick != null) {
            onClick.run();
        }
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
