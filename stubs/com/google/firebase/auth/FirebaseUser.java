// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth), written from this app's calls:
// the local user a credential signed in. Its ID token is an unsigned JWT (header.payload. in Base64url)
// whose payload names the user (sub, user_id), the sign-in provider and the issue and expiry times.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class FirebaseUser {
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final String uid;
    private final String providerId;
    private String idToken;
    private long idTokenExpiry;

    FirebaseUser(String uid, String providerId) {
        this.uid = uid;
        this.providerId = providerId;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        if (forceRefresh || idToken == null || now >= idTokenExpiry) {
            try {
                JSONObject firebase = new JSONObject().put("sign_in_provider", providerId);
                JSONObject payload = new JSONObject()
                        .put("sub", uid)
                        .put("user_id", uid)
                        .put("iat", now)
                        .put("exp", now + TOKEN_LIFETIME_SECONDS)
                        .put("firebase", firebase);
                idToken = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
                idTokenExpiry = now + TOKEN_LIFETIME_SECONDS;
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
