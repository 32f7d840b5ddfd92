/*
 * Receives the outcome of a Facebook login and passes it on to the owning LoginActivity. A success
 * becomes a Firebase sign-in. A cancel only logs and clears the progress HUD. An error logs and
 * shows a fixed message asking the user to retry.
 */
package com.valteno.app.lichvannien.login;

import app.util.DebugLog;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginActivity activity;
    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {

        activity.dismissProgressHud();

        // Firebase needs only the token string of the returned access token. The provider id
        // passed next tells the activity which provider the credential came from.
        AuthCredential credential = FacebookAuthProvider.getCredential(result.getAccessToken().getToken());
        activity.signInWithCredential(credential, FIRProviderId.FACEBOOK);
    }

    @Override
    public void onCancel() {
        DebugLog.logDebug("Login cancel");
        activity.dismissProgressHud();
    }

    @Override
    public void onError(FacebookException e) {
        DebugLog.logError("Login error: " + e.getMessage());
        activity.showLoginError("Đã xảy ra lỗi trong quá trình đăng nhập! Bạn vui lòng thử lại sau!");
    }
}
