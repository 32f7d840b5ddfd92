// Stand-in for Firebase Auth's AuthCredential (com.google.firebase.auth), written from this app's
// calls: a provider's token to sign in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
