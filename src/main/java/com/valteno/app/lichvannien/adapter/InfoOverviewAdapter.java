/*
 * Binds Setting items into an info row with a title, a description of capped length, an optional
 * chevron and an optional separator. Each bind sets every view, so a recycled row carries nothing
 * from its previous item.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.Setting;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * Display info
 */
public class InfoOverviewAdapter extends BaseItemAdapter<Setting, InfoOverviewAdapter.InfoOverviewViewHolder> {
    @Override
    protected InfoOverviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_overview, parent, false);
        return new InfoOverviewViewHolder(rootView);
    }

    @Override
    protected void bindItem(InfoOverviewViewHolder holder, Setting item, int position) {
        holder.title.setText(item.getName());
        // The item's count is the maximum number of description lines. For example, a count of 3
        // cuts a longer description to three lines.
        holder.content.setMaxLines(item.getCount());
        holder.content.setText(item.getDescription());
        // The chevron follows isSelected and the separator follows isVisible. A hidden view is set
        // to GONE, so it takes no space.
        holder.chevron.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.separator.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);

    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof Setting;
    }

    static class InfoOverviewViewHolder extends ItemViewHolder<Setting> {
        private TextView title;
        private TextView content;
        private View separator;
        private View chevron;

        InfoOverviewViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.item_info_overview_tv_title);
            content = itemView.findViewById(R.id.item_info_overview_tv_content);
            separator = itemView.findViewById(R.id.item_info_overview_separator);
            chevron = itemView.findViewById(R.id.item_info_overview_im_chevron);
        }
    }
}
