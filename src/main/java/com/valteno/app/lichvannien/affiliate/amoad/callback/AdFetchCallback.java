/*
 * Reports a fetched AmoAd via onLoaded, or the failure cause via onError.
 */
package com.valteno.app.lichvannien.affiliate.amoad.callback;

import com.valteno.app.lichvannien.affiliate.amoad.AmoAd;

public interface AdFetchCallback {
    void onLoaded(AmoAd ad);
    void onError(Throwable cause);
}
