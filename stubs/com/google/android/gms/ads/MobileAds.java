// Stand-in for Google Mobile Ads' MobileAds, written from this app's calls: the request configuration
// the app sets changes nothing here.
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
