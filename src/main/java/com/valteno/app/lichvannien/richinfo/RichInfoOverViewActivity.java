/*
 * Lists RichInfo records under a topic, split across ViewPager tabs. onCreate needs "host" and
 * "title" extras, styles the tab strip and starts LoadTopicTask with host as the topic slug. On a
 * worker thread, the task reads the topic and its child topics and stores them through setTopics.
 * Back on the main thread, updateTabs sets the tab titles. A topic with children gets one tab per
 * child. A topic without children gets either a single tab, or an all-items tab plus one tab per
 * metadata group. buildItems turns one tab's records, fetched and cached per tab index by
 * loadInfos, into list sections whose item type depends on the topic's viewType.
 */
package com.valteno.app.lichvannien.richinfo;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.DebugLog;
import app.util.StringUtils;
import app.typeface.FontLoader;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.RichInfoDatabase;
import com.valteno.app.lichvannien.data.entity.RichInfo;
import com.valteno.app.lichvannien.data.entity.Topic;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.richinfo.pager.RichInfoPagerAdapter;
import com.valteno.app.lichvannien.support.data.DayInfo;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.support.data.NotificationSettings;
import com.valteno.utils.color.MaterialColor;
import com.valteno.utils.widget.pagers.TabStrip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Show list of {@link RichInfo}s based on {@link Topic}
 */
public class RichInfoOverViewActivity extends BaseActivity {
	private View progressLayout;
	protected View rootLayout;
	private TextView titleView;
	protected ViewPager viewPager;
	protected RichInfoPagerAdapter pagerAdapter;

	private TabStrip tabStrip;

	private Topic topic;
	private List<Topic> children = new ArrayList<>();
	/**
	 * Keyed by tab index as text; entries are only added, so each tab's list is fetched or
	 * filtered once, except group tabs whose filter matched nothing.
	 */
	private Map<String, List<RichInfo>> infoCache = new HashMap<>(); // store list info

	private List<WeakReference<Object>> fragmentRefs = new ArrayList<>();
	/**
	 * Tab titles in pager order. In grouped mode, index 0 is "Tất cả" and later entries are keys
	 * into the topic's metadata groups, which loadInfos uses to find each tab's group value.
	 */
	private List<String> groupNames = new ArrayList<>();

	private LoadTopicTask loadTask;

