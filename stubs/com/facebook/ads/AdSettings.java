// Stand-in for Facebook Audience Network's AdSettings, written from this app's calls: it keeps the
// debug and test flags and the test devices the app sets.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static boolean debugBuild;
    private static boolean testMode;
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void setDebugBuild(boolean debugBuild) {
        AdSettings.debugBuild = debugBuild;
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
