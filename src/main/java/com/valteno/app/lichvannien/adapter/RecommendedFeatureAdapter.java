/*
 * Shows a MenuItem's feature list in a RecommendedFeatureViewLayout that is built in code rather
 * than inflated. Each bind sets the same fixed header and loads the item's items into that layout.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.extend.advance.view.RecommendedFeatureViewLayout;
import com.valteno.app.lichvannien.support.data.MenuItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class RecommendedFeatureAdapter extends BaseItemAdapter<MenuItem, RecommendedFeatureAdapter.RecommendedFeatureViewHolder> {
    @Override
    protected RecommendedFeatureViewHolder onCreateViewHolder(ViewGroup parent) {
        // The wrapper spans the parent's width, and its height wraps the feature layout's content.
        FrameLayout rootView = new FrameLayout(parent.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        RecommendedFeatureViewLayout featureViewLayout = new RecommendedFeatureViewLayout(parent.getContext());
        rootView.addView(featureViewLayout, layoutParams);

        RecommendedFeatureViewHolder holder = new RecommendedFeatureViewHolder(rootView);
        // The layout field is set here, after construction, so bindItem relies on holders being
        // made through this method.
        holder.layout = featureViewLayout;
        return holder;
    }

    @Override
    protected void bindItem(RecommendedFeatureViewHolder holder, MenuItem item, int position) {
        // The header title, the 0f value and the analytics action are the same for every item;
        // only the feature list changes between binds.
        holder.layout.bindHeader("DÀNH CHO BẠN", 0f, Action.RecommendedFeatureTuViOverView);
        holder.layout.loadFeatures(item.items);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof MenuItem;
    }

    static class RecommendedFeatureViewHolder extends ItemViewHolder<MenuItem> {
        private RecommendedFeatureViewLayout layout;

        RecommendedFeatureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
