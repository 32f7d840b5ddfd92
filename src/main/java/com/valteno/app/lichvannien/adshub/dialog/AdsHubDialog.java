package com.valteno.app.lichvannien.adshub.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adshub.AdsHubView;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAd;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdBannerView;
import com.valteno.app.lichvannien.affiliate.amoad.AmoAdManager;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.NativeAdController;

/**
 * The ads hub: a native ad (when an install prompt is asked for), up to two AMoAd campaigns (when
 * asked for), and the choice to continue or to buy VIP. Back dismisses it.
 */
public class AdsHubDialog extends AdsHubView {
    public static final String TAG = "AdsHubDialog";

    public interface Listener {
        void onContinue();
        void onPurchase();
    }

    private boolean showAmoAds;
    private boolean showInstall;
    private String title;
    private Listener listener;
    private NativeAdController nativeAd;

    /**
     * Null while ads are off, so the caller runs its action at once.
     */
    @Nullable
    public static AdsHubDialog create(BaseActivity activity, boolean showAmoAds, boolean showInstall, String tag, Listener listener) {
        if (activity == null || AdManager.getInstance().isAdsDisabled()) {
            return null;
        }

        AdsHubDialog dialog = new AdsHubDialog();
        dialog.showAmoAds = showAmoAds;
        dialog.showInstall = showInstall;
        dialog.title = tag;
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ads_hub, container, false);

        if (StringUtils.isNotEmpty(title)) {
            ((TextView) view.findViewById(R.id.ads_hub_tv_title)).setText(title);
        }

        if (showInstall) {
            // The Facebook placement goes first when the remote "fb_native_ad_hub" flag is on.
            FrameLayout nativeContainer = view.findViewById(R.id.ads_hub_native_container);
            nativeAd = AdManager.getInstance().loadNativeAd(MyApplication.getInstance(), nativeContainer,
                    AdManager.getInstance().getFbNativeIdZ(), AdManager.getInstance().getNativeIdO(),
                    !AdManager.getInstance().isFbNativeAdHub(), null);
        }

        AmoAd placement = AmoAdManager.getActivePlacement();
        if (showAmoAds && placement != null) {
            LinearLayout campaigns = view.findViewById(R.id.ads_hub_campaigns);
            for (int i = 0; i < Math.min(2, placement.getCampaignCount()); i++) {
                AmoAdBannerView campaignView = new AmoAdBannerView(getActivity());
                campaigns.addView(campaignView);
                campaignView.setItem(placement.getCampaign(i));
            }
        }

        view.findViewById(R.id.ads_hub_bt_continue).setOnClickListener(v -> {
            if (listener != null) listener.onContinue();
        });
        view.findViewById(R.id.ads_hub_bt_purchase).setOnClickListener(v -> {
            if (listener != null) listener.onPurchase();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (nativeAd != null) {
            nativeAd.onStop();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    /**
     * Removes the hub from its screen; the pending action is not run.
     */
    public void dismiss() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeAdsHub();
        }
    }
}
