/*
 * Loads and shows one AdMob rewarded ad for whichever partner name is being tried. A failed load
 * is passed on to the next partner. Each show creates one listener that both receives the
 * full-screen events and records whether the user earned the reward. After a dismissal or a failed
 * show, reset clears the ad and both partner names, so isReady turns false and a new load can
 * start. The constructor is private, so instances come from RewardedAdControllerBuilder.
 */
package com.valteno.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import app.util.DebugLog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdController extends BaseAdLoader {
    static final String TAG = "D";

    /**
     * Package-private so RewardedLoadCallback can store the loaded ad.
     */
    RewardedAd rewardedAd;

    private RewardedAdController(@NonNull Context context, @NonNull String[] partners,
                                 boolean debug) {
        super(context, partners, debug);
    }

    private void reset() {
        rewardedAd = null;
        loadedPartner = "";
        pendingPartner = "";
    }

    @Override
    public boolean hasPendingPartner() {
        // Reports a pending partner only while an ad object is held and a partner name is
        // recorded; reset clears both.
        return rewardedAd != null && !TextUtils.isEmpty(pendingPartner);
    }

    public boolean isReady() {
        boolean ready = false;
        // Only an ad loaded under "admob" counts. Example: loaded at t, it is ready until just
        // before t + 55 min.
        if ("admob".equals(loadedPartner)) {
            long nowTime = System.currentTimeMillis();
            long expires = lastLoadTime + 55 * DateUtils.MINUTE_IN_MILLIS;
            ready = rewardedAd != null && expires > nowTime;
        }
        return ready;
    }

    public  void show(@NonNull Activity from, AdCallback adCallback) {
        // The callback is stored before the readiness check, so a call made while the ad is not
        // ready still ends in onAdClosed(false).
        setCallback(adCallback);
        if (isReady()) {
            // One listener object per show, so the rewarded flag starts false for every show.
            RewardedFullScreenListener fullScreenListener = new RewardedFullScreenListener();
            rewardedAd.setFullScreenContentCallback(fullScreenListener);
            rewardedAd.show(from, fullScreenListener);
        } else {
            if (callback != null) {
                callback.onAdClosed(false);
            }
        }
    }

    private class RewardedFullScreenListener extends FullScreenContentCallback
            implements OnUserEarnedRewardListener {

        private boolean rewarded = false;

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            reset();
            if (callback != null) {
                // Passes whatever onUserEarnedReward had set by the time the ad was dismissed.
                callback.onAdClosed(rewarded);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when fullscreen content failed to show.
            reset();
            if (callback != null) {
                callback.onAdClosed(false);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            if (callback != null) {
                // loadedPartner is still set here, because reset runs only on dismissal or on a
                // failed show.
                callback.onAdShown(loadedPartner);
            }
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            this.rewarded = true;
            // Handle the reward.
        }
    }

    @Override
    protected void loadPartner(String partnerName) {
        DebugLog.logDebugError("ZeAdRewarded partner: " + partnerName);
        // The same rewarded id from AdManager is used for every partner name. When it is empty,
        // the partner is skipped.
        String admobId = AdManager.getInstance().getRewardedId();
        if (TextUtils.isEmpty(admobId)) {
            retryWithNextPartner(partnerName);
            return;
        }

        pendingPartner = partnerName;
        // RewardedLoadCallback is given the partner name so that a failure can move on from the
        // right partner.
        RewardedAd.load(context, admobId, buildRequest(),
                new RewardedLoadCallback(this, partnerName));
    }

    static class RewardedAdControllerBuilder {
        private String[] partners;
        private boolean debug;
        private Context context;

        public RewardedAdControllerBuilder withPartners(String[] partners) {
           this.partners = partners;
           return this;
        }

        public RewardedAdControllerBuilder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public RewardedAdControllerBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        RewardedAdController build() {
            // The builder does not check its fields, so unset ones reach the constructor as null.
            return new RewardedAdController(context, partners, debug);
        }
    }
}
