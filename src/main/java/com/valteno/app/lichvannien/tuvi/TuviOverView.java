/*
 * Shows the horoscope and age-reading menu as a four-column grid of sections: a Xem Ngày Tốt card,
 * one recommended-features entry built from remote config ids, a header, then the remaining
 * feature routes. onCreate registers the grouped adapter's delegates, sets up the layout, fills
 * the sections once, and asks for a native ad; when AdLoadListener reports a load, loadNativeAd
 * appends an ad section and a spacer section at the end. Taps go through onClickFeature or
 * onClickTuViVipFeature, which check the network and VIP status before launching through
 * DeepLinkRouter or showing a VIP dialog. pendingNgayTot is shared with VipDialogListener: it is
 * set before the purchase screen opens, and it makes onResume open Xem Ngày Tốt on return.
 */
package com.valteno.app.lichvannien.tuvi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebugLog;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adapter.EmptyDelegate;
import com.valteno.app.lichvannien.adapter.FeatureDelegate;
import com.valteno.app.lichvannien.adapter.NativeAdAdapter;
import com.valteno.app.lichvannien.adapter.RecommendedFeatureAdapter;
import com.valteno.app.lichvannien.adapter.SectionHeaderAdapter;
import com.valteno.app.lichvannien.feature.delegate.VipItemAdapter;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.dialog.vipfeature.VipFeatureDialog;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.app.lichvannien.support.data.FilterOption;
import com.valteno.app.lichvannien.support.data.IconMenuItem;
import com.valteno.app.lichvannien.support.data.InterstitialState;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.support.data.MenuItem;
import com.valteno.app.lichvannien.support.data.ValueHolder;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.NativeAdController;

import java.util.ArrayList;
import java.util.List;

public class TuviOverView extends BaseActivity {


