/*
 * Builds the two fixed pages of CuteSmsActivity's pager. Page 0 lists categories and opens a
 * category's messages on tap. Page 1 lists messages through a CuteSmsDetailAdapter, kept in
 * detailAdapter for the activity to use. instantiateItem adds each inflated page to the container
 * and returns the view itself as the page key, which isViewFromObject compares by identity and
 * destroyItem removes. Instantiating page 1 again replaces detailAdapter with a new, empty
 * adapter.
 */
package com.valteno.app.lichvannien.extend.cutesms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.appreview.AppReviewManager;

public class CuteSmsPagerAdapter extends PagerAdapter {

	final CuteSmsActivity activity;

	public CuteSmsDetailAdapter detailAdapter = null;

	public CuteSmsPagerAdapter(CuteSmsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
							Object object) {
		container.removeView((View) object);
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

		final ViewGroup newContainer;

		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (position == 0) {
			newContainer = (ViewGroup) inflater.inflate(
					R.layout.layout_cute_sms_overview, null);

			final ListView listView = newContainer
					.findViewById(R.id.charge_mode_cute_sms_list_listView);

			final CuteSmsOverviewAdapter adapter = new CuteSmsOverviewAdapter(
					activity, R.layout.item_cute_sms_overview,
					activity.categories);

			listView.setDivider(null);

			listView.setAdapter(adapter);

			// pos goes straight to showDetail, so rows must stay in categories order.
			listView.setOnItemClickListener((parent, view, pos, id) -> {

				// Review app
				AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_SMS_DETAIL);
				// The tap is recorded for app review and as user interaction before the detail
				// page opens.
				activity.recordUserInteraction();

				activity.showDetail(pos);
			});

		} else {

			newContainer = (ViewGroup) inflater.inflate(
					R.layout.layout_cute_sms_detail, null);

			final ListView listView = newContainer
					.findViewById(R.id.charge_mode_cute_sms_details_listView);

			// Starts with no items, so page 1 is empty until showDetail calls setItems.
			detailAdapter = new CuteSmsDetailAdapter(activity, R.layout.item_cute_sms_detail, null);

			// Gives the adapter the ListView it scrolls back to the top before setItems or
			// clearItems changes the items.
			detailAdapter.setListView(listView);

			listView.setAdapter(detailAdapter);
		}

		container.addView(newContainer);
		return newContainer;
	}
}
