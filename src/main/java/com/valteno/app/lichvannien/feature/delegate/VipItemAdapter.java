/*
 * List delegate for IconMenuItem rows shown as VIP feature cards. The constructor hands the click
 * listener to BaseItemAdapter, onCreateViewHolder inflates item_vip_feature, and bindItem copies
 * the item's icon resource, title and description into the holder's three views.
 */
package com.valteno.app.lichvannien.feature.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adapter.BaseItemAdapter;
import com.valteno.app.lichvannien.support.data.IconMenuItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * A VIP feature card across the whole grid row: icon, title and description. A tap goes to the
 * listener given here.
 */
public class VipItemAdapter extends BaseItemAdapter<IconMenuItem, VipItemAdapter.VipItemViewHolder> {

    /**
     * This class only passes the listener up and attaches it to no view itself.
     */
    public VipItemAdapter(ItemViewHolder.OnClickListener<IconMenuItem> clickListener) {
        super(clickListener);
    }

    @Override
    protected VipItemViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_feature, parent, false);
        return new VipItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(VipItemViewHolder holder, IconMenuItem item, int position) {
        // iconRes goes straight to setImageResource, so it must be a valid drawable resource id.
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
    }

    /**
     * Matches by type alone; no field of the item is checked.
     */
    @Override
    public boolean isForItem(Object item) {
        return item instanceof IconMenuItem;
    }

    static class VipItemViewHolder extends ItemViewHolder<IconMenuItem> {
        private ImageView icon;
        private TextView title;
        private TextView description;

        /**
         * Finds the three views once per inflated row, so bindItem only has to set their contents.
         */
        VipItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_vip_feature_im_icon);
            title = itemView.findViewById(R.id.item_vip_feature_tv_title);
            description = itemView.findViewById(R.id.item_vip_feature_tv_description);
        }
    }
}
