package app.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

public final class FacebookUtils {
    /**
     * Returns false without an unexpired token; otherwise every requested permission must be in
     * the token's granted set, so an empty list yields true.
     */
    public static boolean hasPermissions(List<String> permissions) {
        if (!hasValidToken()) {
            return false;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        for (String permission : permissions) {
            if (!token.getPermissions().contains(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean canShowPhotoDialog() {
        return ShareDialog.canShow(SharePhotoContent.class);
    }

    @NonNull
    public static List<String> getDefaultPermissions() {
        // Returns a new fixed-size list on each call; Arrays.asList does not allow adding or
        // removing.
        return Arrays.asList(new String[]{"public_profile", "email"});
    }

    public static boolean hasValidToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    public static boolean isLoggedIn() {
        return hasValidToken();
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    public static void openPage(Context context, String pageId) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(buildPageUrl(context, pageId)));
            context.startActivity(intent);
        } catch (Throwable e2) {
            e2.printStackTrace();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(buildWebPageUrl(pageId)));
            context.startActivity(intent);
        }
    }

    public static boolean canShowLinkDialog() {
        return ShareDialog.canShow(ShareLinkContent.class);
    }

    public static boolean isFacebookInstalled(@NonNull Context context) {
        return AppUtils.isPackageInstalled(context, "com.facebook.katana");
    }

    public static String buildWebPageUrl(String pageId) {
        return "https://www.facebook.com/" + pageId;
    }

    public static String buildPageUrl(Context context, String pageId) {
        String uri;
        try {
            if (context.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null) {
                uri = "fb://page/" + pageId;
            } else {
                uri = buildWebPageUrl(pageId);
            }
            return uri;
        } catch (PackageManager.NameNotFoundException e2) {
            return buildWebPageUrl(pageId);
        }
    }
}
