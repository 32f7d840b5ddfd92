// Stand-in for Firebase Remote Config's settings (com.google.firebase.remoteconfig), written from this
// app's calls: it is built with the fetch timeout and the minimum fetch interval, which change nothing
// here (a fetch answers at once).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
