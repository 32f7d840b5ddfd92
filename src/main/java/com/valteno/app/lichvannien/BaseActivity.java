package com.valteno.app.lichvannien;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.StringUtils;
import app.facebook.FacebookShare;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valteno.app.lichvannien.ads.interactive.InteractiveAdManager;
import com.valteno.app.lichvannien.adshub.AdsHubView;
import com.valteno.app.lichvannien.adshub.dialog.AdsHubDialog;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAd;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdCampaign;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdManager;
import com.valteno.app.lichvannien.affiliate.base.view.InteractiveView;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.api.net.response.ForceUpdateInfo;
import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.QuotaDatabase;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.app.lichvannien.view.ConfirmDialog;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BaseAdLoader;
import com.valteno.utils.ads.NativeAdController;
import com.valteno.utils.ads.NativeAdLoader;
import com.valteno.utils.ads.RewardedAdController;
import com.valteno.utils.color.MaterialColor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity shared by the app's screens.
 * <p>
 * Provides common behavior for native ads, interstitial and rewarded ads, dialogs,
 * snackbars, Facebook sharing, daily mission reporting, and app review/exit flows.
 */
public abstract class BaseActivity extends AppCompatActivity {
	public static final String TAG = "BaseActivity";

	private FrameLayout adContainer;
	private InteractiveView interactiveView;
	public Dialog dialog = null;
	protected KProgressHUD progressHud;
	protected NativeAdLoader nativeAdLoader;
	public NativeAdController nativeAd;
	private boolean updatePending = false;
	private boolean updateDialogShown = false;
	private CompositeDisposable disposables = null;
	protected GradientDrawable headerBackground;
	protected MaterialColor themeColor;
	protected long createdTime;
	protected long lastAdTime;
	protected boolean interstitialActive = false;
	protected boolean rewardedAdActive = false;
	protected FacebookShare shareHelper = null;
	private Bitmap shareBitmap = null;
	protected Snackbar snackbar = null;
	public Handler handler;
	private AdsHubView adsHubView;
	private String adsHubTag;

	private volatile long lastTouchTime = 0L;

	private String lastActivityName = null;

	private boolean firstResume = true;
	private boolean reviewNeeded = false;
	private long lastInterstitialTime;

	/**
	 * Callback contract for actions that need explicit confirm or cancel handling.
	 */
	public interface ActionCallback {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Callback contract for mission results returned by the remote API.
	 */
	public interface ResultCallback {
		void onResult(RewardInfo rewardInfo);

		void onError(Throwable t);
	}

	/**
	 * Parent marker interface for activity types.
	 */
	public interface BaseMarker {
	}

	/**
	 * Marker interface for activities that skip the exit ad flow.
	 */
	public interface NoAdsMarker extends BaseMarker {
	}

	/**
	 * Small background-task callback used for work executed off the main thread.
	 *
	 * @param <P> task input type
	 * @param <R> task result type
	 */
	public interface TaskCallback<P, R> {
		Object runInBackground(P... params);

		void handleResult(R result);
	}

	/**
	 * Reference-based AsyncTask that delegates background work to {@link TaskCallback}.
	 */
	private static class TaskRunner extends AsyncTask<Object, Void, Object> {
		/**
		 * Holding the callback weakly lets a finished owner be collected. Once the reference is
		 * cleared, the background result is null and onPostExecute does nothing.
		 */
		private WeakReference<TaskCallback> callbackRef;

		@Override
		protected Object doInBackground(Object... params) {
			// Without a live callback, the background step returns null.
			TaskCallback taskCallback = callbackRef.get();
			return taskCallback != null ? taskCallback.runInBackground(params) : null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			TaskCallback taskCallback = callbackRef.get();
			if (taskCallback != null)
				taskCallback.handleResult(result);
		}
	}

	private final List<TaskRunner> asyncTasks = new ArrayList<>();

	/**
	 * Cancels and clears every pending async task started by this activity.
	 */
	private synchronized void cancelAsyncTasks() {
		if (asyncTasks.isEmpty())
			return;

		synchronized (asyncTasks) {
			// Removing from the end leaves the indices still to be visited unchanged. Each task is
			// cancelled with interruption before it is dropped.
			int index = asyncTasks.size() - 1;
			while (index >= 0) {
				asyncTasks.get(index).cancel(true);
				asyncTasks.remove(index);
				index--;
			}
		}
	}

	/**
	 * Lazily creates the Facebook sharing helper when the first share action needs it.
	 */
	private void initShareHelper() {
		if (shareHelper == null)
			shareHelper = new FacebookShare(BaseActivity.this);
	}

	/**
	 * Releases the last prepared share bitmap to avoid leaking large image buffers.
	 */
	private void recycleShareBitmap() {
		if (shareBitmap != null) {
			do
				shareBitmap.recycle();
			while (!shareBitmap.isRecycled());
			shareBitmap = null;
		}
	}

	/**
	 * Ends a photo share: the shared bitmap is released.
	 */
	void onShareFinished() {
		recycleShareBitmap();
	}

	/**
	 * Binds the interactive banner into the ad slot when one is available.
	 */
	private void showInteractiveAdView() {
		// The interactive ad manager's paused state follows the global ads-disabled flag on every
		// call.
		InteractiveAdManager.getInstance().setPaused(AdManager.getInstance().isAdsDisabled());

		// Nothing is shown before the ad is due again. VIP profiles never see this banner.
		if (!InteractiveAdManager.getInstance().isShowDue() || AccountManager.getInstance().getProfile().isVip()) {
			return;
		}

		String imagePath = InteractiveAdManager.getInstance().getImageUrl();
		// With no image yet, only a request is made here. A later call can show the ad once an
		// image URL exists.
		if (StringUtils.isEmpty(imagePath)) {
			InteractiveAdManager.getInstance().requestAd();
			return;
		}

		InteractiveView interactiveView = InteractiveView.create(BaseActivity.this, 64.0F,
				getAdHeightDp(), imagePath, new AffiliateAdListener(this));
		if (interactiveView == null || findViewById(R.id.fragment_adfly) == null) {
			return;
		}

		InteractiveAdManager.getInstance().onAdExposed();
		// -1 is MATCH_PARENT, so the view fills the ad slot.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
		if (adContainer == null) {
			adContainer = (FrameLayout) findViewById(R.id.fragment_adfly);
		}
		adContainer.setVisibility(View.VISIBLE);
		adContainer.removeAllViews();
		adContainer.addView(interactiveView, layoutParams);
		this.interactiveView = interactiveView;
	}

	/**
	 * Presents the leave-confirmation dialog used by the calendar screen on exit.
	 */
	private void showExitConfirmDialog() {
		dismissDialog();
		ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this, "Bạn có chắc chắn muốn thoát ứng dụng không?",
				false, "Thoát", "Tiếp tục");
		dialog.setListener(new ExitDialogListener(this));
		showDialog(dialog);
	}

	/**
	 * Formats today's entry from the daily text table.
	 */
	public static String getTodayQuote() {
		return getDailyQuote(CalendarCenter.getToday());
	}

