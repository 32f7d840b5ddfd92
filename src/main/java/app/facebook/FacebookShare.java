/*
 * Shares a photo or a link to Facebook through the SDK share dialog, and logs the user in first
 * when no valid access token exists. On the login path it registers a PhotoShareCallback or
 * ShareLinkCallback on LoginManager, and that callback calls back into sharePhotoContent or
 * shareLinkContent once login succeeds. All login and dialog callbacks hang off the single
 * callbackManager field, so the hosting activity must pass its results to handleActivityResult for
 * any of them to fire.
 */
package app.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import app.util.StringUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

public final class FacebookShare implements ShareHandler {
    private Activity activity;
    /**
     * Replaced by logIn through recreateCallbackManager; dialogs and login callbacks registered
     * earlier stay on the old instance.
     */
    private CallbackManager callbackManager;

    public FacebookShare(Activity activity) {
        this.activity = activity;
        this.callbackManager = CallbackManager.Factory.create();
    }

    final void sharePhotoContent(boolean userGenerated, String caption, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        // A null or empty caption becomes "Share Photo".
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).setCaption(StringUtils.isEmpty(caption) ? "Share Photo" : caption).setUserGenerated(userGenerated).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        FacebookDialogBase<ShareContent, Sharer.Result> dialog = new ShareDialog(this.activity);
        dialog.registerCallback(this.callbackManager, callback);
        // Tries the native share dialog first, then a direct ShareApi post if the token holds
        // every default permission, and otherwise only shows a short toast.
        if (FacebookUtils.canShowPhotoDialog()) {
            dialog.show(content);
        } else if (FacebookUtils.hasPermissions(FacebookUtils.getDefaultPermissions())) {
            ShareApi.share(content, callback);
        } else {
            Toast.makeText(this.activity, "Can not share your photo", 0).show();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to whichever CallbackManager is current, and that manager
        // dispatches it to the login or share callbacks registered on it.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void logIn(FacebookCallback<LoginResult> callback) {
        try {
            // Runs before registering, so the new login callback sits alone on a fresh manager.
            recreateCallbackManager();
            LoginManager.getInstance().registerCallback(this.callbackManager, callback);
            LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList(new String[]{"public_profile", "email"}));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (callback != null) {
                // Any exception during setup is reported through the callback's onError with the
                // same message; a null callback is skipped.
                callback.onError(new FacebookException(e2.getMessage()));
            }
        }
    }

    private void recreateCallbackManager() {
        if (this.callbackManager != null) {
            // Detaches the login callback tied to the old manager from LoginManager before a new
            // manager is created.
            LoginManager.getInstance().unregisterCallback(this.callbackManager);
            this.callbackManager = null;
        }
        this.callbackManager = CallbackManager.Factory.create();
    }

    void shareLinkContent(String contentUrl, String description, String extra, FacebookCallback<Sharer.Result> callback) {
        // contentUrl is parsed into a Uri, and description is sent as the quote.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(contentUrl)).setQuote(description).build();
        FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new ShareDialog(this.activity);
        shareDialog.registerCallback(this.callbackManager, callback);
        if (FacebookUtils.canShowLinkDialog()) {
            shareDialog.show(content);
        } else if (Profile.getCurrentProfile() != null && FacebookUtils.hasPermissions(FacebookUtils.getDefaultPermissions())) {
            ShareApi.share(content, callback);
        }
    }

    public void shareLink(ShareDialog.Mode mode, String contentUrl, String description, String extra, FacebookCallback<Sharer.Result> callback) {
        try {
            if (FacebookUtils.isLoggedIn()) {
                shareLinkContent(contentUrl, description, extra, callback);
            } else {
                // When the user is not logged in, the share waits until the read-permission login
                // reports success through ShareLinkCallback.
                LoginManager.getInstance().registerCallback(this.callbackManager, new ShareLinkCallback(this, contentUrl, description, extra, callback));
                LoginManager.getInstance().logInWithReadPermissions(this.activity, FacebookUtils.getDefaultPermissions());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (callback != null) {
                callback.onError(new FacebookException(e2.getMessage()));
            }
        }
    }

    public void sharePhoto(String caption, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        sharePhotoOrLogin(true, caption, bitmap, callback);
    }

    public void sharePhotoOrLogin(boolean userGenerated, String caption, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        try {
            if (FacebookUtils.isLoggedIn()) {
                sharePhotoContent(userGenerated, caption, bitmap, callback);
            } else {
                LoginManager.getInstance().registerCallback(this.callbackManager, new PhotoShareCallback(this, userGenerated, caption, bitmap, callback));
                // Unlike shareLink, this path requests the default list as publish permissions.
                LoginManager.getInstance().logInWithPublishPermissions(this.activity, FacebookUtils.getDefaultPermissions());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (callback != null) {
                callback.onError(new FacebookException(e2.getMessage()));
            }
        }
    }
}
