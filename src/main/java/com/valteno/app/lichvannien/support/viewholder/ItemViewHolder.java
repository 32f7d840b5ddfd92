/*
 * A RecyclerView view holder that remembers the item and position last passed to bind, and
 * forwards taps on its root view to an optional typed listener, handing back both the holder and
 * that item.
 */
package com.valteno.app.lichvannien.support.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Stays RecyclerView.NO_POSITION until bind is first called.
     */
    private int mPosition = RecyclerView.NO_POSITION;
    protected T item;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public T getItem() {
        return item;
    }

    public int getBoundPosition() {
        return this.mPosition;
    }

    private OnClickListener<T> clickListener;

    public interface OnClickListener<T> {
        void onClick(ItemViewHolder viewHolder, T item);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onClick(this, item);
        }
    }

    public void bind(T item, int position) {
        this.item = item;
        this.mPosition = position;
    }

    /**
     * The holder registers itself as the view's click handler only while a listener is set;
     * passing null detaches it so taps are no longer handled at all.
     */
    public void setOnItemClickListener(@Nullable OnClickListener<T> listener) {
        this.clickListener = listener;
        if (this.clickListener != null) {
            itemView.setOnClickListener(this);
        } else {
            itemView.setOnClickListener(null);
        }
    }
}
