/*
 * Feeds a RecyclerView with HomeMenuItem tiles, each forced to a quarter of the available screen
 * width. The width is computed in the constructor and can be recomputed by updateColumnWidth when
 * the list has side padding. onBindViewHolder applies that stored width along with the title, icon
 * and badge. It also wires a tap that passes the bound item to whichever OnItemClickListener is
 * set when the tap happens.
 */
package com.valteno.app.lichvannien.extend.advance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;

import java.util.ArrayList;

/**
 * Adapter for Advance activity's main content
 */
public class FeatureRecyclerAdapter extends RecyclerView.Adapter<FeatureRecyclerAdapter.FeatureViewHolder> {

    private final ArrayList<HomeMenuItem> items;
    private final Context context;
    /**
     * Tile width in pixels, read by every later bind; both assignments divide the available width
     * by four.
     */
    private int columnWidth;

    public FeatureRecyclerAdapter(Context context, ArrayList<HomeMenuItem> items) {
        this.items = items;
        this.context = context;

        columnWidth = MyApplication.getScreenWidth() / 4; // 4 = column count
    }

    /**
     * Padding is in dp and counted on both sides, and negatives clamp to 0. If dpToPx(12) gives 36
     * on a 1080 px wide screen, the width becomes (1080 - 72) / 4 = 252. Nothing is notified here,
     * so only holders bound afterwards get the new width.
     */
    public void updateColumnWidth(float padding) {
        if (padding < 0) padding = 0;
        columnWidth = (MyApplication.getScreenWidth() - (MyApplication.dpToPx(padding) * 2)) / 4; // 4 = column count
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private OnItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_advance_feature, null);
        return new FeatureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        final HomeMenuItem item = items.get(position);

        holder.title.setText(item.rawTitle);
        // item.expanded drives the VIP badge, and item.iconRes is passed as the drawable resource
        // id.
        holder.vipBadge.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        holder.icon.setImageResource(item.iconRes);

        // Set on every bind because a recycled holder keeps the width of the row it showed before,
        // and columnWidth may have been recomputed since.
        holder.root.getLayoutParams().width = columnWidth;

        // Click listener
        holder.itemView.setOnClickListener(view -> {
            // The listener is read at tap time rather than at bind time, so one set after binding
            // still gets clicks; with none set the tap does nothing.
            OnItemClickListener listener = itemClickListener;
            if (listener != null) {
                listener.onClicked(item);
            }
        });
    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView icon;
        TextView title, vipBadge;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_advance_feature_root);
            icon = (ImageView) itemView.findViewById(R.id.item_advance_feature_im_icon);
            title = (TextView) itemView.findViewById(R.id.item_advance_feature_tv_title);
            vipBadge = (TextView) itemView.findViewById(R.id.item_advance_feature_tv_vip);
        }
    }

    public interface OnItemClickListener {
        void onClicked(HomeMenuItem item);
    }
}
