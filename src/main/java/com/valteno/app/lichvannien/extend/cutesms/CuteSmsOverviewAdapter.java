/*
 * Shows each category name as one row, recycling row views through a holder stored in the view
 * tag. Row positions equal indices in the list, and the pager's click handler passes them on to
 * showDetail.
 */
package com.valteno.app.lichvannien.extend.cutesms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;

import java.util.List;

/**
 * Category list for the overview page. It shares the activity's categories by reference.
 */
public class CuteSmsOverviewAdapter extends ArrayAdapter<String> {

	private final CuteSmsActivity activity;
	private List<String> items;
	private int layoutRes;

	public CuteSmsOverviewAdapter(CuteSmsActivity context, int resource, List<String> objects) {
		super(context, resource, objects);
		this.activity = context;
		this.layoutRes = resource;
		this.items = objects;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list must exist before the ListView asks for its
		// count.
		return this.items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OverviewHolder holder = null;

		if (null == convertView) {
			convertView = activity.getLayoutInflater().inflate(layoutRes, parent, false);

			holder = new OverviewHolder();

			holder.title = convertView.findViewById(R.id.charge_mode_cute_sms_list_item_title);

			convertView.setTag(holder);

		} else {

			holder = (OverviewHolder) convertView.getTag();
		}

		// The empty-string prefix shows a null entry as "null".
		holder.title.setText("" + items.get(position));

		return convertView;
	}

	private class OverviewHolder {
		public TextView title;
	}
}
