/*
 * Shows a horizontal strip of up to four recommended feature shortcuts, built from deep-link URLs.
 * Every constructor runs initViews, which inflates the layout, attaches a FeatureRecyclerAdapter
 * built with the features list and fills it from the stored defaults. loadFeatures refills that
 * list in place and notifies the adapter. bindHeader sets the title, column width and analytics
 * action. A click routes the item through DeepLinkRouter and logs it under the current action.
 */
package com.valteno.app.lichvannien.extend.advance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.extend.advance.adapter.FeatureRecyclerAdapter;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;

import java.util.ArrayList;

public class RecommendedFeatureViewLayout extends LinearLayout {

	private ArrayList<HomeMenuItem> features = new ArrayList<>();
	private TextView titleView;
	private RecyclerView recyclerView;
	private View mainLayout;
	private View lineView;
	private FeatureRecyclerAdapter adapter;
	/**
	 * This is the default analytics action, and bindHeader replaces it. The click listener reads
	 * this field at click time, so a change also applies to items already shown.
	 */
	private Action action = Action.RecommendedFeatureAvance;

	public RecommendedFeatureViewLayout(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.layout_recommend_feature, this);
		titleView = findViewById(R.id.recommended_feature_tv_title);
		recyclerView = findViewById(R.id.recommended_feature_recyclerview);
		mainLayout = findViewById(R.id.recommended_feature_layout_main);
		lineView = findViewById(R.id.recommended_feature_line);
		adapter = new FeatureRecyclerAdapter(context, features);

		// Routing needs a BaseActivity, so from any other context the click is only logged. The
		// log entry uses the item's rawTitle.
		adapter.setOnItemClickListener(item -> {
			if(context instanceof BaseActivity) {
				DeepLinkRouter.getInstance().launch((BaseActivity) context, item);
			}
			AnalyticsLogger.logActionContent(action, item.rawTitle);
		});
		recyclerView.setAdapter(adapter);
		// One span with horizontal orientation lays the items out in a single row that scrolls
		// sideways.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		// A null array falls through to the defaults held in AppPreferences.
		loadFeatures((String[]) null);
	}

	public RecommendedFeatureViewLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RecommendedFeatureViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}


	public void bindHeader(String title, float gridColumnWidth, Action analyticsAction) {
		// A null or empty title hides both the title and its divider line.
		if(StringUtils.isEmpty(title)) {
			titleView.setVisibility(GONE);
			lineView.setVisibility(GONE);
		} else {
			titleView.setVisibility(VISIBLE);
			lineView.setVisibility(VISIBLE);
			titleView.setText(title);
		}
		action = analyticsAction;
		adapter.updateColumnWidth(gridColumnWidth);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Null or empty input falls back to the stored list. Each URL is resolved to a HomeMenuItem.
	 * Unresolved ones are skipped without counting, and the loop stops at four items. For six URLs
	 * where only the second fails, items one, three, four and five are kept.
	 */
	public void loadFeatures(String[] featureUrls) {
		if(featureUrls == null || featureUrls.length == 0) {
			featureUrls = AppPreferences.getDefaultInstance().getAdvanceRecommendedFeatures();
		}
		// Unset, the stored list is null: the strip stays empty.
		if(featureUrls == null) {
			featureUrls = new String[0];
		}
		features.clear();
		for(String featureUrl : featureUrls) {
			HomeMenuItem item = DeepLinkRouter.getInstance().resolveRoute(featureUrl, null);
			if(item != null) {
				features.add(item);
				if(features.size() == 4) {
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

}
