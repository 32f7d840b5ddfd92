/*
 * Adapts the activity's handbook list to overview rows, one per entry, using each entry's content
 * field as the row label; a null list yields zero rows.
 */
package com.valteno.app.lichvannien.extend.tet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;

import java.util.List;

public class TetOverviewAdapter extends BaseAdapter {
	
	private TetActivity activity;
	private List<HandbookItem> items;
	
	public TetOverviewAdapter(TetActivity activity, List<HandbookItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup root) {
		LayoutInflater inflater = activity.getLayoutInflater();
		
		if (view == null)			
			view = inflater.inflate(R.layout.item_handbook_overview, root, false);
		
		TextView titleView = (TextView) view.findViewById(R.id.item_handbook_tv_title);
		titleView.setText(items.get(position).content);
		
		return view;	
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
