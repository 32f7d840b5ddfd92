/*
 * Login callback that resumes a delayed link share: it holds the arguments given to shareLink and,
 * after a successful login, hands them to shareLinkContent on the owning FacebookShare.
 */
package app.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class ShareLinkCallback implements FacebookCallback<LoginResult> {
    final FacebookShare owner;
    final String contentUrl;
    final String description;
    final String extra;
    final FacebookCallback callback;

    ShareLinkCallback(FacebookShare owner, String contentUrl, String description, String extra, FacebookCallback callback) {
        this.owner = owner;
        this.contentUrl = contentUrl;
        this.description = description;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        this.owner.shareLinkContent(this.contentUrl, this.description, this.extra, this.callback);
    }

    @Override
    public void onCancel() {
        // Login cancellation and errors reach the caller's share callback unchanged; a null
        // callback here would throw.
        this.callback.onCancel();
    }

    @Override
    public void onError(FacebookException facebookException) {
        this.callback.onError(facebookException);
    }
}
