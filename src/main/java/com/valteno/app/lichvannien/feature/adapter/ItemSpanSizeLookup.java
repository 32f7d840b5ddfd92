package com.valteno.app.lichvannien.feature.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valteno.app.lichvannien.adapter.BaseItemAdapter;

class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final GroupedAdapter adapter;

	ItemSpanSizeLookup(GroupedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getSpanSize(int adapterPosition) {
		Object item = this.adapter.getItem(adapterPosition);
		BaseItemAdapter delegate = this.adapter.findDelegate(item);

		if (null != delegate) {
			// Delegates report their span through getSpanSize(spanCount). FeatureDelegate
			// returns 1, so each feature takes one grid cell.
			return delegate.getSpanSize(adapter.spanCount);
		}
		// An item with no matching delegate fills the whole row.
		return adapter.spanCount;
	}
}
