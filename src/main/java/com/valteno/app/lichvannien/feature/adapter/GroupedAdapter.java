/*
 * Joins several ListUpdateDispatcher sections into one flat RecyclerView list and sends each row
 * to the first registered BaseItemAdapter whose isForItem accepts its item. A flat position is
 * resolved by walking the sections in order and subtracting each one's size. The view type is the
 * matching delegate's index in the delegate list, so delegates have to be added before rows are
 * shown and kept in the same order afterwards. The on* methods pass section changes on as
 * RecyclerView notifications. ItemSpanSizeLookup reads spanCount and findDelegate to size grid
 * cells.
 */
package com.valteno.app.lichvannien.feature.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.adapter.BaseItemAdapter;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupedAdapter extends RecyclerView.Adapter<ItemViewHolder> {
	private final List<ListUpdateDispatcher> sections = new ArrayList<>();
	private final List<BaseItemAdapter> delegates = new ArrayList<>();

	/**
	 * The lookup reads this value rather than the layout manager's, so setSpanCount has to be
	 * given the same count as the grid.
	 */
	protected int spanCount = 1;
	/**
	 * Built around this adapter, so the lookup always reads the current sections, delegates and
	 * spanCount.
	 */
	protected GridLayoutManager.SpanSizeLookup spanSizeLookup = new ItemSpanSizeLookup(this);

	// maps a flat adapter position onto the section that holds it
	final Object getItem(int adapterPosition) {
		int current = adapterPosition;
		for (ListUpdateDispatcher listDataAdapter : this.sections) {
			// Example: with sections of sizes 3 and 2, position 4 is not below 3, so it becomes 4
			// - 3 = 1 and returns item 1 of the second section.
			if (current < listDataAdapter.size()) {
				return listDataAdapter.get(current);
			}
			current -= listDataAdapter.size();
		}
		// A position past every section throws, except when the whole list is empty, in which case
		// null is returned.
		if (getItemCount() != 0) {
			throw new IllegalArgumentException("Not found data for adapterPosition: " + adapterPosition + " with itemCount: " + getItemCount());
		}
		return null;
	}

	public void onItemInserted(int position, int count) {
		notifyItemRangeInserted(position, count);
	}

	public void onItemMoved(int fromPosition, int toPosition) {
		notifyItemMoved(fromPosition, toPosition);
	}

	public void onItemRangeRemoved(int positionStart, int count) {
		notifyItemRangeRemoved(positionStart, count);
	}

	public final int getItemCount() {
		int count = 0;
		for (ListUpdateDispatcher listDataAdapter : this.sections) {
			count += listDataAdapter.size();
		}
		return count;
	}

	/**
	 * The view type is the index of the first delegate that accepts the item; onCreateViewHolder
	 * uses the same index to pick the delegate.
	 */
	public int getItemViewType(int position) {
		Object item = getItem(position);
		for (int i = 0; i < this.delegates.size(); i++) {
			if (this.delegates.get(i).isForItem(item)) {
				return i;
			}
		}
		// With no matching delegate, the type from the base class, 0, is returned.
		return super.getItemViewType(position);
	}

	private BaseItemAdapter getDelegate(int viewType) {
		return this.delegates.get(viewType);
	}

	@NonNull
	@Override
	public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return getDelegate(viewType).createViewHolder(parent);
	}

	public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
		return this.spanSizeLookup;
	}

	public void setSpanCount(int spanCount) {
		this.spanCount = spanCount;
	}

	@Override
	public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
		Object item = getItem(position);
		BaseItemAdapter delegate = findDelegate(item);
		if (delegate != null) {
			delegate.onBindViewHolder(holder, item, position);
		}
	}

	/**
	 * Binds that carry payloads for partial updates reach the delegate the same way; a row whose
	 * item has no delegate is left unbound.
	 */
	public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
		Object item = getItem(position);
		BaseItemAdapter delegate = findDelegate(item);
		if (delegate != null) {
			delegate.onBindViewHolder(holder, item, position, payloads);
		}
	}

	public void onItemRangeChanged(int adapterPosition, int itemCount) {
		notifyItemRangeChanged(adapterPosition, itemCount);
	}

	/**
	 * A null section, or one already added, is ignored. A position at or past the end appends, and
	 * a negative one inserts at the front. No change notification is sent.
	 */
	public void addSectionAt(int position, ListUpdateDispatcher dataAdapter) {
		synchronized (this.sections) {
			if (dataAdapter != null) {
				if (!this.sections.contains(dataAdapter)) {
					if (position >= this.sections.size()) {
						this.sections.add(dataAdapter);
					} else if (position < 0) {
						this.sections.add(0, dataAdapter);
					} else {
						this.sections.add(position, dataAdapter);
					}
				}
			}
		}
	}

	public void addSection(ListUpdateDispatcher dataAdapter) {
		synchronized (this.sections) {
			if (dataAdapter != null) {
				if (!this.sections.contains(dataAdapter)) {
					this.sections.add(dataAdapter);
				}
			}
		}
	}

	/**
	 * Replaces every section, and a null list leaves none. The list's elements are copied in, not
	 * the list object itself.
	 */
	public void setSections(List<ListUpdateDispatcher> dataAdapters) {
		synchronized (this.sections) {
			this.sections.clear();
			if (dataAdapters != null) {
				this.sections.addAll(dataAdapters);
			}
		}
	}

	BaseItemAdapter findDelegate(Object item) {
		for (BaseItemAdapter itemAdapter : this.delegates) {
			if (itemAdapter.isForItem(item)) {
				return itemAdapter;
			}
		}
		return null;
	}

	public void addDelegate(BaseItemAdapter delegate) {
		// Null and duplicate delegates are ignored. The order in which delegates are added is
		// their match priority, because findDelegate and getItemViewType both take the first
		// match.
		if (null != delegate && !this.delegates.contains(delegate)) {
			this.delegates.add(delegate);
		}
	}
}
