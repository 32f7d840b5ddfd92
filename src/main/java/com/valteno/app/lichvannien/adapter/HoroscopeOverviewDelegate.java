/*
 * Binds a HoroscopeItem into an overview row that shows a title and a description, hiding either
 * one when it is empty. onCreateViewHolder inflates the row and caches its two text views,
 * bindItem fills them, and isForItem sends HoroscopeItem items here.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.HoroscopeItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class HoroscopeOverviewDelegate extends BaseItemAdapter<HoroscopeItem, HoroscopeOverviewDelegate.HoroscopeOverviewViewHolder> {

    static final class HoroscopeOverviewViewHolder extends ItemViewHolder<HoroscopeItem> {
        TextView titleView;
        TextView textView;

        public HoroscopeOverviewViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_daily_horoscope_overview_tv_title);
            textView = itemView.findViewById(R.id.item_daily_horoscope_overview_tv_text);
        }
    }

    /**
     * The click listener is handed to BaseItemAdapter; this class does not use it itself.
     */
    public HoroscopeOverviewDelegate(ItemViewHolder.OnClickListener<HoroscopeItem> onClickListener) {
        super(onClickListener);
    }

    @Override
    protected HoroscopeOverviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_horoscope_overview, parent, false);
        return new HoroscopeOverviewViewHolder(view);
    }

    @Override
    protected void bindItem(HoroscopeOverviewViewHolder viewHolder, HoroscopeItem data, int position) {
        // StringUtils.isEmpty decides visibility. A hidden view keeps its old text, but it is not
        // shown.
        if (StringUtils.isEmpty(data.title)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(data.title);
        }

        // The description follows the same rule independently, so a row can show a title alone, a
        // description alone, both, or neither.
        if (StringUtils.isEmpty(data.description)) {
            viewHolder.textView.setVisibility(View.GONE);
        } else {
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.textView.setText(data.description);
        }
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof HoroscopeItem;
    }
}
