/*
 * Tells an AmoAdView's owner whether its ad image was shown or failed to load.
 */
package com.valteno.app.lichvannien.affiliate.amoad.callback;

public interface AdShowCallback {
    void onShown();
    void onError(Throwable cause);
}