	/**
	 * An AsyncTask cancelled this way skips onPostExecute, so updateTabs is not run for a
	 * destroyed screen.
	 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	@NonNull
	public List<ListUpdateDispatcher> buildItems(int position) {
		List<ListUpdateDispatcher> items = new ArrayList<>();
		if (topic == null || position < 0 || children.isEmpty()) return items;
		Topic currentTopic = children.size() == 1 ? topic : children.get(position);

		List<RichInfo> richInfoList = loadInfos(position);
		// Null comes back for a group tab whose group value is empty or matches no record.
		if (richInfoList == null) return items;
		// Sorts the list in place by ascending viewOrder; because it is the list held in
		// infoCache, the cached order changes too.
		Collections.sort(richInfoList, (o1, o2) -> o1.viewOrder - o2.viewOrder);

		String img = topic.image;
		int viewType = topic.viewType;
		// The fallback image becomes the drawable named from the topic image plus "_def" when
		// getDrawableId finds it (non-zero), and otherwise the topic image.
		String defaultImg = MyApplication.stripExtension(img) + "_def";
		if (MyApplication.getInstance().getDrawableId(defaultImg) == 0) {
			defaultImg = img;
		}

		// Types 2 and 3 build DayInfo rows with truncated content, type 4 builds DayInfo rows with
		// different flags, and any other value builds NotificationSettings rows with only image
		// and title. The default placed mid-switch still matches only unlisted values, so case 4
		// is still reached.
		switch (viewType) {
			case 2:
			case 3: {
				List<DayInfo> dayInfoList = new ArrayList<>();
				// Only 2 or 3 reach here, so vt always equals viewType.
				int vt = viewType == 2 ? 2 : 3;
				for (RichInfo r : richInfoList) {
					// get info image
					String richInfoImage = null;
					// The image is chosen in this order, here and in the other branches: a remote
					// URL built from the record's own image name; else the tab topic's image if
					// that topic has a parent; else the topic image name plus "_overview" if that
					// drawable exists; else the topic image.
					if (StringUtils.isNotEmpty(r.image)) {
						richInfoImage = "https://calendar.example/media/resources/images/" + r.image;
					}

					if (StringUtils.isEmpty(richInfoImage) && currentTopic.parentId > 0) {
						richInfoImage = currentTopic.image;
					}
					if (StringUtils.isEmpty(richInfoImage)) {
						richInfoImage = MyApplication.stripExtension(img) + "_overview";
						if (MyApplication.getInstance().getDrawableId(richInfoImage) == 0) {
							richInfoImage = img;
						}
					}

					String richInfoContent = r.content;
					// Content is cut to its first 150 characters, so a 400-character text keeps
					// 150; null content stays null.
					if (richInfoContent != null && richInfoContent.length() > 150) {
						richInfoContent = richInfoContent.substring(0, 150);
					}
					DayInfo dayInfo = new DayInfo(richInfoImage, defaultImg, r.title, richInfoContent, false, true, false, vt);
					// The ref comes from the root topic, while the slug comes from the tab's own
					// topic.
					dayInfo.update(r.id, topic.ref, currentTopic.slug); // update intent data
					dayInfoList.add(dayInfo);
				}
				items.add(new ListUpdateDispatcher(dayInfoList));
			}
			break;
			default: {
				List<NotificationSettings> settingsList = new ArrayList<>();
				for (RichInfo r : richInfoList) {
					// get info image
					String richInfoImage = null;
					if (StringUtils.isNotEmpty(r.image)) {
						richInfoImage = "https://calendar.example/media/resources/images/" + r.image;
					}

					if (StringUtils.isEmpty(richInfoImage) && currentTopic.parentId > 0) {
						richInfoImage = currentTopic.image;
					}
					if (StringUtils.isEmpty(richInfoImage)) {
						richInfoImage = MyApplication.stripExtension(img) + "_overview";
						if (MyApplication.getInstance().getDrawableId(richInfoImage) == 0) {
							richInfoImage = img;
						}
					}

					NotificationSettings settings = new NotificationSettings(richInfoImage, r.title);
					settings.update(r.id, topic.ref, currentTopic.slug); // update intent data
					settingsList.add(settings);
				}
				items.add(new ListUpdateDispatcher(settingsList));
			}
			break;
			case 4: {
				List<DayInfo> dayInfoList = new ArrayList<>();
				for (RichInfo r : richInfoList) {
					// get info image
					String richInfoImage = null;
					if (StringUtils.isNotEmpty(r.image)) {
						richInfoImage = "https://calendar.example/media/resources/images/" + r.image;
					}

					if (StringUtils.isEmpty(richInfoImage) && currentTopic.parentId > 0) {
						richInfoImage = currentTopic.image;
					}
					if (StringUtils.isEmpty(richInfoImage)) {
						richInfoImage = MyApplication.stripExtension(img) + "_overview";
						if (MyApplication.getInstance().getDrawableId(richInfoImage) == 0) {
							richInfoImage = img;
						}
					}

					String richInfoContent = r.content;
					if (richInfoContent != null && richInfoContent.length() > 150) {
						richInfoContent = richInfoContent.substring(0, 150);
					}
					DayInfo dayInfo = new DayInfo(richInfoImage, defaultImg, r.title, richInfoContent, true, true, true, 2);
					dayInfo.update(r.id, topic.ref, currentTopic.slug); // update intent data
					dayInfoList.add(dayInfo);
				}
				items.add(new ListUpdateDispatcher(dayInfoList));
			}
			break;
		}

		return items;
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_container);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}

		String host = extras.getString("host", null);
		if (StringUtils.isEmpty(host)) {
			finish();
			return;
		}

		// get title
		String title = getIntent().getStringExtra("title");
		if (StringUtils.isEmpty(title)) {
			finish();
			return;
		}

		rootLayout = findViewById(R.id.support_container_layout_root);
		titleView = findViewById(R.id.support_container_tv_title);

		progressLayout = findViewById(R.id.base_send_progress_wheel_layout);
		showProgress();

		viewPager = findViewById(R.id.support_container_pager);
		pagerAdapter = new RichInfoPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabStrip = findViewById(R.id.support_container_tabstrip);
		// Attached before any titles exist; updateTabs reattaches and refreshes it once the titles
		// are set.
		tabStrip.setViewPager(viewPager);

		// Apply theme color
		SettingsManager settingsManager = SettingsManager.getInstance();
		MaterialColor primaryColor = MaterialColor.fromHex(settingsManager.getThemeColor());
		tabStrip.setVisibility(View.VISIBLE);
		tabStrip.setAllCaps(true);
		tabStrip.setTypeface(FontLoader.loadTypeface(getString(R.string.font_times_bold), this), Typeface.BOLD);
		tabStrip.setCurrentColor(primaryColor.getColor(7));
		tabStrip.setTextColor(getResources().getColor(R.color.black_80));
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_h3));
		tabStrip.setIndicatorColor(primaryColor.getColor(7));
		tabStrip.setDividerColor(primaryColor.getColor(7));

		// Started only after progressLayout, pagerAdapter, viewPager and tabStrip are assigned,
		// since updateTabs uses all of them when the task finishes.
		loadTask = new LoadTopicTask(this);
		loadTask.execute(host);

		// Trims the title and turns each newline into a space, so "A\nB" is shown as "A B".
		title = title.trim().replaceAll("\n", " ");
		titleView.setText(title);

		String screenName = "RichInfo_" + host;
		AnalyticsLogger.logEvent(Screen.toScreenName(screenName));
	}


	@Override
	protected void onDestroy() {
		// Cancelling before the base teardown keeps the task's result from reaching updateTabs.
		cancelLoadTask();
		super.onDestroy();
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		exitActivitySafely();
		return false;
	}

	/**
	 * Uses the cached list if present. Otherwise, with several children or for tab 0, it queries
	 * the database by the root topic's ref and the tab topic's id. A group tab filters the tab-0
	 * list instead, keeping records whose group text contains the tab's group value. Because that
	 * is a substring test, a record can appear in several group tabs.
	 */
	private List<RichInfo> loadInfos(int tabPos) {
		List<RichInfo> infoList = null;
		String key = String.valueOf(tabPos);
		if (infoCache.containsKey(key)) {
			infoList = infoCache.get(key);
		} else if (children.size() > 1 || tabPos == 0) {
			Topic subTopic = children.get(tabPos);
			infoList = RichInfoDatabase.getInstance().getRichInfosByParent(topic.ref, subTopic.id);
			infoCache.put(key, infoList);
		} else {
			Topic.MetaData meta = topic.getMetaObject();
			if (meta != null && meta.getGroups().size() > 0) {
				List<RichInfo> allItems = loadInfos(0);
				String group = meta.getGroups().get(groupNames.get(tabPos));
				if (StringUtils.isNotEmpty(group)) {
					List<RichInfo> groupItems = new ArrayList<>();
					for (RichInfo item : allItems) {
						RichInfo.MetaData infoMeta = item.getMetaObject();
						if (infoMeta == null || infoMeta.getGroup() == null) {
							continue;
						}
						if (infoMeta.getGroup().contains(group)) {
							groupItems.add(item);
						}
					}
					// An empty match is neither cached nor returned, so the method gives null and
					// the filter is re-run on the next call.
					if (groupItems.size() > 0) {
						infoCache.put(key, groupItems);
						infoList = groupItems;
					}
				}
			}
		}
		return infoList;
	}