    protected GroupedAdapter adapter;
    protected RecyclerView recyclerView;
    private TextView titleView;
    protected ArrayList<HomeMenuItem> features;
    private static final String TAG = "TuviOverView";
    /**
     * Set true by VipDialogListener.onUpgrade just before the purchase screen opens; onResume
     * reads it and clears it.
     */
    boolean pendingNgayTot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tuvi_over_view);

        features = new ArrayList<>();
        titleView = findViewById(R.id.tuvi_over_view_tv_title);
        recyclerView = findViewById(R.id.tuvi_over_view_recyclerview);
        adapter = new GroupedAdapter();
        FeatureDelegate featureDelegate = new FeatureDelegate();
        // Taps on feature cells route through onClickFeature, which ignores a null item.
        featureDelegate.setClickListener((viewHolder, item) -> {
            onClickFeature(item);
        });
        adapter.addDelegate(featureDelegate);

        adapter.addDelegate(new EmptyDelegate());
        adapter.addDelegate(new RecommendedFeatureAdapter());
        adapter.addDelegate(new SectionHeaderAdapter());

        VipItemAdapter vipItemAdapter = new VipItemAdapter((viewHolder, item) -> {
            onClickTuViVipFeature(item);
        });
        adapter.addDelegate(vipItemAdapter);

        // The adapter's span count and the GridLayoutManager's column count are both 4, and the
        // span lookup taken from the adapter decides how many of those columns each item fills, so
        // the two numbers should change together.
        adapter.setSpanCount(4);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);

        // Runs after the adapter and layout manager are attached, so the notifyDataSetChanged at
        // the end of loadFeatureList reaches a RecyclerView that is already set up.
        loadFeatureList();

        AnalyticsLogger.logScreen(Screen.TuViOverView);

        // The AdLoadListener passed here calls loadNativeAd on this activity when its onLoaded
        // fires.
        showNativeAdIfAllowed(Action.NativeAdClicked_TuViOverView, null, new AdLoadListener(this));
    }

    /**
     * Builds the four sections in display order and replaces the adapter's sections with them;
     * features is cleared first, so calling this again does not duplicate grid entries.
     */
    private void loadFeatureList() {

        String[] recommednFeatureIds = AppPreferences.getDefaultInstance().getTuviRecommendedFeatures();
        // Unset in remote config, the list is null: then nothing is recommended.
        if (recommednFeatureIds == null) {
            recommednFeatureIds = new String[0];
        }

        List<ListUpdateDispatcher> gridData = new ArrayList<>();

        ArrayList<IconMenuItem> vipItems = new ArrayList<>();
        vipItems.add(new IconMenuItem(R.drawable.ic_ngaytot, "Xem Ngày Tốt", "Chọn Ngày Tốt khi làm đại sự: Cưới Hỏi, Khai Trương, Động Thổ, Khởi Công, Đổ Trần, Nhập Trạch, Mua Nhà, Mua Xe, Xuất Hành."));
        gridData.add(new ListUpdateDispatcher(vipItems));



        ArrayList<MenuItem> recommendedFeatures = new ArrayList<>();
        // All recommended ids go into a single MenuItem, so this section always holds exactly one
        // entry, even when the id array is empty.
        recommendedFeatures.add(new MenuItem(recommednFeatureIds, Action.RecommendedFeatureTuViOverView));
        gridData.add(new ListUpdateDispatcher(recommendedFeatures));

        ArrayList<FilterOption> headers = new ArrayList<>();
        headers.add(new FilterOption("Tử Vi - Xem Tuổi"));
        gridData.add(new ListUpdateDispatcher(headers));

        FeatureHost[] fullhostList = new FeatureHost[]{
                FeatureHost.BOI_QUE,
                FeatureHost.TU_VI_HANG_NGAY_12_CON_GIAP,
                FeatureHost.TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO,
                FeatureHost.TU_VI_TRON_DOI,
                FeatureHost.TU_VI_YEAR_NEWER,
                FeatureHost.XONG_DAT,
                FeatureHost.XEM_TUOI_KET_HON,
                FeatureHost.XEM_TUOI_VO_CHONG,
                FeatureHost.XEM_TUOI_LAM_AN,

                FeatureHost.XEM_TUOI_XAY_NHA,
                FeatureHost.XEM_HUONG_XAY_NHA,
                FeatureHost.XEM_SAO_GIAI_HAN,
                FeatureHost.XEM_HOA_TAY,
                FeatureHost.LICH_XUAT_HANH
        };

        // Only features not already listed as recommended go into the grid
        features.clear();
        // For each host, a linear scan of the recommended ids decides whether it is skipped, using
        // an exact string match on host. Example: if the ids hold the host of XEM_HOA_TAY, the
        // grid gets the other 13 hosts, minus any for which findRoute returns null.
        for (FeatureHost temp : fullhostList) {
            boolean found = false;
            for (String ele : recommednFeatureIds) {
                if (temp.host.equals(ele)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                HomeMenuItem item = DeepLinkRouter.getInstance().findRoute(temp);
                // Hosts without a route are dropped rather than added as null items.
                if (item != null) {
                    features.add(item);
                }
            }

        }

        gridData.add(new ListUpdateDispatcher(features));

        adapter.setSections(gridData);
        // The whole grid is redrawn because every section was replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * The order of checks sets the outcome: network-dependent items are blocked offline first,
     * then premium items for non-VIP users go through the VIP dialog, and everything else launches
     * directly through the router.
     */
    private void onClickFeature(HomeMenuItem featureItem) {
        if (featureItem == null) {
            return;
        }

        recordUserInteraction();

        // Checked before the VIP test, so an item that needs a network is blocked offline even for
        // VIP users.
        if (featureItem.needsNetwork && !isNetworkConnected()) {
            MyApplication.showMessage(getString(R.string.api_error_network));
            return;
        }

        //Premium feature and not VIP user
        if (featureItem.expanded && !AccountManager.getInstance().getProfile().isVip()) {
            // Premium items reach this point even when needsNetwork is false, so a non-VIP user
            // needs a connection before the dialog is shown.
            if (!isNetworkConnected()) {
                MyApplication.showMessage(getString(R.string.api_error_network));
                return;
            }


            // On completion the dialog callback opens the feature through showHomeMenuItem instead of
            // the router.
            showVipFeatureDialog(
                    () -> {
                        showHomeMenuItem(featureItem);
                    });

        } else {

            DeepLinkRouter.getInstance().launch(this, featureItem);
        }
    }

    /**
     * Non-VIP users get the VIP dialog, whose VipDialogListener either opens the purchase screen
     * or opens the feature after a rewarded video; VIP users go straight to the XEM_NGAY_TOT
     * route.
     */
    private void onClickTuViVipFeature(IconMenuItem item) {
        if (item == null) {
            return;
        }
        recordUserInteraction();

        AnalyticsLogger.logAction(Action.XemNgayTot_Clicked);

        boolean isVipProfile = AccountManager.getInstance().getProfile().isVip();
        if (!isVipProfile) {
            AdManager.getInstance().markVipPromptShown();
            VipFeatureDialog dialog = new VipFeatureDialog(this, "Xem Ngày Tốt",
                    R.drawable.ic_ngaytot, false, new VipDialogListener(this));
            showDialog(dialog);
        } else {
            HomeMenuItem mainMenuItem = DeepLinkRouter.getInstance().findRoute(FeatureHost.XEM_NGAY_TOT);
            DeepLinkRouter.getInstance().launch(this, mainMenuItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The flag is cleared before the launch, so the feature opens once per visit to the
        // purchase screen; only the flag decides here, and the VIP profile is not consulted.
        if (pendingNgayTot) {
            pendingNgayTot = false;
            HomeMenuItem mainMenuItem = DeepLinkRouter.getInstance().findRoute(FeatureHost.XEM_NGAY_TOT);
            DeepLinkRouter.getInstance().launch(this, mainMenuItem);
        }

    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        exitActivitySafely();
        return false;
    }

    @Override
    protected String getAdPlacementId() {
        return AdManager.getInstance().getNativeId();
    }

    @Override
    protected String getAdSlotId() {
        return AdManager.getInstance().getFbPlacement();
    }

    /**
     * Appends the ad as one more section after everything loadFeatureList built, followed by a 20
     * dp spacer section. It returns without change when ads are disabled, when the controller is
     * null or has no valid ad, or when the activity is finishing or destroyed; any throwable is
     * logged and swallowed, so an ad failure does not crash the screen.
     */
    void loadNativeAd(NativeAdController controller) {
        try {

            if (AdManager.getInstance().isAdsDisabled()) {
                return;
            }

            if (controller == null || !controller.hasValidAd()) {
                return;
            }

            if (isFinishing() || isDestroyedSafe()) {
                return;
            }

            InterstitialState state = new InterstitialState(controller, 0, true);

            List<InterstitialState> data = new ArrayList<>();
            data.add(state);
            adapter.addDelegate(new NativeAdAdapter());
            adapter.addSection(new ListUpdateDispatcher(data));
            List<ValueHolder> spacerItem = new ArrayList<>();
            spacerItem.add(new ValueHolder(MyApplication.dpToPx(20.0F)));
            adapter.addSection(new ListUpdateDispatcher(spacerItem));
            // Each new section holds one item, so the last two adapter positions are the ad and
            // the spacer. Example: with 20 items after both sections are added, positions 18 and
            // 19 are reported as inserted.
            adapter.onItemInserted(adapter.getItemCount() - 2, 2);
        } catch (Throwable e) {
            DebugLog.logDebugErrorTagged(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

}
