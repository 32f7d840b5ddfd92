// Stand-in for Google Mobile Ads' NativeAdView, written from this app's calls: it holds the asset views
// the app assigns, and once given its ad, a tap on any of them reports the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private View starRatingView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Here the ad is only wired to taps: each asset view set before this call gets a listener that
     * clicks the ad, and a null ad clears them, while Google Mobile Ads also tracks the ad's
     * impressions.
     */
    public void setNativeAd(NativeAd nativeAd) {
        View.OnClickListener click = nativeAd == null ? null : v -> nativeAd.click();
        for (View view : new View[]{mediaView, headlineView, bodyView, callToActionView, iconView, advertiserView, starRatingView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View advertiserView) {
        this.advertiserView = advertiserView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }
}
