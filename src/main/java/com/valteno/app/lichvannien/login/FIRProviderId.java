package com.valteno.app.lichvannien.login;

import com.google.firebase.auth.FacebookAuthProvider;

/**
 * Provider ids the server's fir-auth login is told, beside the identity token.
 */
final class FIRProviderId {
    static final String FACEBOOK = FacebookAuthProvider.PROVIDER_ID;

    private FIRProviderId() {
    }
}
