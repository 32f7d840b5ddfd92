/*
 * Shows a ranked list of XongdatDetailGroup rows, each comparing a guest year with the house owner
 * and the new year. onCreateViewHolder inflates the layout id given to the constructor through the
 * activity's inflater. onBindViewHolder passes the group at each position to
 * DetailViewHolder.bind. The number shown is the position plus one, and the rank badge is tinted
 * from the theme colour held by SettingsManager. The adapter keeps a reference to the caller's
 * list rather than a copy.
 */
package com.valteno.app.lichvannien.extend.xongdat.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.extend.xongdat.XongdatActivity;
import com.valteno.app.lichvannien.extend.xongdat.model.XongdatDetailGroup;
import com.valteno.utils.color.MaterialColor;

import java.util.List;

public class XongdatDetailAdapter extends RecyclerView.Adapter<XongdatDetailAdapter.DetailViewHolder> {
	/**
	 * The layout inflated for every row; it has to contain every view id that DetailViewHolder
	 * looks up.
	 */
	private int layoutId;
	private XongdatActivity activity;
	/**
	 * May be null, and then getItemCount reports no rows.
	 */
	private List<XongdatDetailGroup> items;
	public XongdatDetailAdapter(XongdatActivity activity, int layoutId, List<XongdatDetailGroup> items) {
		this.activity = activity;
		this.layoutId = layoutId;
		this.items = items;
	}

	public class DetailViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView rankText;
		GradientDrawable rankBackground;

		TextView yearLunarText;
		TextView yearNumberText;
		TextView rateText;
		TextView sexText;

		TextView ownerElementText;
		TextView ownerStemText;
		TextView ownerBranchText;
		TextView ownerPalaceText;
		TextView ownerDestinyText;
		TextView pairText;
		TextView newYearElementText;
		TextView newYearStemText;
		TextView newYearBranchText;

		public DetailViewHolder(View view) {
			super(view);

			icon = view.findViewById(R.id.item_xongdat_detail_im_icon);
			// A null background passes the cast and leaves the badge untinted; any background that
			// is not a GradientDrawable makes the cast throw.
			rankBackground = (GradientDrawable) view.findViewById(R.id.item_xongdat_detail_layout_rank).getBackground();
			rankText = view.findViewById(R.id.item_xongdat_detail_tv_rank);
			yearLunarText = view.findViewById(R.id.item_xongdat_detail_tv_year_lunar);
			yearNumberText = view.findViewById(R.id.item_xongdat_detail_tv_year_number);
			rateText = view.findViewById(R.id.item_xongdat_detail_tv_rate);
			sexText = view.findViewById(R.id.item_xongdat_detail_tv_sex);
			ownerElementText = view.findViewById(R.id.item_xongdat_detail_tv_vs_owner_sinhmenh);
			ownerStemText = view.findViewById(R.id.item_xongdat_detail_tv_vs_owner_thiencan);
			ownerBranchText = view.findViewById(R.id.item_xongdat_detail_tv_vs_owner_diachi);
			ownerPalaceText = view.findViewById(R.id.item_xongdat_detail_tv_vs_owner_cungmenh);
			ownerDestinyText = view.findViewById(R.id.item_xongdat_detail_tv_vs_owner_thienmenh);
			pairText = view.findViewById(R.id.item_xongdat_detail_tv_hop_nam);
			newYearElementText = view.findViewById(R.id.item_xongdat_detail_tv_vs_newyear_sinhmenh);
			newYearStemText = view.findViewById(R.id.item_xongdat_detail_tv_vs_newyear_thiencan);
			newYearBranchText = view.findViewById(R.id.item_xongdat_detail_tv_vs_newyear_diachi);
		}

		/**
		 * group.guest and group.newYear must both be non-null. For the rate, 9 of 18 shows
		 * "5.0/10", and any score above 18 is capped at "10.0/10".
		 */
		public void bind(XongdatDetailGroup group, int position) {
			icon.setImageResource(group.guest.animalIcon);
			// Ranks start at 1, so position 0 shows "1". The expression is evaluated left to
			// right, so position + 1 is added before the text is joined.
			rankText.setText(position + 1 + "");
			// Called on every bind, so each row takes the theme colour that is current at that
			// moment.
			applyRankColor();

			yearLunarText.setText(group.guest.canChi);
			yearNumberText.setText(group.guest.year);

			// getSex must return a value whose label is the text shown.
			sexText.setText(group.guest.getSex().getLabel());
			// score out of 18, shown on a 10-point scale
			rateText.setText(String.format("%.1f/10", Math.min(group.guest.rate / 18.0 * 10.0, 10.0)));

			ownerElementText.setText(group.guest.ownerElement);
			ownerStemText.setText(group.guest.ownerStem);
			ownerBranchText.setText(group.guest.ownerBranch);
			ownerPalaceText.setText(group.guest.ownerPalace);
			ownerDestinyText.setText(group.guest.ownerDestiny);
			// Only the new year's canChi and year are shown; the rest of the row describes the
			// guest.
			pairText.setText("Tương hợp "+ group.newYear.canChi + " - " + group.newYear.year);
			newYearElementText.setText(group.guest.newYearElement);
			newYearStemText.setText(group.guest.newYearStem);
			newYearBranchText.setText(group.guest.newYearBranch);
		}

		/**
		 * Does nothing when the rank layout has no background. The theme colour is read from
		 * SettingsManager on each call, so a theme change appears on rows as they are rebound.
		 */
		public void applyRankColor() {
			if (null != rankBackground) {
				MaterialColor color = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
				MyApplication.applyGradient(rankBackground, color.getColor(5), color.getColor(9));
			}
		}
	}

	@Override
	public void onBindViewHolder(DetailViewHolder holder, int position) {
		// The list order is the rank order, since the position given here becomes the number
		// shown.
		holder.bind(items.get(position), position);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = this.activity.getLayoutInflater().inflate(layoutId, null);
		return new DetailViewHolder(view);
	}
}
