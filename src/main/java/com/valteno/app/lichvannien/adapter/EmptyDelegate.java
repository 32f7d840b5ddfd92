/*
 * Shows a ValueHolder as a blank spacer row whose height is the holder's value; isForItem sends
 * ValueHolder items here.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.ValueHolder;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class EmptyDelegate extends BaseItemAdapter<ValueHolder, EmptyDelegate.EmptyViewHolder> {
    static class EmptyViewHolder extends ItemViewHolder<ValueHolder> {
        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected EmptyViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return  new EmptyViewHolder(view);
    }

    @Override
    protected void bindItem(EmptyViewHolder viewHolder, ValueHolder data, int position) {
        // The value is written into the inflated layout params as a height in pixels, with no dp
        // conversion, and it changes only this row.
        viewHolder.itemView.getLayoutParams().height = data.getValue();
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof ValueHolder;
    }

}
