// Stand-in for Google Mobile Ads' NativeAdOptions, written from this app's calls: video options and
// where the AdChoices mark goes.
package com.google.android.gms.ads.nativead;

import androidx.annotation.IntDef;

import com.google.android.gms.ads.VideoOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    @IntDef({ADCHOICES_TOP_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdChoicesPlacement {
    }

    private final VideoOptions videoOptions;
    private final int adChoicesPlacement;

    NativeAdOptions(VideoOptions videoOptions, int adChoicesPlacement) {
        this.videoOptions = videoOptions;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static final class Builder {
        private VideoOptions videoOptions;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(@AdChoicesPlacement int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions, adChoicesPlacement);
        }
    }
}
