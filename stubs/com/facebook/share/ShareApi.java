// Stand-in for the Facebook SDK's ShareApi (com.facebook.share), written from this app's calls: a
// direct share by the signed-in user; it hands a Sharer.Result to the callback on the main thread, or
// an error when nobody is signed in.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (content == null) {
                callback.onError(new FacebookException("Nothing to share"));
            } else if (token == null || token.isExpired()) {
                callback.onError(new FacebookException("Sharing needs a signed-in user"));
            } else {
                callback.onSuccess(new Sharer.Result());
            }
        });
    }
}
