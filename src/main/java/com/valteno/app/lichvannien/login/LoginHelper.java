package com.valteno.app.lichvannien.login;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

/**
 * What the device does once the server has let the account go: the sign-in providers forget the
 * user, the stored profile is cleared, and the device logs in again without an account. That
 * login ends with the auth broadcast, which refreshes the screens that listen for it.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    /**
     * After the server logged the account out of this device.
     */
    public static void handleLoggedOut(Activity activity) {
        signOut();
    }

    /**
     * After the server deleted the account.
     */
    public static void handleAccountDeleted(Activity activity) {
        signOut();
    }

    private static void signOut() {
        LoginManager.getInstance().logOut();
        FirebaseAuth.getInstance().signOut();
        AccountManager.getInstance().getProfile().reset();
        AccountManager.getInstance().refreshSession();
    }
}
