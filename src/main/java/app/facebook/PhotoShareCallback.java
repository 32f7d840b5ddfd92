/*
 * Login callback that resumes a delayed photo share: it keeps the share arguments from
 * sharePhotoOrLogin and, once login succeeds, passes them to sharePhotoContent on the owning
 * FacebookShare.
 */
package app.facebook;

import android.graphics.Bitmap;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class PhotoShareCallback implements FacebookCallback<LoginResult> {
    final FacebookShare owner;
    final boolean userGenerated;
    final String caption;
    final Bitmap bitmap;
    final FacebookCallback callback;

    PhotoShareCallback(FacebookShare owner, boolean userGenerated, String caption, Bitmap bitmap, FacebookCallback callback) {
        this.owner = owner;
        this.userGenerated = userGenerated;
        this.caption = caption;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        this.owner.sharePhotoContent(this.userGenerated, this.caption, this.bitmap, this.callback);
    }

    @Override
    public void onCancel() {
        // Cancel and error are passed straight to the caller's share callback, which must not be
        // null here.
        this.callback.onCancel();
    }

    @Override
    public void onError(FacebookException facebookException) {
        this.callback.onError(facebookException);
    }
}
