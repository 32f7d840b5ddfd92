// Stand-in for Google Mobile Ads' FullScreenContentCallback, written from this app's calls: the events
// of a full-screen ad once show() is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
