/*
 * Shows a list of currency exchange rates loaded by a network task, with pull-to-refresh and a
 * progress overlay. onCreate finds the views, binds a CurrencyLoadCallback to the task through
 * attachLoader, and then calls loadData. loadData checks the network, shows progress and asks the
 * callback to run the task. On success the callback refills the items list that the adapter
 * shares; on failure it calls handleError, which picks an update dialog, a general error dialog or
 * a retry dialog. progressView must be set before any show or hide call, and attachLoader must run
 * before loadData.
 */
package com.valteno.app.lichvannien.extend.currency;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.extend.currency.adapter.CurrencyAdapter;
import com.valteno.app.lichvannien.extend.currency.model.CurrencyRate;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.CurrencyTask;
import com.valteno.utils.widget.ZNestedScrollView;
import com.valteno.utils.widget.ZSwipeRefreshLayout;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class CurrencyActivity extends BaseActivity {

	/**
	 * The success path, the general error branch and the retry dialog's cancel action each turn
	 * off its refresh spinner.
	 */
	ZSwipeRefreshLayout refreshLayout;

	CurrencyTask task;
	/**
	 * The adapter holds this same list by reference, and the callback clears and refills it in
	 * place, so it must not be reassigned once the adapter is built.
	 */
	ArrayList<CurrencyRate> items;
	CurrencyAdapter adapter;

	private View progressView;
	private InteractorCallback<ArrayList<CurrencyRate>, Void> loadCallback;

	@Override
	protected String getMissionKey() {
		return "com.valteno.app.lichvannien.mission.Currency";
	}

	final void loadData() {
		// Hiding first means that a failed network check below leaves no overlay showing.
		this.hideProgress();

		// On false the load stops here; the RetryDialogListener's confirm action calls loadData
		// again.
		if (!checkNetworkOrRetry(new RetryDialogListener(this))) {
			return;
		}

		this.showProgress();

		// Start to load data
		this.loadCallback.execute(null);
	}

	private void attachLoader() {
		this.loadCallback = new CurrencyLoadCallback(this);
		bindTask(this.task, this.loadCallback);
	}

	public void hideProgress() {

		this.progressView.setVisibility(View.GONE);
	}

	public void showProgress() {
		this.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency);

		AnalyticsLogger.logScreen(Screen.Currency);

		task = ApiManager.getInstance().getCurrency();

		refreshLayout = findViewById(R.id.currency_swiperefreshlayout);

		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);

		// A swipe reloads through the same path as the first load.
		refreshLayout.setOnRefreshListener(() -> loadData());

		// Must be looked up before showProgress, which dereferences it.
		this.progressView = findViewById(R.id.base_send_progress_wheel_layout);

		this.showProgress();

		items = new ArrayList<>();

		RecyclerView recyclerView = findViewById(R.id.currency_recylerview);

		adapter = new CurrencyAdapter(this, items);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setHasFixedSize(false);
		recyclerView.setNestedScrollingEnabled(false);

		ZNestedScrollView nestedScrollView = findViewById(R.id.currency_nestedscrollview);
		nestedScrollView.setNestedScrollingEnabled(true);

		// Must run before loadData, which calls the loadCallback.
		attachLoader();

		TextView dayCheckView = findViewById(R.id.currency_day_for_check);

		int[] today = MyApplication.getCurrentDate();
		// Prints the date array's elements in reverse index order, joined by hyphens.
		dayCheckView.setText(today[2] + "-" + today[1] + "-" + today[0]);
		this.loadData();
	}

	public void onErrorNotify(View view) {
		AppUtils.sendFeedbackEmail(this, AppUtils.titles[2], "Báo lỗi Tỷ giá ngoại tệ", "Thông tin lỗi: \n");
	}

	/**
	 * Receives every load failure from CurrencyLoadCallback.onError.
	 */
	void handleError(Throwable throwable) {
		if (throwable instanceof LVNException) {
			int errorCode = ((LVNException) throwable).getErrorCode();

			if (errorCode == 403011) {
				/**
				 * Yêu cầu update
				 */
				hideProgress();
				showUpdateDialog(null);
			} else {
				// Any other LVNException code shows the general error dialog and stops both
				// progress indicators.
				showErrorDialog2000(null);

				hideProgress();

				refreshLayout.setRefreshing(false);
			}
		} else {
			// Any throwable that is not an LVNException gets a retry-or-cancel dialog.
			showError(throwable);
		}
	}

	/**
	 * Stores {@code task} and attaches {@code callback} to it.
	 */
	private void bindTask(CurrencyTask task, InteractorCallback<ArrayList<CurrencyRate>, Void> callback) {
		this.task = task;
		this.task.setCallback(callback);
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Back always leaves the screen and returns false.
		this.exitActivitySafely();
		return false;
	}

	private void showError(Throwable throwable) {
		String descriptionText;

		// A SocketTimeoutException gets the timeout text; any other throwable gets the default
		// text.
		if (throwable instanceof SocketTimeoutException) {
			descriptionText = this.getString(R.string.api_error_timeout);
		} else {
			descriptionText = this.getString(R.string.api_error_default);
		}

		this.showTwoButtonDialog(this.getString(R.string.api_dialog_retry), this.getString(R.string.api_dialog_cancel),
				descriptionText, (v, m) -> {

					// Retry closes the dialog and starts a fresh load; cancel only stops both
					// progress indicators.
					this.dismissDialog();
					// Call API again
					this.loadData();

				}, (t, u) -> {
					this.hideProgress();
					this.refreshLayout.setRefreshing(false);
				}
		);
	}
}
