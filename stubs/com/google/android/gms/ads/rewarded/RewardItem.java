// Stand-in for Google Mobile Ads' RewardItem, written from this app's calls: the reward a shown
// rewarded ad hands to its listener.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}
