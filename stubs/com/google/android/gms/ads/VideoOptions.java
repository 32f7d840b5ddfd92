// Stand-in for Google Mobile Ads' VideoOptions, written from this app's calls: the start-muted flag
// changes nothing here.
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
