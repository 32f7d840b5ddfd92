/*
 * Hosts a two-page pager for the lottery screen: page 0 picks a date and requests results, and
 * page 1 lists them. Each page fragment registers itself by index through registerPageListener,
 * and selectPage tells the old page it was hidden and the new page it was shown. One
 * LotteryRequest, fetched in onCreate, is shared by both pages through getLotteryRequest. The back
 * key goes from page 1 to page 0 and otherwise leaves the screen.
 */
package com.valteno.app.lichvannien.extend.lottery;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.LotteryRequest;
import com.valteno.app.lichvannien.extend.lottery.tabs.LotteryPageListener;
import com.valteno.app.lichvannien.extend.lottery.tabs.adapter.LotteryPagerAdapter;
import com.valteno.utils.widget.pagers.ZViewPager;

public class LotteryActivity extends BaseActivity {
	private ZViewPager pager = null;
	private TextView dayForCheckText;
	private com.valteno.app.lichvannien.extend.lottery.tabs.adapter.LotteryPagerAdapter pagerAdapter;
	private View progressWheelLayout;
	/**
	 * Index most recently passed to selectPage; it decides which listener gets onPageHidden on the
	 * next switch.
	 */
	private int currentPage = 0;
	/**
	 * Null until the first registerPageListener call, and while it is null selectPage does nothing
	 * at all, not even move the pager.
	 */
	private LotteryPageListener[] pageListeners;
	private LotteryRequest lotteryData;

	@Override
	protected String getMissionKey() {
		return "com.valteno.app.lichvannien.mission.Lottery";
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lottery);
		dayForCheckText = (TextView) findViewById(R.id.lottery_day_for_check);
		progressWheelLayout = findViewById(R.id.base_send_progress_wheel_layout);
		
		hideProgress();
		
		// This single request object is shared. Both pages read it through getLotteryRequest, and
		// the overview fragment installs its load callback on it.
		lotteryData = ApiManager.getInstance().getLottery();
		
		pager = (ZViewPager) findViewById(R.id.lottery_pager);
   
        pagerAdapter = new LotteryPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setAni(false);
        // If no fragment has registered yet, this call has no effect; the overview fragment marks
        // itself shown from its own onCreateView.
        selectPage(0);
	}
	
	public void selectPage(int position) {
		selectPage(position, false);
	}
	
	/**
	 * Position must be 0 or 1, the two listener slots. Switching from 0 to 1 hides slot 0, moves
	 * the pager, sets currentPage to 1 and then shows slot 1. Reselecting the current page skips
	 * the hide step but calls onPageShown again.
	 */
	public void selectPage(int position, boolean smoothScroll) {
		if (pageListeners != null) {
			if (position != currentPage && pageListeners[currentPage] != null) {
				pageListeners[currentPage].onPageHidden();
			}
			// The pager moves before onPageShown because both fragments compare getCurrentPage
			// with their own index and return early if they differ.
			pager.setCurrentItem(position, smoothScroll);
			currentPage = position;
			if (pageListeners[position] != null) {
				pageListeners[position].onPageShown(null);
			}
		}
		
	}

	public void onErrorNotify(View v) {
		AppUtils.sendFeedbackEmail(this, AppUtils.titles[2], "Báo lỗi Thông tin xổ số", "Thông tin lỗi: \n");
	}
	
	public void updateDateText(int year, int month, int day) {
		dayForCheckText.setText(day + "-" + month + "-" + year);
	}
	
	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		return navigateBack();
	}
	
	// returns the index of the page currently shown
	public int getCurrentPage() {
		// Reads the pager itself rather than currentPage, so it stays correct even when selectPage
		// returned early.
		return pager.getCurrentItem();
	}
	
	// returns the lottery data source shared by the pages
	public LotteryRequest getLotteryRequest() {
		return lotteryData;
	}
	
	// goes back from the detail page to the overview, or leaves the screen
	public boolean navigateBack() {
		// Page 1 animates back to page 0 and reports false; any other page exits the activity and
		// reports true.
		if (pager.getCurrentItem() == 1) {
			selectPage(0,true);
			return false;
		}
		exitActivitySafely();
		return true;
	}
	
	// hides the progress overlay
	public void hideProgress() {
		progressWheelLayout.setVisibility(View.GONE);
	}
	
	// shows the progress overlay
	public void showProgress() {
		progressWheelLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Indexes outside 0 to 1 are ignored, and registering the same index again replaces the
	 * earlier listener.
	 */
	public void registerPageListener(int position, LotteryPageListener listener) {
		if (position > 1 || position < 0) {
			return;
		}
		if (pageListeners == null) {
			pageListeners = new LotteryPageListener[2];
		}
		
		pageListeners[position] = listener;
	}
	
}
