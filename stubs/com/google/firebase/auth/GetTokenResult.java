// Stand-in for Firebase Auth's GetTokenResult (com.google.firebase.auth), written from this app's
// calls: an ID token.
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
