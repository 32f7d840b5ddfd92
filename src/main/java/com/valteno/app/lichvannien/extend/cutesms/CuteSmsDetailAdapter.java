/*
 * ListView adapter for the messages of one category. Each row shows the text and three buttons
 * that send it by SMS, copy it or share it through the activity. The list starts null, which
 * counts as empty. setItems swaps the list and clearItems empties it in place; both first scroll
 * the ListView given to setListView back to the top.
 */
package com.valteno.app.lichvannien.extend.cutesms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;

import java.util.List;

public class CuteSmsDetailAdapter extends ArrayAdapter<String> {

	private final CuteSmsActivity activity;
	/**
	 * getCount and getView read this field, not ArrayAdapter's own list, which is why replacing it
	 * here changes what is shown.
	 */
	private List<String> items;
	private int layoutRes;

	private ListView listView;

	public CuteSmsDetailAdapter(CuteSmsActivity context, int resource, List<String> objects) {
		super(context, resource, objects);
		this.activity = context;
		this.layoutRes = resource;
		this.items = objects;
	}

	@Override
	public int getCount() {
		return (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DetailHolder holder = null;

		// New rows cache their views in a holder kept as the row's tag, and recycled rows reuse
		// that holder.
		if (null == convertView) {

			convertView = activity.getLayoutInflater().inflate(layoutRes,
					parent, false);

			holder = new DetailHolder();

			holder.title = convertView
					.findViewById(R.id.charge_mode_cute_sms_detail_item_title);

			holder.bubbleView = convertView
					.findViewById(R.id.charge_mode_cute_sms_detail_item_bubble_chat);

			holder.facebookView = convertView
					.findViewById(R.id.charge_mode_cute_sms_detail_item_fb);

			holder.copyView = convertView
					.findViewById(R.id.charge_mode_cute_sms_detail_item_copy);

			convertView.setTag(holder);

		} else {
			holder = (DetailHolder) convertView.getTag();
		}

		// Binding again replaces the click listeners, so a recycled row acts on its new text.
		holder.bind(items.get(position));

		return convertView;
	}

	private class DetailHolder {
		public TextView title;
		public View bubbleView;
		public View facebookView;
		public View copyView;

		public void bind(final String text) {

			title.setText("" + text);

			bubbleView.setOnClickListener(v -> activity.sendSms("" + text));

			copyView.setOnClickListener(v -> activity.copySms(text));

			facebookView.setOnClickListener(v -> activity.shareSms(text, title));
		}
	}

	public void setItems(List<String> items) {

		// Scroll back to the top before swapping the data
		if (null != this.listView && this.getCount() > 0) {
			this.listView.setSelection(0);
			this.listView.smoothScrollToPosition(0);
		}

		this.items = items;
		this.notifyDataSetChanged();
	}

	public void clearItems() {

		// Scroll back to the top before clearing the data
		if (null != this.listView && this.getCount() > 0) {
			this.listView.setSelection(0);
			this.listView.smoothScrollToPosition(0);
		}

		if (null != this.items) {
			// Empties the list object itself, so any other holder of that list sees it emptied
			// too.
			this.items.clear();
		}

		this.notifyDataSetChanged();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
