// Stand-in for Google Mobile Ads' NativeAdOptions, written from this app's calls: it is built with video
// options and where the AdChoices mark goes, which change nothing here.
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

    NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setAdChoicesPlacement(@AdChoicesPlacement int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
