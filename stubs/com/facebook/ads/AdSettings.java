// Stand-in for Facebook Audience Network's AdSettings, written from this app's calls: the debug and test
// flags and the test devices the app sets change nothing here.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
