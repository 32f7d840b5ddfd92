/*
 * Binds a HomeMenuItem into a grid tile with a title, an icon and a badge. The click listener is
 * given through setClickListener instead of the constructor and is attached to the holder on each
 * bind. A listener set after holders already exist therefore reaches them on their next bind.
 * getSpanSize returns 1, so each tile takes a single grid cell whatever the span count is.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class FeatureDelegate extends BaseItemAdapter<HomeMenuItem, FeatureDelegate.FeatureViewHolder> {
    /**
     * Null until setClickListener is called; bindItem passes on whatever value is current at that
     * moment, null included.
     */
    private ItemViewHolder.OnClickListener<HomeMenuItem> itemClickListener;

    static class FeatureViewHolder extends ItemViewHolder<HomeMenuItem> {
        private TextView titleView;
        private ImageView iconView;
        private TextView vipBadge;

        FeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_feature_tv_title);
            iconView = itemView.findViewById(R.id.item_feature_im_icon);
            vipBadge = itemView.findViewById(R.id.item_feature_tv_vip);
        }
    }

    public void setClickListener(ItemViewHolder.OnClickListener<HomeMenuItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected FeatureViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature, parent, false);
        return new FeatureViewHolder(view);
    }

    @Override
    protected void bindItem(FeatureViewHolder viewHolder, HomeMenuItem data, int position) {
        viewHolder.titleView.setText(data.rawTitle);
        // The badge is shown only when data.expanded is true.
        viewHolder.vipBadge.setVisibility(data.expanded ? View.VISIBLE : View.GONE);
        // data.iconRes is used as a drawable resource id and must name a valid drawable.
        viewHolder.iconView.setImageResource(data.iconRes);
        // Set on every bind, so a recycled holder picks up the current listener rather than one
        // from an earlier bind.
        viewHolder.setOnItemClickListener(itemClickListener);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof HomeMenuItem;
    }

    @Override
    public int getSpanSize(int spanCount) {
        return 1;
    }
}
