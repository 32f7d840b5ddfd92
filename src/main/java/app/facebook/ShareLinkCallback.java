package app.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Resumes a pending link share after login succeeds. Cancel and error go straight to the caller's
 * share callback, and no share is attempted.
 */
class ShareLinkCallback implements FacebookCallback<LoginResult> {
    final FacebookShare owner;
    final String contentUrl;
    final String description;
    final String extra;
    final FacebookCallback callback;

    ShareLinkCallback(FacebookShare facebookShare, String str, String str2, String str3, FacebookCallback facebookCallback) {
        this.owner = facebookShare;
        this.contentUrl = str;
        this.description = str2;
        this.extra = str3;
        this.callback = facebookCallback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        this.owner.shareLinkContent(this.contentUrl, this.description, this.extra, this.callback);
    }

    @Override
    public void onCancel() {
        this.callback.onCancel();
    }

    @Override
    public void onError(FacebookException facebookException) {
        this.callback.onError(facebookException);
    }
}
