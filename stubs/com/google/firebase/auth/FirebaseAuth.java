// Stand-in for Firebase Auth (com.google.firebase.auth), written from this app's calls: signing in with
// a credential signs in the local user of that credential's token (the same token gives the same uid)
// with no check of its own and hands that user back in the result; no current user is kept, so signOut
// has nothing to clear.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no token"));
        }
        String key = credential.provider + ":" + credential.token;
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        FirebaseUser user = new FirebaseUser(uid, credential.provider);
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
    }
}
