/*
 * List delegate for BannerState rows. isForItem claims them, onCreateViewHolder inflates a row
 * holding an empty frame, and bindItem asks the row's banner to draw itself into that frame,
 * passing the row's stored position as the style argument.
 */
package com.valteno.app.lichvannien.feature.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adapter.BaseItemAdapter;
import com.valteno.app.lichvannien.support.data.BannerState;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * Shows the native ad of a BannerState row in a list.
 */
public class NativeAdDelegate extends BaseItemAdapter<BannerState, NativeAdDelegate.NativeAdViewHolder> {

    @Override
    protected NativeAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support_native_ad, parent, false);
        return new NativeAdViewHolder(rootView);
    }

    @Override
    protected void bindItem(NativeAdViewHolder holder, BannerState item, int position) {
        // A row whose banner is null draws nothing into the frame.
        if (item.banner != null) {
            item.banner.showWithStyle(holder.container, item.position);
        }
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof BannerState;
    }

    /**
     * Looks up the ad frame once per inflated row, so binding does not search the layout again.
     */
    static class NativeAdViewHolder extends ItemViewHolder<BannerState> {
        final FrameLayout container;

        NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_support_native_ad_container);
        }
    }
}
