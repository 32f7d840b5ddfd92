// Stand-in for Firebase Auth's FacebookAuthProvider (com.google.firebase.auth), written from this app's
// calls: it wraps a Facebook access token as a credential.
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken) {
        };
    }
}