	/**
	 * Called from the load task's worker thread. Afterwards children is never empty: with no
	 * children the parent itself becomes the only entry, and otherwise the children are sorted by
	 * ascending viewOrder.
	 */
	private void setTopics(Topic parent, List<Topic> children) {
		topic = parent;
		this.children.clear();

		// store children
		if (children != null) {
			this.children.addAll(children);
			// The caller's list is emptied after copying, so the caller sees an empty list once
			// this returns.
			children.clear();
		}

		if (this.children.isEmpty()) {
			this.children.add(topic);
		} else {
			// sort children
			Collections.sort(this.children, (o1, o2) -> o1.viewOrder - o2.viewOrder);
		}
	}

	/**
	 * The ok flag is not read. If the load failed before setTopics, children is still empty, so
	 * this only hides the progress layout.
	 */
	private void updateTabs(boolean ok) {
		hideProgress();

		// init tab view
		if (children.isEmpty()) return;

		if (children.size() == 1) {
			Topic.MetaData meta = topic.getMetaObject();
			if (meta != null && meta.getGroups() != null && meta.getGroups().size() > 0) {
				Map<String, String> groups = meta.getGroups();
				groupNames = new ArrayList<>(groups.keySet());
				// Group keys are ordered by their group values, so values "02" and "10" give that
				// tab order. "Tất cả" is then put first so tab 0 lines up with the unfiltered list
				// loadInfos builds for index 0.
				Collections.sort(groupNames, (o1, o2) -> groups.get(o1).compareTo(groups.get(o2)));
				groupNames.add(0, "Tất cả");
				pagerAdapter.setTitles(groupNames.toArray(new String[0]));
				pagerAdapter.notifyDataSetChanged();

				// Selects the tab whose group value equals the selected solar day padded to two
				// digits, so day 5 matches "05". "Tất cả" has no group value and is never chosen
				// here.
				if ("zg_le_hoi".equals(topic.ref)) {
					// Select current day
					int day = CalendarCenter.getInstance().dateSelection.solarDay;
					String d = String.format(Locale.US, "%02d", day);
					for (int i = 0; i < groupNames.size(); i++) {
						if (d.equals(groups.get(groupNames.get(i)))) {
							viewPager.setCurrentItem(i, false);
							break;
						}
					}
				}

				tabStrip.setViewPager(viewPager);
				tabStrip.notifyDataSetChanged(); // force update the tabs
				tabStrip.setVisibility(View.VISIBLE);
			} else {
				// A topic with no children and no groups gets a single tab, and the strip is
				// hidden because there is nothing to switch between.
				pagerAdapter.setTitles("Tất cả");
				tabStrip.setViewPager(null);
				tabStrip.setVisibility(View.GONE);
				pagerAdapter.notifyDataSetChanged();
			}
		} else {
			// Child tab titles follow the sorted child order; groupNames mirrors them so the title
			// lists stay in step.
			String[] tabNames = new String[children.size()];
			for (int i = 0; i < children.size(); i++) {
				tabNames[i] = children.get(i).name;
			}
			groupNames.clear();
			Collections.addAll(groupNames, tabNames);
			pagerAdapter.setTitles(tabNames);
			pagerAdapter.notifyDataSetChanged();
			tabStrip.setViewPager(viewPager);
			tabStrip.notifyDataSetChanged(); // force update the tabs
			tabStrip.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Holds the activity weakly, so a pending load does not keep a closed screen alive.
	 * doInBackground stores the topics on the worker thread, and onPostExecute builds the tabs on
	 * the main thread.
	 */
	private static class LoadTopicTask extends AsyncTask<String, Void, Boolean> {
		private WeakReference<RichInfoOverViewActivity> activityRef;

		private LoadTopicTask(RichInfoOverViewActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			if (params == null || params.length == 0) {
				return false;
			}

			RichInfoOverViewActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return false;
			}

			// Try load topics from local DB
			String slug = params[0];
			Topic topic = RichInfoDatabase.getInstance().getTopicBySlug(slug);
			// An unknown slug returns false before setTopics, which leaves children empty for
			// updateTabs.
			if (topic == null) return false;
			List<Topic> children = RichInfoDatabase.getInstance().getChildTopicsBySlug(topic.slug);

			DebugLog.logDebugError("parent: " + topic.toString() + "\nchildren: " + children.size());
			activity.setTopics(topic, children);

			if (children.size() > 0) {
				for (Topic t : children) {
					List<RichInfo> infoList = RichInfoDatabase.getInstance().getRichInfosByParent(topic.ref, t.id);
					DebugLog.logDebugError("child: " + t.toString() + " infoList size(): " + infoList.size());
				}
			} else {
				List<RichInfo> infoList = RichInfoDatabase.getInstance().getRichInfosByParent(topic.ref, topic.id);
				DebugLog.logDebugError("topic: " + topic.toString() + " infoList size(): " + infoList.size());
			}
			return true;
		}


		@Override
		protected void onPostExecute(Boolean aBoolean) {
			RichInfoOverViewActivity activity = activityRef.get();
			// Skips the tab update when the activity has been collected or is finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}

			activity.updateTabs(aBoolean);
		}
	}

}
