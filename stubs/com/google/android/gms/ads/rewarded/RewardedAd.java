// Stand-in for Google Mobile Ads' RewardedAd, written from this app's calls: a full-screen ad (see
// FullScreenAd) that loads at once on the main thread, and shows once and reports the reward as if the
// video was watched to the end (shown, reward earned, dismissed).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answerLoad(adUnitId, callback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showOnce(activity, rewardListener == null ? null : () -> rewardListener.onUserEarnedReward(new RewardItem()));
    }
}
