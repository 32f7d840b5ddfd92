/*
 * Builds a settings-and-extras screen. The header shows login state, avatar, VIP label, point
 * balance and device code. A horizontal strip shows three fixed banners plus up to two ad-campaign
 * banners, and two four-column grids list feature shortcuts drawn from database root topics and
 * fixed feature hosts, minus anything listed as a recommended feature. onCreate binds views and
 * does the first load; onResume registers a receiver, rebuilds everything through refreshAll and
 * may start a session refresh; onPause undoes the receiver registration. The topBanners list, the
 * reloadPending flag and the popupFragment reference are the state shared between these paths.
 */
package com.valteno.app.lichvannien.extend.advance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.StringUtils;
import app.facebook.FacebookUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAd;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdCampaign;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdManager;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.DeleteAccountTask;
import com.valteno.app.lichvannien.request.LogoutRequest;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.billing.BuyVipActivity;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.RichInfoDatabase;
import com.valteno.app.lichvannien.data.entity.Topic;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;
import com.valteno.app.lichvannien.extend.advance.adapter.FeatureRecyclerAdapter;
import com.valteno.app.lichvannien.extend.advance.adapter.TopRecyclerAdapter;
import com.valteno.app.lichvannien.extend.advance.banner.Banner;
import com.valteno.app.lichvannien.extend.advance.view.PopupFragment;
import com.valteno.app.lichvannien.extend.advance.view.RecommendedFeatureViewLayout;
import com.valteno.app.lichvannien.extend.advance.view.UserInfoDialog;
import com.valteno.app.lichvannien.extend.setting.SettingActivity;
import com.valteno.app.lichvannien.photo.PhotoSelectionActivity;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.color.MaterialColor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AdvanceActivity extends BaseActivity {

    private View progressWheel;

    private TextView deviceIdText;

    private ImageView avatarImage;
    private TextView vipText;
    private TextView zepointText;

    private View zepointLayout;
    private View loginButton;
    private View reloadButton;

    private RecyclerView topRecyclerView;
    private TopRecyclerAdapter topAdapter;

    private PopupFragment popupFragment;

    private FeatureRecyclerAdapter cultureAdapter;
    private FeatureRecyclerAdapter utilityAdapter;

    private RecyclerView cultureRecyclerView;
    private RecyclerView utilityRecyclerView;

    /**
     * The same list instance is handed to TopRecyclerAdapter in onCreate, so it must be changed in
     * place (clear, add, remove) and followed by notifyDataSetChanged; assigning a new list here
     * would leave the adapter showing the old one.
     */
    private ArrayList<Banner> topBanners = new ArrayList<>();

    private ArrayList<HomeMenuItem> cultureItems = new ArrayList<>();
    private ArrayList<HomeMenuItem> utilityItems = new ArrayList<>();

    /**
     * Registered in onResume and unregistered in onPause, so the two calls stay paired. Android
     * throws IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private BroadcastReceiver authReceiver = new ActivityCodeReceiver(this);

    /**
     * Replaces the campaign entries in topBanners with up to two campaigns from the active
     * placement. If there is no placement, or it has no campaigns, the list is left as it is and
     * only the adapter is notified. Called both from loadTopBanners and from updateHeader, so it
     * must tolerate finding campaign banners already present.
     */
    private void addCampaignBanners() {
        AmoAd placement = AmoAdManager.getActivePlacement();
        if (placement != null && placement.hasCampaigns()) {
            // Remove all previous campaigns
            for (int i = topBanners.size() - 1; i >= 0; i--) {
                Banner banner = topBanners.get(i);
                if ("campaign".equals(banner.type)) {
                    topBanners.remove(i);
                }
            }

            // Caps the number of inserted campaigns at two. Campaigns with an empty image URL are
            // skipped below and do not count toward this cap, so a later campaign can take their
            // place.
            int max = Math.min(2, placement.getCampaignCount());
            int count = 0;
            for (int i = 0; i < placement.getCampaignCount(); i++) {
                if (count >= max) {
                    break;
                }
                // Declared final so the click lambda below captures this exact campaign rather
                // than the loop variable.
                final AmoAdCampaign campaign = placement.getCampaign(i);
                if (TextUtils.isEmpty(campaign.getImageUrl())) {
                    continue;
                }

                Banner banner = new Banner(
                        campaign.getTitle(),
                        0,
                        campaign.getImageUrl(),
                        campaign.getDescription(),
                        campaign.getSubtitle(),
                        true,
                        false,
                        false,
                        false,
                        "campaign",
                        campaign.getFallbackUrl(),
                        () -> {
                            AmoAdManager.openAdTarget(this, campaign);
                            AnalyticsLogger.logActionContent(Action.AmoAdClicked_Promotion, campaign.getTrackingValue());
                        });
                count++;
                // count is incremented first, so the first campaign lands at index 1 and the
                // second at index 2. For example, [VIP, Manual, Terms] becomes [VIP, C1, Manual,
                // Terms] and then [VIP, C1, C2, Manual, Terms]. Inserting at index 1 needs at
                // least one banner already in the list; loadTopBanners adds three first.
                topBanners.add(count, banner);
            }
        }

        // The adapter reads topBanners directly, so a notify is all that is needed for the
        // insertions and removals above to show.
        if (topAdapter != null) {
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the strip from scratch: clear, add the VIP, user-manual and terms banners in that
     * order, then append campaigns. Uses topAdapter without a null check, so it may only run after
     * onCreate has created the adapter.
     */
    private void loadTopBanners() {
        topBanners.clear();

        // Upgrade VIP
        Banner sampleVipBanner = new Banner("Nâng cấp VIP\nBỏ Quảng Cáo".toUpperCase(), R.drawable.vip_banner,
                null, null, null,
                true, false, false, false,
                () -> startActivity(new Intent(AdvanceActivity.this, BuyVipActivity.class)));
        topBanners.add(sampleVipBanner);

        // User manual
        Banner userManualBanner = new Banner("Hướng dẫn\nSử dụng", R.drawable.vip_banner,
                null, null, null,
                true, false, false, false,
                () -> {
                    // Open home page "Hướng dẫn sử dụng"
                    MyApplication.openInChromeTab(AdvanceActivity.this, AccountManager.getInstance().getHomeUrl());
                });
        topBanners.add(userManualBanner);

        // Terms and Conditions
        Banner termBanner = new Banner("Điều khoản\nSử dụng", R.drawable.vip_banner,
                null, null, null,
                true, false, false, false,
                () -> {
                    MyApplication.openInChromeTab(AdvanceActivity.this, AccountManager.getInstance().getTermsUrl());
                });
        topBanners.add(termBanner);

        // Every banner tap goes through onBannerClicked, which applies the network and login
        // checks before running the banner's own action.
        topAdapter.setOnItemClickListener(banner -> onBannerClicked(banner));

        // Campaigns are added after the three fixed banners because addCampaignBanners inserts
        // relative to the front of the list.
        addCampaignBanners();
    }

    /**
     * Rebuilds the utility grid. It takes root topics from group 0, then six fixed feature hosts,
     * dropping any whose slug or host is recommended, and dropping hosts that DeepLinkRouter
     * cannot resolve. A fresh adapter with its click handling is then installed. Each call
     * replaces the previous adapter.
     */
    private void loadUtilityFeatures() {
        utilityItems.clear();
        // The old adapter still points at utilityItems, so it is told the list is now empty before
        // the new adapter replaces it.
        if (utilityAdapter != null) {
            utilityAdapter.notifyDataSetChanged();
        }

        // Create a list of items to be displayed
        String[] recommended = AppPreferences.getDefaultInstance().getAdvanceRecommendedFeatures();
        // Items whose slug or host is listed in the recommended features are left out here, so a
        // feature is not shown both in the recommended block and in this grid. Unset, the list
        // is null: nothing is left out then.
        if (recommended == null) {
            recommended = new String[0];
        }
        ArrayList<HomeMenuItem> targets = new ArrayList<>();

        // Append Topics
        List<Topic> topics = RichInfoDatabase.getInstance().getRootTopics(0);
        // A null topic list simply contributes no items; the fixed feature hosts below are still
        // added.
        if (topics != null) {
            for (Topic topic : topics) {
                boolean found = false;
                // Each recommended entry is dereferenced with equals, so the array may be empty
                // but its entries must be non-null.
                for (String slug : recommended) {
                    if (slug.equals(topic.slug)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    targets.add(DeepLinkRouter.getInstance().routeForTopic(topic));
                }
            }
        }

        // Show Merged Items
        for (FeatureHost item : new FeatureHost[]{
                FeatureHost.TIN_NHAN_CHUC_MUNG,
                FeatureHost.DOI_NGAY_AM_DUONG,
                FeatureHost.COUNTER_EVENT,
                FeatureHost.XO_SO,
                FeatureHost.TY_GIA_NGOAI_TE,
                FeatureHost.NOTE,
        }) {
            boolean found = false;
            for (String slug : recommended) {
                if (item.host.equals(slug)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                HomeMenuItem route = DeepLinkRouter.getInstance().findRoute(item);
                // Hosts with no registered route are dropped without any message.
                if (route != null) {
                    targets.add(route);
                }
            }
        }

        // Move the first item to the second position
        if (targets.size() > 1) {
            // For example, [A, B, C] becomes [B, C] after the removal and [B, A, C] after the
            // insert. With one item or none, the order is left unchanged.
            HomeMenuItem movedItem = targets.remove(0);
            targets.add(1, movedItem);
        }

        utilityItems.addAll(targets);

        // Bound to utilityItems, the same list the loop above filled, so later clears of that list
        // reach this adapter too.
        utilityAdapter = new FeatureRecyclerAdapter(this, utilityItems);
        utilityAdapter.setOnItemClickListener(item -> {
            if (item == null) {
                return;
            }

            // Unlike onFeatureSelected, this handler records the interaction before the network
            // check, so an offline tap is still recorded.
            recordUserInteraction();

            if (item.needsNetwork && !isNetworkConnected()) {
                MyApplication.showMessage(getString(R.string.api_error_network));
                return;
            }

            // We still handle few features
            if (SolarLunarDialog.class.getName().equals(item.targetClassName)) {
                // Three target classes are opened here instead of through DeepLinkRouter. Each
                // checks the review prompt before opening its screen or dialog.
                checkAppReviewPrompt();
                openDateConverter();
            } else if (ColorPickerDialog.class.getName().equals(item.targetClassName)) {
                checkAppReviewPrompt();
                openColorPicker();
            } else if (PhotoSelectionActivity.class.getName().equals(item.targetClassName)) {
                checkAppReviewPrompt();
                Intent intent = new Intent(this, PhotoSelectionActivity.class);
                AnalyticsLogger.logAction(Action.AdvanceChangeWallPhoto);
                // Request code 1001 is the one onActivityResult reacts to; the photo result closes
                // this screen.
                startActivityForResult(intent, 1001);
            } else {
                DeepLinkRouter.getInstance().launch(this, item);
            }
        });

        // Attach to RecyclerView without any Decoration
        utilityRecyclerView.setAdapter(utilityAdapter);

        // Setting the LayoutManager
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // The layout manager is set again on every rebuild, giving a four-column vertical grid.
        utilityRecyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so the grid does not scroll on its own inside its
        // scrolling parent.
        utilityRecyclerView.setHasFixedSize(true);
        utilityRecyclerView.setNestedScrollingEnabled(false);
        utilityAdapter.notifyDataSetChanged();
    }

    /**
     * Same filtering as loadUtilityFeatures, but it uses root topics from group 1 and two fixed
     * hosts. It does not reorder the items, and taps go through onFeatureSelected, which adds the
     * VIP gate for expanded items.
     */
    private void loadCultureFeatures() {
        cultureItems.clear();
        if (cultureAdapter != null) {
            cultureAdapter.notifyDataSetChanged();
        }

        // Create a list of items to be displayed
        String[] recommended = AppPreferences.getDefaultInstance().getAdvanceRecommendedFeatures();
        if (recommended == null) {
            recommended = new String[0];
        }
        ArrayList<HomeMenuItem> targets = new ArrayList<>();

        // Append Topics
        List<Topic> topics = RichInfoDatabase.getInstance().getRootTopics(1);
        if (topics != null) {
            for (Topic topic : topics) {
                boolean found = false;
                for (String slug : recommended) {
                    if (slug.equals(topic.slug)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    targets.add(DeepLinkRouter.getInstance().routeForTopic(topic));
                }
            }
        }

        // Show Merged Items
        for (FeatureHost item : new FeatureHost[]{
                FeatureHost.CAM_NANG_NGAY_TET,
                FeatureHost.THO_CUNG,
        }) {
            boolean found = false;
            for (String slug : recommended) {
                if (item.host.equals(slug)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                HomeMenuItem route = DeepLinkRouter.getInstance().findRoute(item);
                if (route != null) {
                    targets.add(route);
                }
            }
        }

        cultureItems.addAll(targets);

        cultureAdapter = new FeatureRecyclerAdapter(this, cultureItems);
        // Unlike the utility grid, clicks here go to onFeatureSelected, so the network check comes
        // before recordUserInteraction.
        cultureAdapter.setOnItemClickListener(item -> onFeatureSelected(item));

        // Attach to RecyclerView without any Decoration
        cultureRecyclerView.setAdapter(cultureAdapter);

        // Setting the LayoutManager
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        cultureRecyclerView.setLayoutManager(manager);
        cultureRecyclerView.setHasFixedSize(true);
        cultureRecyclerView.setNestedScrollingEnabled(false);
        cultureAdapter.notifyDataSetChanged();
    }

    /**
     * Triggered from the avatar popup's delete action. Nothing is sent when checkNetworkOrRetry
     * returns false.
     */
    final void deleteAccount() {
        if (!checkNetworkOrRetry(new ExitDialogListener(this))) {
            return;
        }

        // The HUD shown here is closed by hideProgress, which dismisses both the HUD and the
        // progress ring.
        showProgressHud(false);

        DeleteAccountTask task = ApiManager.getInstance().getDeleteAccount();

        // The result of the deletion is delivered to DataLoadCallback; this method only starts the
        // task.
        task.setCallback(new DataLoadCallback(this));
        task.execute(null);
    }

    private void reloadData() {
        fetchData(true);
    }

    /**
     * Triggered from the avatar popup's logout action. Unlike deleteAccount it shows no progress
     * HUD before sending.
     */
    final void logout() {
        if (!checkNetworkOrRetry(new RetryDialogListener(this))) {
            return;
        }
        // The response is handed to ProfileSyncCallback.
        LogoutRequest logout = ApiManager.getInstance().getLogout();
        logout.setCallback(new ProfileSyncCallback(this));
        logout.execute(null);
    }

    /**
     * Rebuilds header, banners and both grids, in that order. updateHeader already inserts
     * campaigns into the current banner list; loadTopBanners then clears that list and inserts
     * them again, so only the second set remains.
     */
    final void refreshAll() {
        // Returns without touching any view when the activity is no longer alive.
        if (!isActivityAlive()) {
            return;
        }

        updateHeader();
        loadTopBanners();
        loadCultureFeatures();
        loadUtilityFeatures();

    }

    /**
     * Derives all header state from the current profile. VIP users get the native ad container
     * hidden and the ad container cleared; others get an ad loaded. Avatar, login button, VIP
     * label, reload button and points block each get their visibility from the login and VIP
     * flags.
     */
    final void updateHeader() {
        ProfileManager profile = AccountManager.getInstance().getProfile();

        boolean isLogin = profile.isLoggedIn();
        boolean isVip = profile.isVip();

        boolean hasZepoint = false;

        // Reset
        if (isVip) {
            // The container may be missing from the layout, hence the null check before hiding it.
            View adView = findViewById(R.id.native_ad_container);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

            // Hide All ads in this activity
            clearAdContainer();
        } else {
            loadAdForAction(Action.NativeAdClicked_Advance);
        }

        String strZepoint = "";

        // Processing
        if (isLogin) {
            // A point value of Integer.MIN_VALUE is treated as no points; any other value is
            // shown, including zero and negative numbers.
            if (profile.getZepoint() > Integer.MIN_VALUE) {
                strZepoint = "" + profile.getZepoint();
                hasZepoint = true;
            }
        }

        zepointText.setText(strZepoint);

        String profileURL = profile.getAvatar();
        if (!StringUtils.isEmpty(profileURL)) {
            GlideHelper.getRequests(this)
                    .load(profileURL)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .circleCrop()
                    .placeholder(R.drawable.user_anonymous)
                    .error(R.drawable.user_anonymous)
                    .into(avatarImage);
        } else {
            // Context.getDrawable(int) exists from API 21; older devices fall back to the
            // deprecated Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                avatarImage.setImageDrawable(getDrawable(R.drawable.user_anonymous));
            } else {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_anonymous));
            }
        }

        loginButton.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        loginButton.setEnabled(!isLogin);
        vipText.setVisibility(isVip ? View.VISIBLE : View.GONE);
        avatarImage.setEnabled(isLogin);
        avatarImage.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        // The reload button appears only for a logged-in profile with an empty login type. For
        // example, logged in with an empty login type gives showReload true, so the points block
        // stays hidden even when a balance is known.
        boolean showReload = StringUtils.isEmpty(profile.getLoginType()) && isLogin;
        reloadButton.setEnabled(showReload);
        reloadButton.setVisibility(reloadButton.isEnabled() ? View.VISIBLE : View.GONE);

        // Points and reload never show together: a logged-in user with 120 points and a non-empty
        // login type sees "120", but the same user with an empty login type sees the reload button
        // instead.
        boolean showZepoint = hasZepoint && !showReload;
        zepointLayout.setVisibility(showZepoint ? View.VISIBLE : View.GONE);
        zepointLayout.setEnabled(showZepoint);

        // The same device code is what the copy button in onCreate puts on the clipboard.
        String deviceId = AccountManager.getInstance().getUserInfo().getDeviceCode();
        if (StringUtils.isEmpty(deviceId)) {
            deviceIdText.setText("Mã Thiết bị: Không xác định");
        } else {
            deviceIdText.setText("Mã Thiết bị: " + deviceId);
        }

        // Keeps campaign banners current whenever the header is redrawn, not only when the banner
        // strip is rebuilt.
        addCampaignBanners();
    }

    /**
     * Does nothing unless a popup is tracked. hidePopup clears popupFragment, so repeated calls
     * are harmless.
     */
    final void dismissPopup() {
        if (popupFragment != null) {
            hidePopup(getSupportFragmentManager());
        }
    }

    /**
     * Only the positive button has a handler; it closes the dialog and opens the login feature.
     */
    private void promptLogin() {
        showTitledDialog("Yêu cầu đăng nhập", "Đăng nhập", "Để sau", "Quý khách cần đăng nhập để sử dụng tính năng này!", (dialog, which) -> {
            dismissDialog();
            DeepLinkRouter.getInstance().openFeature(AdvanceActivity.this, FeatureHost.LOGIN);
        });
    }

    /**
     * Hides progress first, so nothing stays spinning whatever the outcome. While reloadPending is
     * true (an automatic reload started from onResume), errors end there with no dialog. Otherwise
     * 403011 shows the update dialog, 501000 shows a timeout dialog whose retry runs the given
     * callback when it is non-null, and anything else shows the generic error dialog.
     */
    void handleApiError(int errorCode, final Runnable callback) {
        hideProgress();

        // Skip other errors
        if (reloadPending) {
            return;
        }

        if (errorCode == 403011) {
            hideProgress();
            showUpdateDialog(null);
        } else if (errorCode == 501000) {
            showTwoButtonDialog(
                    getString(R.string.api_dialog_retry),
                    getString(R.string.api_dialog_cancel),
                    getString(R.string.api_error_timeout),
                    (dialog, which) -> {
                        dismissDialog();
                        if (callback != null) {
                            callback.run();
                        }
                    },
                    (dialog, which) -> hideProgress());
        } else {
            showErrorDialog2000(null);
            hideProgress();
        }
    }

    // UI Events
    public void hideProgress() {
        // Closes both progress indicators, since deleteAccount uses the HUD and fetchData uses the
        // ring.
        dismissProgressHud();

        // Dismiss progress ring
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Shows only the inline ring; hideProgress is its counterpart.
     */
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    public void openColorPicker() {
        AnalyticsLogger.logScreen(Screen.ColorPicker);
        AnalyticsLogger.logAction(Action.AdvanceChangeColorTheme);
        // The stored theme colour hex is turned into an index in the material palette so the
        // dialog opens with the current colour selected.
        ColorPickerDialog dialog = new ColorPickerDialog(this, MaterialColor.indexOfHex(SettingsManager.getInstance().getThemeColor()));
        dialog.setListener(new ColorChangeListener(this));
        showDialog(dialog);
    }

    /**
     * Returns without logging or showing anything if the activity is finishing.
     */
    public void openDateConverter() {
        if (isFinishing()) {
            return;
        }
        AnalyticsLogger.logScreen(Screen.DateConvert);
        AnalyticsLogger.logAction(Action.AdvanceDateConvert);

        int[] day = CalendarCenter.getToday();
        SolarLunarDialog.Builder builder = new SolarLunarDialog.Builder();
        // The elements of today's date array are passed in reverse order, last element first.
        builder.setDate(day[2], day[1], day[0]);
        builder.setListener(new CalendarOpener(this));
        showDialog(builder.build(this));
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
    protected boolean isAdFree() {
        return true;
    }

    /**
     * Handles only a successful result for request code 1001, the photo selection. It passes a
     * result intent carrying REQUEST_CODE and REQUEST_CODE_RESULT back to this screen's caller and
     * finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Intent intent = new Intent();
                intent.putExtra("REQUEST_CODE", requestCode);
                intent.putExtra("REQUEST_CODE_RESULT", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * View lookups and listeners come before the load calls, because loadTopBanners needs
     * topAdapter and the grid loaders need their RecyclerViews.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advance);

        AnalyticsLogger.logScreen(Screen.Advance);

        zepointLayout = findViewById(R.id.advance_layout_zepoint);

        loginButton = findViewById(R.id.advance_bt_login);
        loginButton.setOnClickListener(view -> {
            recordUserInteraction();
            DeepLinkRouter.getInstance().openFeature(this, FeatureHost.LOGIN);
        });

        reloadButton = findViewById(R.id.advance_bt_reload);
        reloadButton.setOnClickListener(view -> {
            recordUserInteraction();
            fetchData(false);
        });

        // The copy is skipped silently when no device code is available.
        findViewById(R.id.advance_bt_device_pubId).setOnClickListener(view -> {
            String deviceId = AccountManager.getInstance().getUserInfo().getDeviceCode();
            if (!StringUtils.isEmpty(deviceId)) {
                MyApplication.copyToClipboard("Lịch Vạn Niên-PubID", deviceId);
                MyApplication.showNotice("Đã sao chép mã thiết bị");
            }
        });

        progressWheel = findViewById(R.id.advance_progress_wheel);

        // Tapping the avatar opens the popup fragment. Each popup action dismisses the popup
        // before doing its own work, so the popup is closed before any dialog or request starts.
        avatarImage = (ImageView) findViewById(R.id.advance_im_avatar);
        avatarImage.setOnClickListener(view -> {
            recordUserInteraction();

            PopupFragment.OnPopupEventListener listener = new PopupFragment.OnPopupEventAdapter() {
                @Override
                public void onPopupHidden() {
                    dismissPopup();
                }

                @Override
                public void onInfoClicked() {
                    dismissPopup();
                    dismissDialog();
                    // The dialog returned by UserInfoDialog.show is kept in the inherited dialog
                    // field.
                    dialog = UserInfoDialog.show(AdvanceActivity.this);
                }

                @Override
                public void onDeleteClicked() {
                    dismissPopup();
                    deleteAccount();
                }

                @Override
                public void onLogoutClicked() {
                    dismissPopup();
                    logout();
                }
            };
            showPopup(listener);
        });

        deviceIdText = (TextView) findViewById(R.id.advance_tv_device_pubId);

        zepointText = (TextView) findViewById(R.id.advance_tv_zepoint);
        vipText = (TextView) findViewById(R.id.advance_tv_vip);

        topRecyclerView = (RecyclerView) findViewById(R.id.advance_recyclerview_top);
        cultureRecyclerView = (RecyclerView) findViewById(R.id.advance_recyclerview_vanhoaviet);
        utilityRecyclerView = (RecyclerView) findViewById(R.id.advance_recyclerview_utility_app);

        ((TextView) findViewById(R.id.advance_tv_version)).setText("Version " + AppUtils.getVersionName(this));
        ((TextView) findViewById(R.id.advance_tv_valteno_copyright))
                .setText("© 2014-" + GregorianCalendar.getInstance().get(Calendar.YEAR) + ", Examplesoft. All rights reserved.");

        // The adapter is given topBanners itself, which is why every later change to that list
        // only needs a notify.
        topAdapter = new TopRecyclerAdapter(this, topBanners);
        topRecyclerView.setAdapter(topAdapter);
        // The item decoration is added once here. The load methods never add decorations, so
        // repeated refreshes do not stack spacing.
        topRecyclerView.addItemDecoration(topAdapter.createDecoration());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                AdvanceActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        topRecyclerView.setNestedScrollingEnabled(true);

        // The recommended-feature view is added in code. The two grids leave out whatever is
        // listed as recommended, so the same feature does not appear in both places.
        FrameLayout recommendedContainer = findViewById(R.id.advance_layout_recommendedfeature);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendedContainer.addView(new RecommendedFeatureViewLayout(this), params);

        // Load banners and feature lists
        loadTopBanners();
        // The same three loaders run again from refreshAll in onResume, so the first screen is
        // rebuilt right after creation.
        loadCultureFeatures();
        loadUtilityFeatures();

        // The rate button calls the review manager directly, without recordUserInteraction.
        findViewById(R.id.advance_bt_rate).setOnClickListener(view -> {
            AnalyticsLogger.logAction(Action.Rate);
            AppReviewManager.getInstance().showReviewDialog(this);
        });

        findViewById(R.id.advance_bt_contact).setOnClickListener(view -> {
            recordUserInteraction();
            AnalyticsLogger.logAction(Action.Contact);
            recordUserInteraction();
            FacebookUtils.openPage(AdvanceActivity.this, "YOUR_FACEBOOK_PAGE_ID");
        });

        findViewById(R.id.advance_layout_setting).setOnClickListener(view -> {
            recordUserInteraction();
            startActivity(new Intent(AdvanceActivity.this, SettingActivity.class));
        });

        // BuyVipActivity
        zepointLayout.setOnClickListener(view -> {
            recordUserInteraction();

            Intent intent = new Intent(AdvanceActivity.this, BuyVipActivity.class);
            // The extra selects the point-based SKU type on the purchase screen.
            intent.putExtra("SkuTypeKey", "vip_zepoint");
            startActivity(intent);
        });
    }

    /**
     * Removes any open popup fragment before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        dismissPopup();
        super.onDestroy();
    }

    /**
     * Mirrors onResume: the popup is closed and the receiver registered there is removed.
     */
    @Override
    protected void onPause() {
        dismissPopup();
        unregisterReceiver(authReceiver);
        super.onPause();
    }

    /**
     * Registers the receiver for the auth-completed action, rebuilds the whole screen, then may
     * start a background session refresh. A forced reload from here suppresses offline and error
     * dialogs through reloadPending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(authReceiver,
                new IntentFilter("com.valteno.app.lichvannien.ACTION_AUTH_COMPLETED"));

        refreshAll();

        // Refresh session if network is available
        if (isNetworkConnected()) {
            // Reloads only when the last login sync is more than two minutes old. For example,
            // with last sync 1_000_000 ms and now 1_130_000 ms, 1_000_000 + 120_000 = 1_120_000 is
            // earlier than now, so a reload starts; at 1_110_000 ms it would not.
            if (ApiManager.getInstance().getLogin().getLastSyncTime() + 2 * 60_000 < System.currentTimeMillis()) {
                // A reload also needs an activation record; without one, nothing is fetched.
                if (AccountManager.getInstance().getActivation() != null) {
                    reloadData();
                }
            }
        }
    }

    /**
     * Click handler for the culture grid. Null items are ignored. Items that need the network are
     * refused while offline. Expanded items for non-VIP users go through the VIP feature dialog;
     * all others are launched through DeepLinkRouter.
     */
    private void onFeatureSelected(HomeMenuItem item) {
        if (item == null) {
            return;
        }

        // Items that need a network are refused while offline, before any interaction is recorded.
        if (item.needsNetwork && !isNetworkConnected()) {
            MyApplication.showMessage(getString(R.string.api_error_network));
            return;
        }

        recordUserInteraction();

        if (item.expanded && !AccountManager.getInstance().getProfile().isVip()) {
            // Expanded items need the network for the VIP path even when needsNetwork is false, so
            // this second check can refuse an item the first one let through.
            if (!isNetworkConnected()) {
                MyApplication.showMessage(getString(R.string.api_error_network));
                return;
            }

            // The item is shown only through the callback the VIP dialog runs.
            showVipFeatureDialog(() -> showHomeMenuItem(item));
        } else {
            openFeature(item, !AccountManager.getInstance().getProfile().isVip());
        }
    }

    /**
     * Launches the item through DeepLinkRouter.
     */
    private void openFeature(HomeMenuItem item, boolean premium) {
        DeepLinkRouter.getInstance().launch(this, (item));
    }

    /**
     * Set by fetchData to its force flag: true for the automatic reload from onResume, false for
     * the reload button. It keeps that value until the next fetchData, and handleApiError returns
     * early while it is true.
     */
    boolean reloadPending = false;

    /**
     * Starts a session refresh unless one is already running. Offline, a forced call returns
     * silently, while a manual call offers a retry dialog that calls fetchData again with the same
     * flag. Online, it disables the login and reload buttons, shows the ring and records the flag
     * before asking AccountManager to refresh.
     */
    void fetchData(boolean force) {
        // Skips the request while the login request is loading, so a second tap or a resume cannot
        // start a duplicate refresh.
        if (ApiManager.getInstance().getLogin().isLoading()) {
            return;
        }

        // Check Network Connection
        if (!isNetworkConnected()) {
            // Only manual refreshes bother the user about connectivity; automatic ones give up
            // quietly.
            if (!force) {
                showTwoButtonDialog(
                        getString(R.string.api_dialog_retry),
                        getString(R.string.api_dialog_cancel),
                        getString(R.string.api_error_network),
                        (dialog, which) -> {
                            dismissDialog();
                            fetchData(force);
                        },
                        (dialog, which) -> dismissDialog());
            }

            return;
        }

        // The buttons are disabled before the request so they cannot start it again; updateHeader
        // sets their state again afterwards.
        loginButton.setEnabled(false);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setEnabled(false);

        showProgress();

        reloadPending = force;
        AccountManager.getInstance().refreshSession();
    }

    /**
     * While a popup is tracked, back closes it, if it is not already dismissed, instead of leaving
     * the screen. Otherwise it hands off to exitActivitySafely.
     */
    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (popupFragment != null) {
            if (!popupFragment.isDismissed()) {
                popupFragment.dismiss();
            }
            return false;
        } else {
            exitActivitySafely();
            return false;
        }
    }

    // Profile Fragment
    private void showPopup(@NonNull PopupFragment.OnPopupEventListener listener) {
        // Any existing popup is removed first, so at most one popup fragment and one tracked
        // reference exist at a time.
        FragmentManager fragmentManager = getSupportFragmentManager();
        hidePopup(fragmentManager);

        // The container is hidden whenever no popup is shown, and is made visible here before the
        // fragment goes in.
        View container = findViewById(R.id.advance_fragment_popup);
        container.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        popupFragment = PopupFragment.newInstance(listener);
        // The tag is what hidePopup uses to find and remove this fragment.
        transaction.replace(R.id.advance_fragment_popup, popupFragment, PopupFragment.TAG);
        transaction.commit();
    }

    private void hidePopup(FragmentManager fragmentManager) {
        // The reference is cleared first, so dismissPopup and handleBackKey treat the popup as
        // gone even if the removal below finds nothing.
        popupFragment = null;

        View container = findViewById(R.id.advance_fragment_popup);
        container.setVisibility(View.GONE);

        // The fragment is looked up by tag rather than through popupFragment, because that field
        // has already been cleared.
        Fragment userProfile = fragmentManager.findFragmentByTag(PopupFragment.TAG);
        if (userProfile != null) {
            fragmentManager.beginTransaction().remove(userProfile).commit();
        }
    }

    /**
     * Banners without an action are ignored and record no interaction. Banners with showBadge set
     * need the network, and banners with isNew set need a non-empty login type; otherwise a login
     * prompt is shown instead of the action.
     */
    private void onBannerClicked(Banner item) {
        if (item.onClick == null) {
            return;
        }

        recordUserInteraction();

        if (item.showBadge && !isNetworkConnected()) {
            MyApplication.showMessage(getString(R.string.api_error_network));
            return;
        }

        if (item.isNew && StringUtils.isEmpty(AccountManager.getInstance().getProfile().getLoginType())) {
            promptLogin();
            return;
        }

        // The action runs only after all of these checks; for campaign banners it opens the ad
        // target and logs the click.
        item.onClick.run();
    }
}
