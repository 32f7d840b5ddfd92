/*
 * Classifies the current connection from the ConnectivityManager's active network and, for mobile
 * data, the TelephonyManager subtype; any exception or error along the way also yields 0.
 */
package com.valteno.app.lichvannien.util.encode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the active network: 0 none or unknown, 1 wifi, 2 3G, 3 4G.
 */
public final class NetworkTypeHelper {

    private NetworkTypeHelper() {
    }

    public static int getNetworkType(Context context) {
        try {
            // A missing connectivity service is treated like having no network instead of being
            // dereferenced.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            // Other transports, such as Ethernet, fall into the 0 bucket.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 0;
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return 2;
                // Subtypes not listed above, 2G ones such as GPRS or EDGE among them, report 0
                // just like having no connection.
                default:
                    return 0;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }
}
