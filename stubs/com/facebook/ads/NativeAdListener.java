// Stand-in for Facebook Audience Network's NativeAdListener, written from this app's calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
