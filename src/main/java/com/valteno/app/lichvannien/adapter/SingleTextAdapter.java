/*
 * Binds ChoiceOption items as single text rows that show the option label in a fixed dark colour.
 * Selection changes only the alignment: selected options are centred horizontally and the others
 * are start-aligned.
 */
package com.valteno.app.lichvannien.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.ChoiceOption;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * Display single text
 */
public class SingleTextAdapter extends BaseItemAdapter<ChoiceOption, SingleTextAdapter.SingleTextViewHolder> {
    @Override
    protected SingleTextViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_text, parent, false);
        return new SingleTextViewHolder(rootView);
    }

    @Override
    protected void bindItem(SingleTextViewHolder holder, ChoiceOption item, int position) {
        holder.title.setText(item.getLabel());
        // CC as the alpha byte is 204 of 255, so the text is black at about 80 percent opacity.
        // The colour is the same for every item.
        holder.title.setTextColor(Color.parseColor("#CC000000"));
        // Gravity is set on every bind, so a recycled row never keeps the alignment of its
        // previous option.
        holder.title.setGravity(item.isSelected() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof ChoiceOption;
    }

    static class SingleTextViewHolder extends ItemViewHolder<ChoiceOption> {
        private TextView title;

        SingleTextViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_single_text_tv_title);
        }
    }
}
