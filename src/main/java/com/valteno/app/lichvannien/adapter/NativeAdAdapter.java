/*
 * Shows a native ad inside a list row, taking the ad from an InterstitialState item. Binding uses
 * an AdMob ad when one is present. Otherwise it places a loaded, still-valid Facebook ad in a
 * newly built NativeAdViewLayout, and with neither it hides the row's container. The item's
 * position is passed to whichever ad binder runs.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.InterstitialState;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;
import com.valteno.utils.ads.view.AdmobNativeAdBinder;
import com.valteno.utils.ads.view.NativeAdViewLayout;

/**
 * Handle Native Ads
 */
public class NativeAdAdapter extends BaseItemAdapter<InterstitialState, NativeAdAdapter.NativeAdViewHolder> {
    @Override
    protected NativeAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support_native_ad, parent, false);
        return new NativeAdViewHolder(rootView);
    }

    @Override
    protected void bindItem(NativeAdViewHolder holder, InterstitialState item, int position) {
        holder.bindAd(item);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof InterstitialState;
    }


    static class NativeAdViewHolder extends ItemViewHolder<InterstitialState> {
        public final FrameLayout container;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.item_support_native_ad_container);
        }

        /**
         * An AdMob ad takes precedence. A Facebook ad is used only when it is loaded and not
         * invalidated. With neither, the container is cleared and hidden.
         */
        public void bindAd(com.valteno.app.lichvannien.support.data.InterstitialState item) {
            NativeAd nativeAd = item.ad.getAdMobNativeAd();
            com.facebook.ads.NativeAd nativeFbAd = item.ad.getFacebookNativeAd();

            // Any Throwable thrown while binding the ad is caught and its stack trace printed, so
            // a failing ad does not propagate out of the list's bind call.
            try {
                if (nativeAd != null) {
                    container.setVisibility(View.VISIBLE);
                    AdmobNativeAdBinder.bindAdmobAdWithStyle(itemView.getContext(), nativeAd, container, item.position);
                } else if (nativeFbAd != null && nativeFbAd.isAdLoaded() && !nativeFbAd.isAdInvalidated()) {
                    // A new ad layout is built on every bind. The container is emptied first, so
                    // rebinding a recycled holder replaces the old ad view instead of stacking a
                    // second one.
                    NativeAdViewLayout adViewLayout = new NativeAdViewLayout(itemView.getContext());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    container.addView(adViewLayout, layoutParams);
                    adViewLayout.showAd(nativeFbAd, item.position);
                } else {
                    // With no usable ad, the container loses its child views and is set to GONE,
                    // so it takes no space in the row.
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
