/*
 * Drives page 0, which has a date roll bounded above by the current date and a check button that
 * requests results for the chosen day. bindLoader installs a LotteryLoadCallback on the request
 * that the activity shares, so a success moves to page 1 and a failure goes to handleLoadError.
 * requestLotteryData checks the network first, shows the overlay and only then sends the
 * parameters. The fields without private are read by LotteryLoadCallback and
 * LotteryCancelListener.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.request.LotteryRequest;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.app.lichvannien.extend.lottery.model.LotteryDay;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class LotteryOverviewFragment extends BaseFragment implements LotteryPageListener {
	
	
	LotteryActivity activity;
	private View rootView;
	ZVnDateRollView dateRoll;
	private boolean loaded = false;
	/**
	 * The activity's shared request, assigned in attachLoader.
	 */
	LotteryRequest lotteryData;
	private InteractorCallback<ArrayList<LotteryDay>, LotteryRequest.LotteryParams> loadCallback;
	
	
	final void requestLotteryData() {
		// The overlay is hidden first, so a failed network check, which returns here, leaves it
		// hidden; it is shown only after the check passes.
		activity.hideProgress();
		// When the check fails, the confirm path of LotteryCancelListener calls this method again.
		if (!activity.checkNetworkOrRetry(new LotteryCancelListener(this))) {
			return;
		}
		activity.showProgress();
		int day = dateRoll.getDayOfMonth();
		int month = dateRoll.getMonth();
		int year = dateRoll.getYear();
		// Parameters go in year, month, day order, unlike the getter order above, and loadCallback
		// forwards them to lotteryData.execute.
		loadCallback.execute(LotteryRequest.LotteryParams.of(year, month, day));
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers as listener 0 before anything else; the host must be a LotteryActivity.
        attachActivity((LotteryActivity) getLifecycleActivity());
		
        AnalyticsLogger.logScreen(Screen.LotteryOverView);
        
		rootView = inflater.inflate(R.layout.layout_lottery_overview, container, false);
		
		RecyclerView scheduleRecyclerView = rootView.findViewById(R.id.lottery_overview_recyclerview_schedule);
		
		scheduleRecyclerView.setAdapter(new com.valteno.app.lichvannien.extend.lottery.tabs.adapter.LotteryScheduleAdapter(activity));
		scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		
		final int[] currentTime = MyApplication.getCurrentDate();
		dateRoll = rootView.findViewById(R.id.lottery_overview_zdateroll);
		dateRoll.setLimitDate(currentTime[0], currentTime[1], currentTime[2]);
		dateRoll.setMinDate(2015, 1, 1);
		dateRoll.setDate(currentTime[0], currentTime[1], currentTime[2], 0);
		// Keeps the header text in step with the roll's starting date.
		activity.updateDateText(currentTime[0], currentTime[1], currentTime[2]);
		rootView.findViewById(R.id.lottery_overview_check).setOnClickListener((v) -> {
			activity.recordUserInteraction();
			requestLotteryData();
		});
		
		// requestLotteryData uses loadCallback, which stays null until this runs.
		bindLoader();
		
		// Called directly because the activity's selectPage(0) may have run before this page
		// registered; it marks the page loaded only if the pager is at index 0.
		onPageShown(savedInstanceState);
		return rootView;
	}
	
	@Override
	protected void saveInstanceState(Bundle savedInstanceState) {
		
	}
	
	private void showLoadError(Throwable e) {
		String errorMessage = e instanceof SocketTimeoutException ? activity.getString(R.string.api_error_timeout)
				: activity.getString(R.string.api_error_default);
		
		// Retry dismisses the dialog and requests again, while cancel only hides the overlay.
		activity.showTwoButtonDialog(activity.getString(R.string.api_dialog_retry), activity.getString(R.string.api_dialog_cancel), errorMessage, (dialog, which) -> {
			activity.dismissDialog();
			requestLotteryData();
		}, (dialog, which) -> {
			activity.hideProgress();
		});
	}
	
	@Override
	public void onPageHidden() {
		loaded = false;
	}
	
	@Override
	public void onPageShown(Bundle extra) {
		if (isHiddenOrLoaded()) {
			return;
		}
		// Showing this page loads nothing; the flag only records that it was shown.
		loaded = true;
	}
	
	// true when this page is not the one shown or it was already marked as loaded
	private boolean isHiddenOrLoaded() {
		return activity.getCurrentPage() != getPageIndex()
					   || loaded;
	}
	
	public int getPageIndex() {
		return 0;
	}
	
	/**
	 * An LVNException never reaches the retry dialog. Code 403011 leads to showUpdateDialog and
	 * any other code to showErrorDialog2000, and both paths hide the overlay.
	 */
	final void handleLoadError(Throwable e) {
		if(e instanceof LVNException) {
			if (( (LVNException) e).getErrorCode() == 403011) {
				activity.hideProgress();
				activity.showUpdateDialog(
						null);
			} else {
				activity.showErrorDialog2000(null);
				activity.hideProgress();
			}
		} else {
			showLoadError(e);
		}
	}
	
	private void attachActivity(LotteryActivity activity) {
		this.activity = activity;
		activity.registerPageListener(getPageIndex(), this);
	}
	
	private void attachLoader(LotteryRequest request, InteractorCallback<ArrayList<LotteryDay>, LotteryRequest.LotteryParams> loadCallback) {
		this.lotteryData = request;
		this.lotteryData.setCallback(loadCallback);
	}
	
	
	
	private void bindLoader() {
		loadCallback = new LotteryLoadCallback(this);
		attachLoader(activity.getLotteryRequest(), loadCallback);
	}
}
