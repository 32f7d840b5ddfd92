/*
 * Sends analytics events and user properties to Firebase Analytics through static methods, using
 * the MyApplication instance as context. Screens and actions get their event names from their enum
 * helpers. logActionContent and logActionValue wrap one string into a map and hand it to
 * logActionParams, which copies the map into a Bundle. The event-sending methods catch and print
 * any exception instead of rethrowing it.
 */
package com.valteno.app.lichvannien.analytics;

import android.os.Bundle;

import app.util.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valteno.app.lichvannien.MyApplication;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsLogger {

    public AnalyticsLogger() {
    }

    public static void setUserProperty(String name, String value) {
        // If either argument is empty, as StringUtils.anyEmpty judges it, the call is skipped.
        if (StringUtils.anyEmpty(name, value)) {
            return;
        }
        FirebaseAnalytics.getInstance(MyApplication.getInstance()).setUserProperty(name, value);
    }

    public static void logScreen(Screen screen) {
        if (screen == null) {
            return;
        }
        logEvent(screen.getScreenName());
    }

    public static void logEvent(String event){
        try {
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(event, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAction(Action action) {
        if (action == null) {
            return;
        }
        try {
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(action.getEventName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logActionContent(Action action, String content) {
        logActionValue(action, "content", content);
    }

    public static void logActionValue(Action action, String key, String value) {
        // An empty value falls back to logAction, so the action is still counted, just without
        // parameters.
        if (StringUtils.isEmpty(value)) {
            logAction(action);
            return;
        }

        final Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        logActionParams(action, map);
    }

    /**
     * A null params map makes keySet throw inside the try, so the exception is only printed and no
     * event is sent.
     */
    public static void logActionParams(Action action, Map<String, String> params) {
        try {
            final Bundle bundle = new Bundle();

            // Trim keys and values to their max lengths, and use '_' instead of '-'
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (StringUtils.anyEmpty(key, value)) {
                    continue;
                }
                // A value longer than 98 characters keeps only its first 97, so a 120-character
                // value becomes 97 characters. A value of exactly 98 stays as it is.
                if (value.length() > 98) {
                    value = value.substring(0, 97);
                }
                if (key.length() > 40) {
                    key = key.substring(0, 40);
                }
                // Dashes are replaced after trimming, so lengths do not change. Keys that become
                // equal, such as "a-b" and "a_b", overwrite each other, and the later one in the
                // map's iteration order wins.
                bundle.putString(key.replace('-', '_'), value.replace('-', '_'));
            }

            boolean isBundleEmpty = true;
            if (!bundle.isEmpty()) {
                isBundleEmpty = false;
            }
            // When every entry was skipped, nothing is sent, so unlike in logActionValue the
            // action is not counted.
            if (isBundleEmpty) {
                return;
            }
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(action.getEventName(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
