// Stand-in for Google Mobile Ads' AdListener, written from this app's calls: the banner and native
// load/click events, each empty until a caller overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
