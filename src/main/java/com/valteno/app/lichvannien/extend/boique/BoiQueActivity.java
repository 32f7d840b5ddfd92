/*
 * Runs a daily lot-drawing screen in a two-page ViewPager whose pages LotPagerAdapter builds: page
 * 0 draws a number and page 1 shows its poem. The activity owns the once-per-day rule. markDrawn
 * stores a date key and the drawn number in AppPreferences, and onCreate restores them. loadPoem
 * keeps the last poem read from CommonDatabase, and showPage needs it before it opens the detail
 * page. The back key returns from detail to the overview before leaving.
 */
package com.valteno.app.lichvannien.extend.boique;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.CommonDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.utils.ads.AdManager;

public class BoiQueActivity extends BaseActivity {
	private View rootView;

	private String[] currentPoem;
	private boolean drawnToday;

	@Override
	protected String getMissionKey() {
		return "com.valteno.app.lichvannien.mission.BoiQueKhongMinh";
	}

	public boolean isDrawnToday() {
		return drawnToday;
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Back on the detail page goes to the overview. On the overview it leaves the activity.
		if (pager.getCurrentItem() == 1) {
			showPage(0);
		} else {
			exitActivitySafely();
		}
		return false;
	}

	public ViewPager pager = null;
	private LotPagerAdapter pagerAdapter = null;
	/**
	 * Today's date packed by onCreate; it stays -1 until then. markDrawn stores it as the last
	 * draw date.
	 */
	private int todayKey = -1;

	public String[] loadPoem(int selectedNumber) {
		// Đọc từ db
		CommonDatabase db = CommonDatabase.getInstance();
		// Cached so showPage and the share action use the most recent lookup. showPage treats a
		// null result as a data error.
		currentPoem = db.getDivinationById(selectedNumber);
		return currentPoem;
	}

	public void markDrawn(int number) {
		drawnToday = true;
		AppPreferences.getDefaultInstance().setLastBoiQue(todayKey);
		AppPreferences.getDefaultInstance().setNumberOfQue(number);
	}

	public void showPage(int index) {
		if (index == 1) {
			if (currentPoem == null) {
				Toast.makeText(this, "Lỗi dữ liệu!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Fills the detail views before switching, so page 1 appears already populated.
			pagerAdapter.showDetail(currentPoem);
			pager.setCurrentItem(index);

			loadAdForAction(Action.NativeAdClicked_BoiQue);

			// Analytics log
			AnalyticsLogger.logScreen(Screen.BoiqueKhongMinhDetail);
			AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_BOI_QUE_DETAIL);
		} else {
			pager.setCurrentItem(index);
			AnalyticsLogger.logScreen(Screen.BoiqueKhongMinhOverView);
		}
	}

	@Override
	protected String getAdPlacementId() {
		return AdManager.getInstance().getNativeIdL();
	}

	@Override
	protected String getAdSlotId() {
		return AdManager.getInstance().getFbNativeIdW();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boi_que);
		rootView = findViewById(R.id.boi_que_root);

		pager = (ViewPager) findViewById(R.id.boi_que_pager);
		pagerAdapter = new LotPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.setHandler(new Handler());

		// Bắt đầu với màn hình 1
		showPage(0);

		int[] today = CalendarCenter.getToday();
		// Packs today's three fields into one comparable int, e.g. {5, 3, 2024} becomes 20240305.
		todayKey = today[2] * 10000 + today[1] * 100 + today[0];
		int lastDate = AppPreferences.getDefaultInstance().getLastBoiQue();
		// A stored key later than today also counts as drawn. An equal key counts only when a
		// number above -1 was saved.
		drawnToday = (todayKey < lastDate);

		if (todayKey == lastDate) {
			int number = AppPreferences.getDefaultInstance().getNumberOfQue();
			if (number > -1) {
				drawnToday = true;
				// Page 0 may not be built yet. setNumber then only stores the number, and
				// instantiateItem shows it later.
				pagerAdapter.setNumber(number);
			}
		}

	}

	public void onFbIconClicked(View v) {
		// Shares the lot number and its poem line when a poem is loaded; otherwise it shares only
		// the feature name.
		if (currentPoem != null && !StringUtils.isEmpty(currentPoem[1])) {
			shareTextOnFacebook("Bói quẻ Khổng Minh - Quẻ " + currentPoem[0] + "\n" + currentPoem[1]);
		} else {
			shareTextOnFacebook("Bói quẻ Khổng Minh");
		}
	}
}
