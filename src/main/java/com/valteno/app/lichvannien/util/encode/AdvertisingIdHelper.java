package com.valteno.app.lichvannien.util.encode;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id. It blocks, so call it off the main thread.
 */
public final class AdvertisingIdHelper {

    private AdvertisingIdHelper() {
    }

    /**
     * Null when the id cannot be read or the user limited ad tracking.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && !info.isLimitAdTrackingEnabled()) {
                return info.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
