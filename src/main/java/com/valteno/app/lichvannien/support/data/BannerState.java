/*
 * Immutable holder that pairs a native ad loader with an int position and a shown flag, all set
 * once in the constructor.
 */
package com.valteno.app.lichvannien.support.data;

import com.valteno.utils.ads.NativeAdLoader;

public final class BannerState {

    public final NativeAdLoader banner;
    public final int position;
    public final boolean shown;

    public BannerState(NativeAdLoader banner, int position, boolean shown) {
        this.banner = banner;
        this.position = position;
        this.shown = shown;
    }
}
