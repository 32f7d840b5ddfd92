// Stand-in for Google Mobile Ads' MediaContent, written from this app's calls: the media of a native
// ad, which a MediaView shows as a plain placeholder.
package com.google.android.gms.ads;

public final class MediaContent {
    public MediaContent() {
    }
}
