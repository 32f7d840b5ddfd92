// Stand-in for the Google Mobile Ads mediation adapter for Facebook (com.google.ads.mediation.facebook),
// written from this app's calls: the app names it only as the key of its extras bundle.
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
    private FacebookAdapter() {
    }
}
