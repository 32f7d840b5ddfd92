/*
 * Binds a LabelFlag into a section header that shows its label, with a separator line shown only
 * when isEnabled is true; isForItem sends LabelFlag items here.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.LabelFlag;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class SectionTitleDelegate extends BaseItemAdapter<LabelFlag, SectionTitleDelegate.SectionTitleViewHolder> {

    static class SectionTitleViewHolder extends ItemViewHolder<LabelFlag> {
        private TextView titleView;
        private View separator;

        SectionTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_feature_section_title_tv_text);
            separator = itemView.findViewById(R.id.item_feature_section_title_separator);
        }
    }

    @Override
    protected SectionTitleViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature_section_title, parent, false);
        return new SectionTitleViewHolder(view);
    }

    @Override
    protected void bindItem(SectionTitleViewHolder viewHolder, LabelFlag data, int position) {
        viewHolder.titleView.setText(data.getLabel());
        // Both visibility states are set on every bind, so a recycled header never keeps the
        // separator state of the label it showed before.
        viewHolder.separator.setVisibility(data.isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof LabelFlag;
    }
}
