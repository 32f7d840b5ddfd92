/*
 * Connects CurrencyActivity to its CurrencyTask. execute runs the activity's task. onSuccess stops
 * both progress indicators and swaps the new rates into the list the adapter shows. onError logs
 * the failure and then passes it to the activity's handleError, while reload and onComplete do
 * nothing.
 */
package com.valteno.app.lichvannien.extend.currency;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.extend.currency.model.CurrencyRate;

import java.util.ArrayList;

class CurrencyLoadCallback implements InteractorCallback<ArrayList<CurrencyRate>, Void> {

	final CurrencyActivity activity;

	CurrencyLoadCallback(CurrencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void reload() {
	}

	@Override
	public void execute(Void aVoid) {
		this.activity.task.execute(aVoid);
	}

	@Override
	public void onSuccess(ArrayList<CurrencyRate> rates) {

		AnalyticsLogger.logAction(Action.CurrencyLoadSuccess);

		this.activity.hideProgress();

		this.activity.refreshLayout.setRefreshing(false);

		// Cleared and refilled in place because the adapter holds this same list object.
		this.activity.items.clear();
		this.activity.items.addAll(rates);
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(Throwable throwable) {

		AnalyticsLogger.logActionValue(Action.CurrencyLoadError, Action.getErrorCategory(), throwable.getMessage());

		this.activity.handleError(throwable);
	}

	@Override
	public void onComplete() {

	}
}