	/**
	 * Starts loading the default interstitial ad.
	 */
	public void loadInterstitialAd() {
		DebugLog.logDebugError("Call loadInterstitialAd from: " + getClass().getSimpleName());
		AdManager.getInstance().loadDefaultInterstitial();
	}

	/**
	 * Removes the mounted ads hub fragment, if any.
	 */
	public void removeAdsHub() {
		try {
			if (adsHubView != null && StringUtils.isNotEmpty(adsHubTag)) {
				removeFragmentInSlot(R.id.fragment_ads_hub, adsHubTag);
				adsHubTag = null;
				adsHubView = null;
			}
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Arms the review gate when connectivity is available so review prompting can be shown later.
	 */
	public void checkAppReviewPrompt() {
		// The review prompt is armed only while connected. Arming while offline clears any earlier
		// request.
		reviewNeeded = isNetworkConnected();
		if (reviewNeeded) {
			AppReviewManager.getInstance().setReady();
		}
	}

	/**
	 * Records the latest interaction time so that touches arriving right after it are swallowed.
	 */
	public void recordUserInteraction() {
		lastTouchTime = SystemClock.uptimeMillis();
	}

	/**
	 * Resolves and applies the current theme color from the settings.
	 */
	public void applyThemeColorFromSettings() {
		this.themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
		applyColorTheme(this.themeColor);
	}

	/**
	 * Shares today's text without a callback.
	 */
	public void shareDefault() {
		shareDateWithCallback(null, null);
	}

	/**
	 * Displays an interactive ad by choosing between the interactive banner and AmoAd campaigns.
	 */
	public void showInteractiveAd() {
		// Nothing new is shown while the ads hub or an interactive view already occupies the
		// screen.
		if (adsHubView == null && interactiveView == null) {
			int showAmoAdRate = RemoteConfigRepository.getInstance().getAmoAdRate();
			int randomRoll = AccountManager.getInstance().getRandom().nextInt(100);

			DebugLog.logDebugErrorTagged(TAG, "showInteractiveAd rand: " + randomRoll + ", showAmoAdRate: " + showAmoAdRate);
			// nextInt(100) yields 0..99. With a rate of 30, rolls 30..99 (70%) show the
			// interactive banner and rolls 0..29 go to AmoAd. A rate of 100 or more always takes
			// the AmoAd branch.
			if (showAmoAdRate < 100 && randomRoll >= showAmoAdRate) {
				showInteractiveAdView();
			}
			else {
				AmoAd activePlacement = AmoAdManager.getActivePlacement();
				if (activePlacement != null) {
					List<Integer> campaignIndexes = new ArrayList<>();

					for (int i = 0; i < activePlacement.getCampaignCount(); i++) {
						campaignIndexes.add(i);
					}

					// Pick random campaigns until one with an image is found
					AmoAdCampaign activeCampaign = null;
					// Each pick is removed from the list, so every campaign is tried at most once
					// and the loop always ends. An empty placement, or one with no image URLs,
					// shows nothing.
					while (campaignIndexes.size() > 0) {
						int pivotIndex = AccountManager.getInstance().getRandom().nextInt(campaignIndexes.size());
						AmoAdCampaign campaign = activePlacement.getCampaign(campaignIndexes.get(pivotIndex).intValue());
						campaignIndexes.remove(pivotIndex);
						if (!TextUtils.isEmpty(campaign.getImageUrl())) {
							activeCampaign = campaign;
							break;
						}
					}

					if (activeCampaign == null)
						return;
					showAmoAdItem(activeCampaign);
				}
			}
		}
	}

	/**
	 * Marks today's Facebook share and reports the mission for the given key.
	 */
	public void shareTextLink(String missionKey) {
		// Today's key is stored as the daily Facebook share before the mission is reported. An
		// empty mission key stores today's key but reports nothing.
		AppPreferences.getDefaultInstance().setFacebookSharingDaily(CalendarCenter.getTodayKey());
		reportMission(missionKey, null);
	}

	/**
	 * Opens the review prompt only when a message is stored and connectivity is available.
	 */
	public void requestAppReview() {
		// The pending flag is cleared before the checks, so a failed attempt is not retried on the
		// next resume.
		reviewNeeded = false;

		String title = AppReviewManager.getInstance().getStoredMessage();
		if (isNetworkConnected() && StringUtils.isNotEmpty(title)) {
			AppReviewManager.getInstance().maybeShowReviewDialog(this);
		}
	}

	/**
	 * Shows the ads hub, or runs the action right away when it cannot be shown.
	 */
	public boolean runAfterInterstitial(Runnable splashRunnable) {
		return showAdsHubOrRun(splashRunnable, false, false);
	}

	/**
	 * Intercepts touch events to preload an interstitial at most every ten seconds.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// This runs before the swallow check, so even consumed touches can trigger a preload.
			// lastAdTime starts at 0, so the first touch always loads. After that, loads are
			// spaced at least 10000 ms apart by wall-clock time.
			if (canShowAds() && lastAdTime + 10000L < System.currentTimeMillis()) {
				lastAdTime = System.currentTimeMillis();
				loadInterstitialAd();
			}

			// MotionEvent down times use the same uptime clock as lastTouchTime. Any gesture that
			// starts within 200 ms of the last recorded interaction is consumed and never reaches
			// the views. Because onCreate seeds lastTouchTime, this also covers the first 200 ms
			// after creation.
			if (lastTouchTime + 200L > ev.getDownTime()) {
				return true;
			}

			return super.dispatchTouchEvent(ev);
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Loads a native banner into the given layout and records interaction/analytics callbacks.
	 */
	public void loadNativeAdIntoLayout(Action action, FrameLayout fl, BaseAdLoader.LoadListener loadListener) {
		nativeAdLoader = loadNativeAdWithTracking(action, fl, loadListener);
	}

	/**
	 * Binds an AmoAd campaign's creative into the ad slot via the interactive view.
	 */
	private void showAmoAdItem(@NonNull AmoAdCampaign amoAdCampaign) {
		InteractiveView interactiveView = InteractiveView.create(BaseActivity.this, 64.0F,
				getAdHeightDp(), amoAdCampaign.getImageUrl(), new AmoAdListener(this, amoAdCampaign));
		if (interactiveView == null || findViewById(R.id.fragment_adfly) == null) {
			return;
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
		if (adContainer == null) {
			adContainer = (FrameLayout) findViewById(R.id.fragment_adfly);
		}
		adContainer.setVisibility(View.VISIBLE);
		adContainer.removeAllViews();
		adContainer.addView(interactiveView, layoutParams);
		this.interactiveView = interactiveView;
	}

	/**
	 * Releases the current native ad instance.
	 */
	public void releaseNativeAd() {
		if (nativeAd != null) {
			nativeAd.onStop();
			nativeAd = null;
		}
	}

	/**
	 * Dismisses the currently visible progress HUD if present.
	 */
	public void dismissProgressHud() {
		if (progressHud != null) {
			progressHud.dismiss();
			progressHud = null;
		}
	}

	/**
	 * Dismisses the active snackbar and clears its reference.
	 */
	public void dismissSnackbar() {
		if (snackbar != null) {
			snackbar.dismiss();
			snackbar = null;
		}
	}

	/**
	 * Disposes any RxJava subscriptions tied to this activity.
	 */
	public void disposeSubscriptions() {
		if (disposables != null) {
			disposables.dispose();
		}
	}

	/**
	 * Leaves the activity through the exit path that can trigger review/ad flows.
	 */
	public void exitActivitySafely() {
		exitOrConfirm(true);
	}

	/**
	 * Exposes the cached native ad controller to subclasses.
	 */
	public NativeAdController getNativeAd() {
		return nativeAd;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (shareHelper != null) {
			shareHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The screens register only for the app's own broadcasts; apps targeting API 34 must say so.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return super.registerReceiver(receiver, filter);
	}

	/**
	 * Initializes per-screen state such as timers, mission reporting, and installer tracking.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createdTime = System.currentTimeMillis();
		lastTouchTime = SystemClock.uptimeMillis();
		handler = new Handler();

		// The mission is reported on creation only for screens that allow ads and define a mission
		// key.
		if (canShowAds()) {
			if (!StringUtils.isEmpty(getMissionKey()))
				reportDailyMission();
		}

		lastActivityName = getIntent().getStringExtra("KEY_LAST_ACTIVITY");
		DebugLog.logDebugErrorTagged(TAG, "activity: " + getClass().getName());
		// When installed outside a trusted store and no installer package is reported, the screen
		// exits at once. Otherwise the installer package is logged.
		if (!AppUtils.isInstalledFromTrustedStore(this)) {
			String launcherPkg = AppUtils.getInstallerPackage(getApplicationContext());
			if (launcherPkg == null) {
				exitOrConfirm(false);
			}
			else {
				AnalyticsLogger.logActionContent(Action.Installer, launcherPkg);
			}
		}
	}

	/**
	 * Cleans up ads, dialogs, subscriptions, and pending work when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// Dialogs, the HUD and the snackbar are released before super.onDestroy. Ad teardown
		// errors are caught so that super.onDestroy always runs.
		dismissDialog();
		disposeSubscriptions();
		dismissProgressHud();
		recycleShareBitmap();
		dismissSnackbar();
		try {
			releaseNativeAd();
			if (nativeAdLoader != null) {
				nativeAdLoader.onStop();
				nativeAdLoader = null;
			}

			cancelAsyncTasks();
		}
		catch (Throwable th) {
			th.printStackTrace();
		}

		// Ad SDK flows receive onStop only while their flags say an ad of that kind was active.
		if (rewardedAdActive) {
			AdManager.getInstance().getRewardedAd().onStop();
		}

		if (interstitialActive) {
			AdManager.getInstance().getInterstitialAd().onStop();
		}

		super.onDestroy();
	}

	/**
	 * Intercepts the hardware back key when the ads hub dialog is mounted.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// This method is final, so subclasses customise
		// back handling through handleBackKey instead.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// While the ads hub dialog is mounted, back only dismisses it. super.onKeyDown is not
			// invoked for that press.
			if (adsHubView != null && AdsHubDialog.TAG.equals(adsHubTag)) {
				AdsHubView adsHubView = this.adsHubView;
				if (adsHubView instanceof AdsHubDialog) {
					AdsHubDialog dialog = (AdsHubDialog) adsHubView;
					dialog.dismiss();
				}

				return false;
			}
			else {
				if (handleBackKey(keyCode, event)) {
					return super.onKeyDown(keyCode, event);
				}

				return false;
			}
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Pauses active ad SDK flows and ensures transient UI elements are removed from view.
	 */
	@Override
	protected void onPause() {
		// Dialogs and the snackbar are dismissed before pausing, so they are never left attached
		// to a window that is going away.
		dismissSnackbar();
		dismissDialog();
		super.onPause();

		try {
			if (rewardedAdActive) {
				AdManager.getInstance().getRewardedAd().onPause();
			}

			if (interstitialActive) {
				AdManager.getInstance().getInterstitialAd().onPause();
			}
		}
		catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Resumes ad SDK flows and retries pending UI work after returning to the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			// A hub that has become invalid while the activity was in the background is removed.
			// This prevents it from blocking the back key.
			if (adsHubView != null && !adsHubView.isValid() && StringUtils.isNotEmpty(adsHubTag)) {
				removeFragmentInSlot(R.id.fragment_ads_hub, adsHubTag);
				adsHubTag = null;
				adsHubView = null;
			}
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}

		try {
			applyThemeColorFromSettings();

			// Remote config is refreshed once per activity instance, on the first resume.
			// CalendarDay screens skip this.
			if (firstResume && !(this instanceof CalendarDay)) {
				RemoteConfigRepository.getInstance().fetchIfExpired(null);
			}
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}

		// The first resume never triggers the review prompt. Later resumes request it only when no
		// dialog is open and a prompt was armed.
		if (firstResume) {
			firstResume = false;
		}
		else if (dialog == null && isReviewNeeded()) {
			requestAppReview();
		}

		if (rewardedAdActive) {
			AdManager.getInstance().getRewardedAd().onResume();
		}

		if (interstitialActive) {
			AdManager.getInstance().getInterstitialAd().onResume();
		}

		// If an update prompt was raised earlier, it is shown again whenever the screen comes
		// back.
		if (updatePending) {
			showUpdateDialog(null);
		}

		// The interactive ad is not placed while any dialog is open.
		if (dialog == null) {
			showInteractiveAd();
		}
	}

	/**
	 * Clears the interactive ad container and hides it.
	 */
	protected void clearAdContainer() {
		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer.setVisibility(View.GONE);
			interactiveView = null;
		}
	}

	/**
	 * Indicates whether the activity is still alive for UI work.
	 */
	public boolean isActivityAlive() {
		if (isFinishing()) {
			return false;
		}

		// Below API 17 isDestroyed does not exist, so only isFinishing decides the result.
		return Build.VERSION.SDK_INT < 17 || !isDestroyed();
	}

	/**
	 * Returns whether the review prompt should be shown on the next resume.
	 */
	protected boolean isReviewNeeded() {
		return reviewNeeded;
	}

	/**
	 * Sets the content view and caches the header background for later color updates.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);

		try {
			// The header background is cached only when it is a GradientDrawable. Any other
			// background type throws here, the exception is caught, and headerBackground stays
			// unchanged.
			View v = findViewById(R.id.header_shape_top);
			if (v != null) {
				Drawable bg = v.getBackground();
				if (bg != null) {
					headerBackground = (GradientDrawable) bg;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the current screen marker before starting the destination activity.
	 */
	@Override
	public void startActivity(Intent i) {
		if (i != null) {
			// The simple class name is read back in onCreate as lastActivityName. Both sides must
			// use getSimpleName for the CalendarDay comparison to match.
			i.putExtra("KEY_LAST_ACTIVITY", getClass().getSimpleName());
		}

		super.startActivity(i);
	}

	/**
	 * Adds the current screen marker before starting the result activity.
	 */
	@Override
	public void startActivityForResult(Intent i, int requestCode) {
		if (i != null) {
			i.putExtra("KEY_LAST_ACTIVITY", getClass().getSimpleName());
		}

		super.startActivityForResult(i, requestCode);
	}

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Returns whether ads are disabled for this session or the current account is VIP.
	 */
	protected boolean isAdFree() {
		return AdManager.getInstance().isAdsDisabled() || AccountManager.getInstance().getProfile().isVip();
	}

	/**
	 * Checks whether the device currently reports an active network connection.
	 */
	public boolean isNetworkConnected() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				return false;
			}

			return info.isConnected();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns whether the activity has become destroyed on newer Android versions.
	 */
	public boolean isDestroyedSafe() {
		// Below API 17 this always reports false.
		return Build.VERSION.SDK_INT >= 17 && isDestroyed();
	}

	/**
	 * Loads a native banner into the given layout without analytics tracking.
	 */
	public void loadNativeAdDefault(FrameLayout fl) {
		loadNativeAdIntoLayout(null, fl, null);
	}

	/**
	 * Installs the native ad with a listener that records the interaction, logs the action and removes the ads hub.
	 */
	protected void showNativeAdTracked(NativeAdController controller, Action placement) {
		setNativeAdListener(controller, (baseAdLoader) -> {
			recordUserInteraction();
			AnalyticsLogger.logAction(placement);
			removeAdsHub();
		});
	}

	/**
	 * Stores the active native ad and forwards SDK callbacks to the provided listener.
	 */
	protected void setNativeAdListener(NativeAdController nativeAd,
			BaseAdLoader.PartnerListener partnerListener) {
		if (nativeAd == null) {
			return;
		}

		// A null controller is ignored and the current ad is kept. Otherwise the previous ad is
		// stopped before it is replaced.
		releaseNativeAd();
		this.nativeAd = nativeAd;
		this.nativeAd.setPartnerListener(partnerListener);
	}

	/**
	 * Shows a loaded floating banner ad with a visible close control.
	 */
	public void showFloatBannerAd(FrameLayout fl, Runnable onCloseRunnable) {
		showFloatBannerAdOrClose(true, fl, onCloseRunnable);
	}

	/**
	 * Shows the floating native banner ad and optionally exposes a manual close button action.
	 */
	public void showFloatBannerAdOrClose(boolean showCloseButton, FrameLayout fl, Runnable onCloseRunnable) {
		if (isDestroyedSafe()) {
			return;
		}

		try {
			View layoutFloatBanner = findViewById(R.id.layout_float_native_banner_ad_root);
			// The floating banner is shown only when its root layout exists and the loader already
			// holds an ad.
			if (layoutFloatBanner == null || nativeAdLoader == null || !nativeAdLoader.hasLoadedAd()) {
				return;
			}

			if (fl == null) {
				fl = (FrameLayout) findViewById(R.id.float_native_banner_ad_container);
			}

			if (fl == null) {
				return;
			}

			// The close button hides the banner and its end-of-scroll spacer. Any exception from
			// onCloseRunnable is caught and logged.
			if (showCloseButton) {
				setClickWithAdTrack(findViewById(R.id.float_native_banner_ad_bt_close_ads), v -> {
					layoutFloatBanner.setVisibility(View.GONE);
					setViewVisibility(R.id.layout_empty_endofscrollview, false);
					if (onCloseRunnable != null) {
						try {
							onCloseRunnable.run();
						}
						catch (Throwable th) {
							th.printStackTrace();
						}
					}
				});
			}
			else {
				findViewById(R.id.float_native_banner_ad_bt_close_ads).setVisibility(View.GONE);
			}

			layoutFloatBanner.setVisibility(View.VISIBLE);
			layoutFloatBanner.setAlpha(1.0F);
			nativeAdLoader.showWithStyle(fl, 4);
			setViewVisibility(R.id.layout_empty_endofscrollview, true);
		}
		catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Shows or hides the view with the given id.
	 */
	public void setViewVisibility(int id, boolean b) {
		try {
			View emptyPadding = findViewById(id);
			if (emptyPadding != null) {
				emptyPadding.setVisibility(b ? View.VISIBLE : View.GONE);
			}
		}
		catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Makes the view visible and installs a click listener that also records the interaction.
	 */
	public void setClickWithAdTrack(View view, final View.OnClickListener listener) {
		if (view == null) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener((clickedView) -> {
			recordUserInteraction();
			if (listener != null) {
				listener.onClick(clickedView);
			}
		});
	}

	/**
	 * Shows the floating banner ad in the default container.
	 */
	public void showFloatBannerAd(Runnable onCloseRunnable) {
		showFloatBannerAd(null, onCloseRunnable);
	}

	/**
	 * Tries to show an interstitial and runs the action afterwards.
	 */
	public synchronized void runWithReviewGate(Runnable afterAdRunnable) {
		runWithReviewCheck(1.0D, afterAdRunnable);
	}

	/**
	 * Loads a native unit into the provided layout and logs analytics callbacks.
	 */
	public void loadBannerAdIntoLayout(Action action, FrameLayout fl, BaseAdLoader.LoadListener loadListener) {
		nativeAdLoader = loadInterstitialWithTracking(action, fl, loadListener);
	}

	/**
	 * Shows a message with a single OK button.
	 */
	public void showOkMessage(String message) {
		showSingleButtonDialog("OK", message, null);
	}

	/**
	 * Presents a retry/cancel dialog when the device is offline.
	 */
	public boolean checkNetworkOrRetry(final ActionCallback runnable) {
		if (!isNetworkConnected()) {
			showTwoButtonDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel),
					getString(R.string.api_error_network), (dialog, which) -> {
						dismissDialog();
						if (!AppLauncher.isNullCallback(runnable)) runnable.onConfirm();
					}, (dialog, which) -> {
						if (!AppLauncher.isNullCallback(runnable))
							runnable.onCancel();
					});
			return false;
		}

		return true;
	}

	/**
	 * Posts an action onto the activity handler with optional delay.
	 */
	public void runDelayed(Runnable runnable, long delay) {
		if (runnable == null) {
			return;
		}

		// Negative delays are clamped to 0. For example, -50 posts the action immediately. handler
		// exists only after onCreate.
		handler.postDelayed(runnable, delay <= 0L ? 0L : delay);
	}

	/**
	 * Loads a native banner and tracks its clicks through the given action.
	 */
	public NativeAdLoader loadNativeAdWithTracking(Action action, FrameLayout fl, BaseAdLoader.LoadListener loadListener) {
		NativeAdLoader bannerLoader = AdManager.getInstance().loadNativeBanner(MyApplication.getInstance(), fl,
				AdManager.getInstance().getFbNativeBannerId(), AdManager.getInstance().getNativeBannerId(),
				AdManager.getInstance().isAdmobNativeBannerAdFirst(), loadListener);
		if (action != null && bannerLoader != null) {
			bannerLoader.setPartnerListener((baseAdLoader) -> {
				recordUserInteraction();
				AnalyticsLogger.logAction(action);
			});
		}

		return bannerLoader;
	}

	/**
	 * Reports the screen's mission to the backend when it is still pending for today.
	 */
	protected void completeDailyMission(final ResultCallback callback) {
		// Reporting needs both a signed-in profile with a user id and a non-empty mission key.
		// Otherwise it returns without invoking the callback.
		ProfileManager accountProfile = AccountManager.getInstance().getProfile();
		String missionKey = getMissionKey();
		if (accountProfile == null || StringUtils.isEmpty(accountProfile.getPubId())
				|| StringUtils.isEmpty(missionKey)) {
			return;
		}

		int todayKey = CalendarCenter.getTodayKey();
		String profileMissionKey = "mission_auto_" + missionKey;
		int completedMission = accountProfile.getCompletedMission(profileMissionKey);
		// A mission is pending when its last completion key is before today's key. For example,
		// completed 20 with today 21 is pending, while 21 with 21 is not. A screen whose
		// allowReviewPrompt() returns false reports on every call, ignoring the daily limit.
		boolean missionPending = completedMission < todayKey || !allowReviewPrompt();

		if (missionPending) {
			reportMission(missionKey, new ApiResultCallback(this, accountProfile, todayKey, profileMissionKey, callback));
		}
	}

	/**
	 * Shares today's text with the given callback.
	 */
	public void shareWithCallback(@Nullable FacebookCallback<Sharer.Result> c) {
		shareDateWithCallback(null, c);
	}

	/**
	 * Shares the date's text through the system share sheet.
	 */
	public void shareDate(@Nullable int[] date) {
		String message = getDailyQuote(date == null ? CalendarCenter.getToday() : date);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Lịch Vạn Niên 2021 - Lịch Việt");
		intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + AccountManager.getInstance().getProductUrl());
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Shows the ads hub without a tag, or runs the action when it cannot be shown.
	 */
	public boolean showAdsHubOrRun(Runnable runnable, boolean includeAmo, boolean promptInstall) {
		return showAdsHubWithTag(runnable, includeAmo, promptInstall, null);
	}

	/**
	 * Mounts the ads hub dialog, or runs the action right away when it cannot be mounted.
	 */
	public boolean showAdsHubWithTag(Runnable onConfirmRunnable,
			boolean showAmoAds,
			boolean showInstall,
			String dialogTag) {
		// If the hub cannot be created or the slot is absent, the action runs synchronously and
		// false is returned. The caller must not run the action again.
		AdsHubDialog dialog = AdsHubDialog.create(this, showAmoAds, showInstall, dialogTag,
				new PurchaseDialogListener(this, onConfirmRunnable));
		if (dialog == null || findViewById(R.id.fragment_ads_hub) == null) {
			if (onConfirmRunnable != null) {
				onConfirmRunnable.run();
			}

			return false;
		}

		// The interactive ad container is emptied first, so the hub and the interactive ad are
		// never shown together.
		clearAdContainer();
		this.adsHubView = dialog;
		// The stored tag is always AdsHubDialog.TAG, whatever dialogTag was passed. onKeyDown
		// relies on this to recognise the mounted hub.
		this.adsHubTag = AdsHubDialog.TAG;
		showFragment(R.id.fragment_ads_hub, this.adsHubView, this.adsHubTag);
		return true;
	}

	/**
	 * Shares the provided text through Facebook.
	 */
	public void shareTextOnFacebook(@Nullable String text) {
		shareTextWithCallback(text, null);
	}

	/**
	 * Shares text through Facebook and forwards the result or error to the callback.
	 */
	public void shareTextWithCallback(@Nullable String text, @Nullable FacebookCallback<Sharer.Result> c) {
		// Empty text or a missing bitmap reports onError with a null exception, so callbacks must
		// accept null.
		if (StringUtils.isEmpty(text)) {
			if (c != null) {
				c.onError(null);
			}

			return;
		}

		initShareHelper();
		String shareUrl = AccountManager.getInstance().getProductUrl();
		shareHelper.shareLink(ShareDialog.Mode.NATIVE, shareUrl, text, "#lichvannien_zg", new ArticleShareCallback(this, c));
	}

	/**
	 * Shares a bitmap through Facebook and reports the result to the caller.
	 */
	public void sharePhoto(@NonNull String message, @Nullable Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
		if (StringUtils.isEmpty(message) || bitmap == null) {
			if (callback != null) {
				callback.onError(null);
			}

			return;
		}

		// The previous share bitmap is recycled before the new one is stored. Ownership of a
		// bitmap passed here moves to the activity. It is recycled on the next photo share or on
		// destroy, so the caller must not reuse it after that.
		recycleShareBitmap();
		initShareHelper();
		shareBitmap = bitmap;
		shareHelper.sharePhoto(message, bitmap, new ImageShareCallback(this, callback));
	}

	/**
	 * Starts a Facebook login and forwards the result to the callback.
	 */
	public void loginWithCallback(@NonNull final FacebookCallback<LoginResult> callback) {
		if (callback == null) {
			return;
		}

		initShareHelper();
		shareHelper.logIn(callback);
	}

	/**
	 * Loads a native unit with analytics callbacks for click tracking.
	 */
	public NativeAdLoader loadInterstitialWithTracking(Action action, FrameLayout fl, BaseAdLoader.LoadListener loadListener) {
		NativeAdLoader nativeLoader = AdManager.getInstance().loadNativeAdWithChoices(MyApplication.getInstance(), fl,
				AdManager.getInstance().getFbNativeId(), AdManager.getInstance().getNativeId(),
				AdManager.getInstance().isAdmobNativeBannerAdFirst(), 3, loadListener);
		if (action != null && nativeLoader != null) {
			nativeLoader.setPartnerListener((baseAdLoader) -> {
				recordUserInteraction();
				AnalyticsLogger.logAction(action);
			});
		}

		return nativeLoader;
	}

	public void loadAdForAction(Action action) {
		showNativeAdIfAllowed(action, null, null);
	}

	/**
	 * Loads a native ad unless ads are off or a native ad is already pending or loaded.
	 */
	public void showNativeAdIfAllowed(Action action, FrameLayout fl, BaseAdLoader.LoadListener loadListener) {
		if (isAdFree()) {
			return;
		}

		// No new load starts while a controller is already loading or holds an ad. This avoids
		// stacking duplicate requests.
		if (nativeAd != null && (nativeAd.hasPendingPartner() || nativeAd.hasLoadedAd())) {
			return;
		}

		if (!isFinishing() && !isDestroyedSafe()) {
			if (fl == null) {
				fl = (FrameLayout) findViewById(R.id.native_ad_container);
			}

			NativeAdController nativeAd = AdManager.getInstance().loadNativeAd(MyApplication.getInstance(), fl, getAdSlotId(),
					getAdPlacementId(), AdManager.getInstance().isAdmobNativeAdFirst(), loadListener);

			showNativeAdTracked(nativeAd, action);
		}
	}

	/**
	 * Reports the screen's daily mission without a result callback.
	 */
	public void reportDailyMission() {
		completeDailyMission(null);
	}

	/**
	 * Shows the VIP feature dialog and runs the provided action when the user accepts.
	 */
	public void showVipFeatureDialog(final Runnable runnable) {
		showTitledDialog("Tính năng VIP", "Xem ngay", "Để sau",
				"Tính năng dành riêng cho tài khoản VIP. Bạn có thể truy cập ngay sau khi xem video quảng cáo hoặc Nâng cấp VIP.",
				(dialogInterface, which) -> {
					dismissDialog();
					if (runnable != null) runnable.run();
				});
	}

	/**
	 * Displays a spinning loading HUD.
	 */
	public void showProgressHud(boolean cancellable) {
		dismissProgressHud();
		KProgressHUD hud = KProgressHUD.create(this);
		hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		hud.setCancellable(cancellable);
		hud.setAnimationSpeed(2);
		hud.setDimAmount(0.5F);
		hud.show();
		progressHud = hud;
	}

	/**
	 * Dismisses the current dialog and clears its reference.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Dismisses the previous dialog and shows the provided dialog safely.
	 */
	public void showDialog(Dialog dialog) {
		if (dialog == null) {
			return;
		}

		try {
			dismissDialog();
			// Only one dialog is tracked at a time, and the previous one is dismissed first. If
			// show throws, the reference is dropped.
			this.dialog = dialog;
			this.dialog.show();
		}
		catch (Throwable th) {
			th.printStackTrace();

			try {
				dismissDialog();
			}
			catch (Exception ex) {
			}
		}
	}

	/**
	 * Replaces the current dialog with a two-button message dialog.
	 */
	public void showTwoButtonDialog(String okLabel, String cancelLabel, String message,
			DialogInterface.OnClickListener onOk,
			DialogInterface.OnClickListener onCancel) {
		dismissDialog();
		if (!isFinishing()) {
			// Dialogs are not built once the activity is finishing. They are not cancelable, so
			// only their buttons or key listeners close them.
			dialog = new AlertDialog.Builder(BaseActivity.this)
					.setMessage(message)
					.setPositiveButton(okLabel, onOk != null ? onOk : (dialog, which) -> dismissDialog())
					.setNegativeButton(cancelLabel, onCancel != null ? onCancel : (dialog, which) -> dismissDialog())
					.setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Replaces the current dialog with a two-button message dialog with key handling.
	 */
	public void showTwoButtonKeyDialog(String okLabel, String cancelLabel, String message,
			DialogInterface.OnClickListener onOk,
			DialogInterface.OnClickListener onCancel,
			DialogInterface.OnKeyListener onKeyListener) {
		dismissDialog();
		if (!isFinishing()) {
			dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(message)
					.setPositiveButton(okLabel, onOk != null ? onOk : (dialog, which) -> dismissDialog())
					.setNegativeButton(cancelLabel, onCancel != null ? onCancel : (dialog, which) -> dismissDialog())
					.setOnKeyListener(onKeyListener).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Replaces the current dialog with a titled two-button dialog.
	 */
	public void showTitledDialog(String title, String okLabel, String cancelLabel, String message, DialogInterface.OnClickListener onOk) {
		showTitledTwoButtonDialog(title, okLabel, cancelLabel, message, onOk, null);
	}

	/**
	 * Replaces the current dialog with a titled two-button dialog.
	 */
	public void showTitledTwoButtonDialog(String title, String okLabel, String cancelLabel, String message,
			DialogInterface.OnClickListener onOk,
			DialogInterface.OnClickListener onCancel) {
		dismissDialog();
		if (!isFinishing()) {
			dialog = new AlertDialog.Builder(BaseActivity.this).setTitle(title).setMessage(message)
					.setPositiveButton(okLabel, onOk != null ? onOk : (dialog, which) -> dismissDialog())
					.setNegativeButton(cancelLabel, onCancel != null ? onCancel : (dialog, which) -> dismissDialog())
					.setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Shows a single OK-button message dialog.
	 */
	public void showOkDialog(String message, DialogInterface.OnClickListener onClickListener) {
		showSingleButtonDialog("OK", message, onClickListener);
	}

	/**
	 * Replaces the current dialog with a single-button alert.
	 */
	public void showSingleButtonDialog(String label, String message, DialogInterface.OnClickListener listener) {
		showSingleButtonKeyDialog(label, message, listener, null);
	}

	/**
	 * Replaces the current dialog with a single-button alert with key handling.
	 */
	public void showSingleButtonKeyDialog(String label, String message,
			DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnKeyListener onKeyListener) {
		dismissDialog();
		if (!isFinishing()) {
			dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(message)
					.setPositiveButton(label, onClickListener != null ? onClickListener : (dialog, which) -> dismissDialog())
					.setOnKeyListener(onKeyListener).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Invoked from onKeyDown for the back key; returning true continues the default handling.
	 */
	protected boolean handleBackKey(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Returns the placement identifier passed to the native ad loader.
	 */
	protected String getAdPlacementId() {
		return null;
	}

	/**
	 * Returns the slot identifier passed to the native ad loader.
	 */
	protected String getAdSlotId() {
		return null;
	}

	/**
	 * Returns the height in dp used for the interactive ad view.
	 */
	protected float getAdHeightDp() {
		return 300.0F;
	}

	/**
	 * Returns the mission key reported for this screen.
	 */
	protected String getMissionKey() {
		return null;
	}

	/**
	 * Returns whether this screen preloads interstitial ads and reports its mission.
	 */
	protected boolean canShowAds() {
		return true;
	}

	/**
	 * Returns whether this screen's mission is reported at most once per day.
	 */
	protected boolean allowReviewPrompt() {
		return true;
	}

	/**
	 * Resolves the status bar color for the given theme.
	 */
	protected int resolveThemeColor(MaterialColor materialColor) {
		// A null theme resolves to fully transparent.
		return materialColor == null ? Color.parseColor("#00000000") : materialColor.getColor(7);
	}

	/**
	 * Shows the theme color picker.
	 */
	public void showColorPicker(final ColorPickerDialog.ColorPickerListener colorPickerListener) {
		ColorPickerDialog dialog = new ColorPickerDialog(this,
				MaterialColor.indexOfHex(SettingsManager.getInstance().getThemeColor()));

		dialog.setListener(colorPickerListener);
		showDialog(dialog);
	}

	/**
	 * Registers an RxJava subscription so it can be disposed when the activity ends.
	 */
	public void addDisposable(Disposable disposable) {
		// A disposed CompositeDisposable disposes anything added to it at once. This is why a
		// fresh one is created after disposeSubscriptions.
		if (this.disposables == null || this.disposables.isDisposed()) {
			this.disposables = new CompositeDisposable();
		}

		this.disposables.add(disposable);
	}

	/**
	 * Shows a retry/cancel message dialog.
	 */
	public boolean showMessageDialog(String message, final ActionCallback runnable) {
		if (StringUtils.isEmpty(message)) {
			return false;
		}

		if (!isFinishing()) {
			dismissDialog();
			dialog = new AlertDialog.Builder(BaseActivity.this)
					.setMessage(message)
					.setPositiveButton(getString(R.string.api_dialog_retry), (dialog, which) -> {
						dismissDialog();
						if (runnable != null) runnable.onConfirm();
					})
					.setNegativeButton(getString(R.string.api_dialog_cancel), (dialog, which) -> {
						dismissDialog();
						if (runnable != null) runnable.onCancel();
					}).create();
			dialog.show();
		}

		return true;
	}

	/**
	 * Shows the generic API failure dialog and confirms the supplied callback.
	 */
	public void showErrorDialog2000(final ActionCallback runnable) {
		showOkDialog(getString(R.string.api_error_2000), (dialog, which) -> {
			dismissDialog();
			if (!AppLauncher.isNullCallback(runnable)) runnable.onConfirm();
		});
	}

	/**
	 * Shows a rewarded ad for the given menu item, loading one first if needed.
	 */
	public void showHomeMenuItem(HomeMenuItem menuItem) {
		showProgressHud(false);
		AdShowCallback listener = new AdShowCallback(this, menuItem);
		RewardedAdController fallbackController = AdManager.getInstance().getRewardedAd();

		// If a rewarded ad is ready, it is shown. If one is still loading, it is shown once the
		// reward arrives. Otherwise a fresh load starts under the HUD.
		if (fallbackController != null) {
			if (fallbackController.isReady()) {
				fallbackController.show(BaseActivity.this, listener);
				return;
			}

			if (fallbackController.hasPendingPartner()) {
				fallbackController.setListener(new AdRewardCallback(BaseActivity.this, listener, fallbackController));
				return;
			}
		}

		loadRewardedAdWithProgress(listener);
	}

	/**
	 * Handles optional or mandatory update prompts returned by the remote version endpoint.
	 */
	public void showUpdateRecommendation(final ActionCallback runnable, @NonNull ForceUpdateInfo versionResponse) {
		if (versionResponse == null) {
			return;
		}

		String ignoredVersion = AppPreferences.getDefaultInstance().getVersionIgnore();
		// A version the user chose to ignore stays silent while fewer than 5 today-key units have
		// passed. Ignored at key 100, it is skipped through key 104 and shown again at 105. In the
		// skipped case, onConfirm runs as if the user had proceeded. getVersionIgnore() must
		// return non-null here because equals is called on it.
		int lastIgnoredDate = AppPreferences.getDefaultInstance().getVersionIgnoreDate();
		// An ignored version stays silent for five days
		if (ignoredVersion.equals(versionResponse.version) && CalendarCenter.getTodayKey() - lastIgnoredDate < 5) {
			if (runnable != null)
				runnable.onConfirm();
			return;
		}

		if (!isFinishing()) {
			updateDialogShown = true;
			dismissDialog();

			// Any type other than "recommendation" is treated as mandatory. In that case, back
			// finishes the activity and the ignore button is hidden.
			boolean isVersionRecommended = versionResponse.type.equals("recommendation");
			dialog = AppUtils.createDialog(this, R.layout.layout_dialog_update);
			dialog.setOnKeyListener((dialog, keyCode, event) -> {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					dismissDialog();
					if (!isVersionRecommended) {
						finish();
					}
				}

				return false;
			});
			Button dialogUpdateBtnUpdate = (Button) dialog.findViewById(R.id.dialog_update_bt_update);
			dialogUpdateBtnUpdate.setOnClickListener((view) -> {
				String pkg = getPackageName();
				// Every ".dev" occurrence is removed from the package name. For example, "a.b.dev"
				// opens the store listing for "a.b".
				if (pkg.contains(".dev")) {
					pkg = pkg.replace(".dev", "");
				}

				AppLauncher.openStoreListing(this, pkg);

				if (!AppLauncher.isNullCallback(runnable)) {
					runnable.onConfirm();
				}
			});
			Button btFindLater = (Button) dialog.findViewById(R.id.dialog_update_bt_ignore);
			if (!isVersionRecommended) {
				btFindLater.setVisibility(View.GONE);
			} else {
				btFindLater.setOnClickListener((view) -> {
					if (!isVersionRecommended) {
						finish();
					} else {
						// The ignored version and today's key are stored together. The five-unit
						// silence window above is measured from this key.
						AppPreferences.getDefaultInstance().setVersionIgnore(versionResponse.version);

						AppPreferences.getDefaultInstance().setVersionIgnoreDate(CalendarCenter.getTodayKey());

						dismissDialog();

						if (!AppLauncher.isNullCallback(runnable)) {
							runnable.onCancel();
						}
					}
				});
			}

			((TextView) dialog.findViewById(R.id.dialog_update_tv_title)).setText(versionResponse.title);
			((TextView) dialog.findViewById(R.id.dialog_update_tv_message)).setText(versionResponse.content);
			dialog.setCancelable(false);

			dialog.show();
		}
	}

	/**
	 * Reports the mission with the given key to the backend.
	 */
	public void reportMission(String missionKey, ResultCallback callback) {
		if (StringUtils.isEmpty(missionKey)) {
			return;
		}

		ApiManager.completeMission(missionKey, new ApiResponseCallback(BaseActivity.this, callback));
	}

	/**
	 * Prompts the user to install the newer app build; the screen is closed either way.
	 */
	public void showUpdateDialog(final ActionCallback runnable) {
		// updatePending is never cleared here, so onResume shows this dialog again on every return
		// until the activity finishes.
		updatePending = true;
		showTwoButtonKeyDialog(getString(R.string.api_dialog_update), getString(R.string.api_dialog_cancel),
				getString(R.string.api_error_3000_feature), (dialog, which) -> {
					dismissDialog();
					String pkg = getPackageName();
					if (pkg.contains(".dev")) {
						pkg = pkg.replace(".dev", "");
					}

					AppLauncher.openStoreListing(this, pkg);

					if (!AppLauncher.isNullCallback(runnable)) {
						runnable.onConfirm();
					}
					// Update, cancel and back all finish the activity. On update, onConfirm runs
					// before finish. On cancel, finish runs before onCancel.
					finish();
				}, (dialog, which) -> {
					dismissDialog();
					finish();
					if (!AppLauncher.isNullCallback(runnable))
						runnable.onCancel();
				}, (dialog, keyCode, event) -> {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						dismissDialog();
						finish();
					}

					return false;
				});
	}

	/**
	 * Applies the color scheme to the status bar and the header background.
	 */
	public void applyColorTheme(MaterialColor color) {
		MyApplication.setStatusBarColor(this, resolveThemeColor(color));

		// The header gradient is updated only after setContentView has found a header background.
		if (color != null && headerBackground != null) {
			MyApplication.applyGradient(headerBackground, color.getColor(5), color.getColor(9));
		}
	}

	/**
	 * Formats the text entry for the given date (today when null) as "first - second".
	 */
	public static String getDailyQuote(@Nullable int[] date) {
		if (date == null) {
			date = CalendarCenter.getToday();
		}

		BaseDate baseDate = new BaseDate(date[0], date[1], date[2]);
		// Maps the date's julianDay onto a 1-based row number. For a non-negative julianDay the
		// result lies in 1..1283. For example, julianDay 2459000 gives 2459000 % 1283 = 772, so
		// row 773 is queried.
		int cycle = baseDate.julianDay % 1283 + 1;
		String[] quota = QuotaDatabase.getInstance().queryQuota(cycle);

		// The query result must hold at least two entries. Index 0 comes before the " - "
		// separator and index 1 after it.
		return String.format("%s - %s", quota[0], quota[1]);
	}

	/**
	 * Shares the date's text and forwards Facebook callbacks through the supplied listener.
	 */
	public void shareDateWithCallback(@Nullable int[] date, @Nullable FacebookCallback<Sharer.Result> callback) {
		shareTextWithCallback(getDailyQuote(date == null ? CalendarCenter.getToday() : date), callback);
	}

	/**
	 * Shows a rewarded ad and forwards its result to the callback.
	 */
	public synchronized void loadAdWithCallback(final BaseAdLoader.AdCallback runnable) {
		AdManager.getInstance().showRewarded(this, new AdCallbackWrapper(this, runnable));
	}

	/**
	 * Loads a rewarded ad while showing the progress HUD.
	 */
	public synchronized void loadRewardedAdWithProgress(final BaseAdLoader.AdCallback runnable) {
		showProgressHud(false);
		AdManager.getInstance().loadRewarded(false, new VideoLoadCallback(BaseActivity.this, runnable));
	}

	/**
	 * Shows an interstitial with the given chance and runs the action afterwards in every case.
	 */
	public synchronized void runWithReviewCheck(double chance, Runnable afterAdRunnable) {
		// The same runnable is passed for all three outcomes, so it runs exactly once, whichever
		// outcome fires.
		runWithReviewCallbacks(chance, afterAdRunnable, afterAdRunnable, afterAdRunnable);
	}

	/**
	 * Shows the interstitial with the given chance and dispatches callbacks for its outcomes.
	 */
	public synchronized void runWithReviewCallbacks(double rate,
			Runnable afterAdRunnable,
			Runnable closeRunnable,
			Runnable failRunnable) {
		// When the roll fails, only afterAdRunnable runs, and it runs synchronously.
		if (AdManager.rollChance(rate)) {
			// Set while the interstitial may be up, so lifecycle calls reach it.
			interstitialActive = true;
			// The last argument is true unless the previous screen, as passed in
			// KEY_LAST_ACTIVITY, was CalendarDay.
			AdManager.getInstance().showInterstitial(BaseActivity.this,
					() -> {
						// Every outcome clears interstitialActive, so onPause, onResume and
						// onDestroy stop forwarding lifecycle calls to the interstitial. Close and
						// failure also disarm the review manager.
						interstitialActive = false;
						if (afterAdRunnable != null) {
							afterAdRunnable.run();
						}
					}, () -> {
						AppReviewManager.getInstance().disarm();
						interstitialActive = false;
						if (closeRunnable != null) {
							closeRunnable.run();
						}
					}, () -> {
						AppReviewManager.getInstance().disarm();
						interstitialActive = false;
						if (failRunnable != null) {
							failRunnable.run();
						}
					},
					false, !CalendarDay.class.getSimpleName().equals(lastActivityName));
		}
		else if (afterAdRunnable != null) {
			afterAdRunnable.run();
		}
	}

	/**
	 * Mounts a fragment into the target container after making sure the container is visible.
	 */
	public <T extends Fragment> T showFragment(int containerId, @NonNull T fragment, @NonNull String fragmentTag) {
		View topSlot = findViewById(containerId);
		if (topSlot == null) {
			return null;
		}

		FragmentManager fragMgr = getSupportFragmentManager();
		// Any fragment already under this tag is removed before the replace. The container is made
		// visible again after the removal hid it.
		removeFragmentInSlot(containerId, fragmentTag);
		topSlot.setVisibility(View.VISIBLE);
		FragmentTransaction fragTrans = fragMgr.beginTransaction();
		fragTrans.replace(containerId, fragment, fragmentTag);
		fragTrans.commit();
		return fragment;
	}

	/**
	 * Hides a container and removes the fragment with the given tag.
	 */
	public boolean removeFragmentInSlot(int id, @NonNull String tag) {
		View container = findViewById(id);
		if (container == null)
			return false;

		// The container is hidden even when no fragment carries the tag. The result is true
		// whenever the container exists.
		container.setVisibility(View.GONE);
		FragmentManager fragMgr = getSupportFragmentManager();

		Fragment fragById = fragMgr.findFragmentByTag(tag);
		if (fragById != null) {
			fragMgr.beginTransaction().remove(fragById).commit();
		}

		return true;
	}

	/**
	 * Leaves the screen through the exit ad, ads hub, or review flows; finishes at once when b is false.
	 */
	public void exitOrConfirm(boolean b) {
		// When b is false, finish() is requested first. The checks below still run afterwards.
		if (!b) {
			finish();
		}

		// CalendarDay exits through an interstitial or the ads hub. Other screens go through the
		// review gate or the ads hub. NoAdsMarker screens take neither branch.
		if (this instanceof CalendarDay) {
			// A second exit request within 1000 ms of the previous one is ignored. This stops a
			// double back-press from opening two exit flows.
			if (lastInterstitialTime + 1000L > System.currentTimeMillis()) {
				return;
			}

			lastInterstitialTime = System.currentTimeMillis();
			if (AdManager.getInstance().isInterstitialReady()) {
				AppReviewManager.getInstance().markDialogShown();
				// If the ad finishes normally, the activity finishes. If it is closed or fails,
				// the exit confirmation appears instead. Ads are disabled right after the show
				// call.
				AdManager.getInstance().showInterstitial(BaseActivity.this, BaseActivity.this::finish,
						() -> showExitConfirmDialog(), () -> showExitConfirmDialog(), true, false);
				AdManager.getInstance().disableAds();
				return;
			} else if (showAdsHubWithTag(this::finish, false, true, "Thoát")) {
				AdManager.getInstance().disableAds();
			}
		}
		else if (!(this instanceof NoAdsMarker)) {
			if (AdManager.getInstance().isInterstitialReady()) {
				// The chance passed on is 1.0. If the sharing dialog is not shown, the activity
				// finishes.
				runWithReviewGate(() -> {
					if (!AppReviewManager.getInstance().showSharingDialog(BaseActivity.this)) {
						BaseActivity.this.finish();
					}
				});
			} else {
				showAdsHubOrRun(this::finish, false, false);
			}
		}
	}
}
