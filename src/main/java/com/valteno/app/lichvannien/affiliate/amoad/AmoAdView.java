package com.valteno.app.lichvannien.affiliate.amoad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.affiliate.amoad.callback.AdShowCallback;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;

/**
 * Shows one campaign: its image is loaded into the subclass's image view, and a click opens the
 * campaign's target.
 */
public abstract class AmoAdView extends FrameLayout {
    public static final String TAG = "AmoAdView";

    AdShowCallback showCallback;

    public AmoAdView(@NonNull Context context) {
        super(context);
    }

    protected abstract ImageView getImageView();

    public void setItem(final AmoAdCampaign item) {
        GlideHelper.getRequests(this)
                .load(item.getImageUrl())
                .listener(new AmoAdLoadListener(this))
                .into(getImageView());

        setOnClickListener(view -> {
            if (getContext() instanceof Activity) {
                AmoAdManager.openAdTarget((Activity) getContext(), item);
            }
            AnalyticsLogger.logActionContent(Action.AmoAdClicked_Banner, item.getTrackingValue());
        });
    }
}
