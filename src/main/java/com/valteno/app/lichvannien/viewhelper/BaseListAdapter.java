/*
 * getItemViewType marks the spacer rows with negative types, onCreateViewHolder builds a bare view
 * 8 dp high for them, and onBindViewHolder skips them, so the subclass hooks see only item rows,
 * each position shifted back by the header.
 */
package com.valteno.app.lichvannien.viewhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items, with an optional empty header row before them and footer row after
 * them (spacing at the list's ends). Subclasses create and bind the item rows, and get item
 * positions (0 is the first item, whatever the header).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative, so they stay apart from the 0 that getItemViewType gives every item row.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    protected List<T> items;
    protected boolean headerEnabled = true;
    protected boolean footerEnabled = true;

    public BaseListAdapter(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Example: 3 items with header and footer give 5 rows, with the header at 0, items at 1 to
        // 3 and the footer at 4; with no items there are still 2 rows.
        return items.size() + (headerEnabled ? 1 : 0) + (footerEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerEnabled && position == 0) {
            return TYPE_HEADER;
        }
        if (footerEnabled && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View space = new View(parent.getContext());
            // 8 dp converted to pixels, e.g. 16 px at density 2.
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (8 * parent.getResources().getDisplayMetrics().density)));
            return new RecyclerView.ViewHolder(space) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        // With the header on, adapter position 1 binds item 0.
        onBindItemViewHolder(holder, headerEnabled ? position - 1 : position);
    }
}
