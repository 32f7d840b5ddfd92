/*
 * Keeps its own copy of a list and forwards each RecyclerView ListUpdateCallback event to a
 * GroupedAdapter listener as the matching item-change call.
 */
package com.valteno.app.lichvannien.support.data;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListUpdateDispatcher<T> implements ListUpdateCallback {
    private final List<T> items = new ArrayList<>();
    /**
     * While this is null, every callback below is dropped without effect.
     */
    private GroupedAdapter listener;

    /**
     * Copies the given items into the internal list, so later changes to the caller's list are not
     * seen here; a null argument leaves the list empty.
     */
    public ListUpdateDispatcher(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int size() {
        return items.size();
    }

    @Override
    public void onChanged(int position, int count, @Nullable Object payload) {
        if (listener != null) {
            listener.onItemRangeChanged(position, count);
        }
    }

    @Override
    public void onInserted(int position, int count){
        if (listener != null) {
            listener.onItemInserted(position, count);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        if (listener != null) {
            listener.onItemRangeRemoved(position, count);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to size() - 1.
     */
    public T get(int position) {
        return items.get(position);
    }
}
