/*
 * Defines one row type for a list that mixes several item types. A host asks isForItem to pick the
 * delegate for an item, then calls createViewHolder, which builds the holder through
 * onCreateViewHolder and runs the onHolderCreated hook on it. Later it calls onBindViewHolder,
 * which binds the common holder state and click listener before handing off to the subclass
 * bindItem. getSpanSize lets a row choose its grid width.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.ViewGroup;

import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

import java.util.List;

public abstract class BaseItemAdapter<T,VH extends ItemViewHolder<T>> {
    /**
     * Null when the no-argument constructor is used, and it is still handed to each holder on
     * bind.
     */
    private ItemViewHolder.OnClickListener<T> clickListener;

    public BaseItemAdapter() {
    }

    public BaseItemAdapter(ItemViewHolder.OnClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Hook run on each new holder right after onCreateViewHolder; it is empty by default.
     */
    public void onHolderCreated(VH holder) {

    }

    public abstract boolean isForItem(Object item);

    /**
     * Payloads are ignored by default, so a partial update rebinds the whole row unless a subclass
     * overrides this.
     */
    protected void bindItem(VH holder, T item, int position, List<Object> payloads) {
        bindItem(holder,item,position);
    }

    protected abstract void bindItem(VH holder, T item, int position);

    protected abstract VH onCreateViewHolder(ViewGroup parent);

    public void onBindViewHolder(VH holder, T item, int position) {
        if (holder != null) {
            holder.bind(item, position);

            // Set default click event for the holder view
            holder.setOnItemClickListener(clickListener);
        }

        bindItem(holder, item, position);
    }

    public void onBindViewHolder(VH holder, T item, int position, List<Object> payloads) {
        if (holder != null) {
            holder.bind(item, position);

            // Set default click event for the holder view
            holder.setOnItemClickListener(clickListener);
        }

        bindItem(holder, item, position, payloads);
    }

    /**
     * Returns spanCount, so the item fills the whole row unless this is overridden.
     */
    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    public VH createViewHolder(ViewGroup parent)  {
        VH holder = onCreateViewHolder(parent);
        onHolderCreated(holder);
        return holder;
    }
}
