/*
 * Binds FilterOption items as section header rows that show the option name. The enabled flag
 * chooses the alignment: centred horizontally when enabled and start-aligned otherwise. Alignment
 * is set on every bind, so a recycled header does not keep an old alignment.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.FilterOption;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * Section header
 */
public class SectionHeaderAdapter extends BaseItemAdapter<FilterOption, SectionHeaderAdapter.SectionHeaderViewHolder> {
    @Override
    protected SectionHeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent with attach set to false, so its layout params
        // resolve while the list itself adds the row.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_header, parent, false);
        return new SectionHeaderViewHolder(rootView);
    }

    @Override
    protected void bindItem(SectionHeaderViewHolder holder, FilterOption item, int position) {
        holder.title.setText(item.getName());
        holder.title.setGravity(item.isEnabled() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof FilterOption;
    }

    static class SectionHeaderViewHolder extends ItemViewHolder<FilterOption> {
        private TextView title;

        SectionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_section_header_tv_title);
        }
    }
}
