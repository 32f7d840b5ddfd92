/*
 * Tells AmoAdManager's init caller whether device info loaded, or why it failed.
 */
package com.valteno.app.lichvannien.affiliate.amoad.callback;

public interface AdLoadCallback {
    void onSuccess();
    void onError(Throwable cause);
}
