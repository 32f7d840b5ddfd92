// Stand-in for Google Mobile Ads' AdLoadCallback, written from this app's calls: the load result of a
// full-screen ad (interstitial, rewarded, app open).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
