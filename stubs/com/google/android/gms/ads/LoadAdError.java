// Stand-in for Google Mobile Ads' LoadAdError, written from this app's calls: the error a failed load
// hands to its callback.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
