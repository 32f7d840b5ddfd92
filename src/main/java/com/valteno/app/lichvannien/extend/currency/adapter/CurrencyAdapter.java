/*
 * Shows each CurrencyRate as one row of five text views: code, name, cash buy, transfer buy and
 * sell rate. It reads the list it was given by reference, so the activity's in-place updates
 * appear after notifyDataSetChanged.
 */
package com.valteno.app.lichvannien.extend.currency.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.currency.CurrencyActivity;
import com.valteno.app.lichvannien.extend.currency.model.CurrencyRate;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {

	private final CurrencyActivity activity;

	private final List<CurrencyRate> items;

	public CurrencyAdapter(@NonNull CurrencyActivity activity, @NonNull List<CurrencyRate> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onBindViewHolder(CurrencyViewHolder holder, int position) {

		CurrencyRate model = items.get(position);

		// Concatenating with an empty string shows a null field as the text "null" instead of
		// throwing.
		holder.priceCode.setText("" + model.code);
		holder.priceName.setText("" + model.name);
		holder.buyCashView.setText("" + model.buyCash);
		holder.buyTransferView.setText("" + model.buyTransfer);
		holder.sellView.setText("" + model.sellRate);
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent for its layout parameters but not attached, because
		// RecyclerView attaches the row itself.
		return new CurrencyViewHolder(activity.getLayoutInflater().inflate(R.layout.item_currency_vietcombank, parent, false));
	}

	/**
	 * Caches the five row views so that binding does no view lookups.
	 */
	protected static final class CurrencyViewHolder extends RecyclerView.ViewHolder {

		TextView priceCode;
		TextView priceName;
		TextView buyCashView;
		TextView buyTransferView;
		TextView sellView;

		public CurrencyViewHolder(View itemView) {
			super(itemView);

			// Ids 1 to 5 follow the order in which onBindViewHolder fills them.
			priceCode = itemView.findViewById(R.id.item_currency_vietcombank_1);
			priceName = itemView.findViewById(R.id.item_currency_vietcombank_2);
			buyCashView = itemView.findViewById(R.id.item_currency_vietcombank_3);
			buyTransferView = itemView.findViewById(R.id.item_currency_vietcombank_4);
			sellView = itemView.findViewById(R.id.item_currency_vietcombank_5);
		}
	}
}
