/*
 * Immutable holder that pairs a native ad controller with an int position and a cached flag, all
 * set once in the constructor.
 */
package com.valteno.app.lichvannien.support.data;

import com.valteno.utils.ads.NativeAdController;

public final class InterstitialState {

    public final NativeAdController ad;
    public final int position;
    public final boolean cached;

    public InterstitialState(NativeAdController ad, int position, boolean cached) {
        this.ad = ad;
        this.position = position;
        this.cached = cached;
    }
}
