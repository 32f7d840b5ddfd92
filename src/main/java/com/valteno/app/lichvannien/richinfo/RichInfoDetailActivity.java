/*
 * Shows one RichInfo record. onCreate reads the record id and ref from the intent, wires the views
 * and a GroupedAdapter into a one-column grid, and starts LoadRichInfoTask. That task looks the
 * record and its parent topic up on a worker thread and reports through RichInfoDetailCallback,
 * which a RichInfoBinder implements. A native ad request runs alongside the load. When the ad
 * arrives, bindContent adds an ad section to the same adapter.
 */
package com.valteno.app.lichvannien.richinfo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.RichInfoDatabase;
import com.valteno.app.lichvannien.data.entity.RichInfo;
import com.valteno.app.lichvannien.data.entity.Topic;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.adapter.EmptyDelegate;
import com.valteno.app.lichvannien.adapter.NativeAdAdapter;
import com.valteno.app.lichvannien.adapter.SingleImageAdapter;
import com.valteno.app.lichvannien.adapter.SingleTextAdapter;
import com.valteno.app.lichvannien.support.data.InterstitialState;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.NativeAdController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
Activity to display a RichInfo detail item
 */
public class RichInfoDetailActivity extends BaseActivity {
	static final String TAG4 = "RichInfoDetailActivity";
	private View layoutRoot;
	private View progressLayout;
	TextView titleView;
	View introLayout;
	ImageView bannerView;
	TextView introText;

	RichInfo info;
	Topic topic;
	int position;

	private RecyclerView recyclerView;
	GroupedAdapter adapter;
	final ArrayList<Object> items = new ArrayList<>();
	private LoadRichInfoTask loadTask;
	/**
	 * Kept as a field because LoadRichInfoTask holds only a weak reference to it; without this
	 * strong reference the callback could be collected before the load reports back.
	 */
	private RichInfoDetailCallback callback;

	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected String getAdPlacementId() {
		return AdManager.getInstance().getNativeIdN();
	}

	@Override
	protected String getAdSlotId() {
		return AdManager.getInstance().getFbNativeIdY();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_richinfo_detail);

		// A missing extra yields 0, which the check below rejects along with any negative id.
		long id = getIntent().getLongExtra("INFO_ID", 0L);
		final String ref = getIntent().getStringExtra("INFO_REF");
		if (id <= 0 || StringUtils.isEmpty(ref)) {
			finish();
			return;
		}

		// Every "zg_" in the ref is removed, so a ref "zg_abc" is logged as screen
		// "RichInfoDetail_abc".
		String screenName = "RichInfoDetail_" + ref.replace("zg_", "");
		AnalyticsLogger.logEvent(Screen.toScreenName(screenName));

		layoutRoot = findViewById(R.id.richinfo_detail_layout_root);
		titleView = findViewById(R.id.richinfo_detail_tv_title);
		introLayout = findViewById(R.id.richinfo_detail_layout_intro);
		introText = findViewById(R.id.richinfo_detail_tv_intro_text);
		bannerView = findViewById(R.id.richinfo_detail_im_intro_banner);

		progressLayout = findViewById(R.id.base_send_progress_wheel_layout);
		// The progress layout stays visible until hideProgress is called.
		showProgress();

		recyclerView = findViewById(R.id.richinfo_detail_recyclerview);
		adapter = new GroupedAdapter();
		// These delegates cover the content rows; the native ad delegate is added only later, in
		// bindContent.
		adapter.addDelegate(new EmptyDelegate());
		adapter.addDelegate(new SingleImageAdapter());
		adapter.addDelegate(new SingleTextAdapter());
		recyclerView.setAdapter(adapter);

		// With a span count of 1, each row fills the full width unless the adapter's span lookup
		// says otherwise.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
		layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
		recyclerView.setLayoutManager(layoutManager);

		callback = new RichInfoBinder(this, ref);
		loadTask = new LoadRichInfoTask(callback);
		// The parameter order must match doInBackground: ref first, then the id as text, which is
		// parsed back with Long.parseLong.
		loadTask.execute(ref, "" + id);

		// Show ad
		showNativeAdIfAllowed(null, null, new RichInfoAdListener(this));
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		exitActivitySafely();
		return false;
	}

	/**
	 * Returns early when ads are disabled, the controller is null or has no valid ad, or the
	 * activity is finishing or destroyed. Otherwise it registers the ad delegate and inserts a
	 * one-item ad section at section index 1. Any Throwable is logged and swallowed, so a failed
	 * ad never brings down the screen.
	 */
	void bindContent(NativeAdController adController) {
		try {
			if (AdManager.getInstance().isAdsDisabled() || adController == null || !adController.hasValidAd() || isFinishing() || isDestroyedSafe()) {
				return;
			}

			List<InterstitialState> ads = new ArrayList<>();
			ads.add(new InterstitialState(adController, 2, true));

			// The delegate is registered before the section is inserted so the adapter can render
			// the new item type when it refreshes.
			adapter.addDelegate(new NativeAdAdapter());
			adapter.addSectionAt(1, new ListUpdateDispatcher(ads));
			adapter.notifyDataSetChanged();
		} catch (Throwable t) {
			DebugLog.logDebugErrorTagged(TAG4, t.getLocalizedMessage());
			t.printStackTrace();
		}
	}


	/**
	 * Static, so it holds no implicit reference to the activity; the only link back is the weakly
	 * held callback.
	 */
	private static class LoadRichInfoTask extends AsyncTask<String, Void, Boolean> {
		private WeakReference<RichInfoDetailCallback> callbackRef;

		private LoadRichInfoTask(RichInfoDetailCallback callback) {
			callbackRef = new WeakReference<>(callback);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				if (params != null && params.length >= 2) {
					String ref = params[0];
					long id = Long.parseLong(params[1]);

					RichInfo richInfo = RichInfoDatabase.getInstance().getRichInfoById(ref, id);
					if (callbackRef.get() != null && richInfo != null) {
						DebugLog.logDebugError("richInfo: " + richInfo.toString());
						// The parent topic is looked up through the record's parentId and may be
						// null if no topic matches.
						Topic parentTopic = RichInfoDatabase.getInstance().getTopicById(richInfo.parentId);
						callbackRef.get().onInfoLoaded(richInfo, parentTopic);
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			if (callbackRef.get() == null) return;
			callbackRef.get().onLoadFinished(aBoolean);
		}
	}

	/**
	 * onInfoLoaded is invoked only on success and from the worker thread. onLoadFinished follows
	 * on the main thread with the outcome.
	 */
	interface RichInfoDetailCallback {
		void onInfoLoaded(RichInfo richInfo, Topic topic);

		void onLoadFinished(boolean ok);
	}
}
