// Stand-in for the Google Mobile Ads mediation extras for Facebook (com.google.ads.mediation.facebook),
// written from this app's calls: it builds the extras bundle the app adds to its ad requests, which
// nothing reads, so the bundle is empty and the native-banner flag changes nothing.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {
    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        return this;
    }

    public Bundle build() {
        return new Bundle();
    }
}
