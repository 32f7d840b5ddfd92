package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * Small helpers the screens share: empty checks, pixel sizes, network state, toasts, and opening
 * other apps, the store or the app's system settings.
 */
public final class AppLauncher {

    /**
     * True when the tag is empty, so the caller falls back to its own tag.
     */
    public static boolean isTagMissing(@Nullable String tag) {
        return isEmpty(tag);
    }

    public static boolean isEmpty(@Nullable String value) {
        return value == null || value.length() == 0;
    }

    public static boolean hasValue(@Nullable String value) {
        return !isEmpty(value);
    }

    public static boolean isNull(@Nullable Object value) {
        return value == null;
    }

    public static boolean isNullCallback(@Nullable Object callback) {
        return callback == null;
    }

    public static boolean isNullOrEmpty(@Nullable Object value) {
        return value == null || value.toString().length() == 0;
    }

    /**
     * Null becomes "", and \r\n or \r line ends become \n.
     */
    public static String normalize(@Nullable String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * Strips HTML markup and entities, leaving the text a TextView would show.
     */
    public static String toPlainText(@Nullable String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString();
    }

    public static int toPixels(float density, float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float density, int dp) {
        return toPixels(density, dp);
    }

    public static int toPx(Context context, int dp) {
        return toPixels(context.getResources().getDisplayMetrics().density, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static Dialog createDialog(Context context, int layoutId) {
        return AppUtils.createDialog(context, layoutId);
    }

    public static void openStoreListing(Activity activity, String packageName) {
        AppUtils.openStoreListing(activity, packageName);
    }

    public static void openStore(Activity activity, String packageName) {
        AppUtils.openStoreListing(activity, packageName);
    }

    /**
     * Starts the other app when it is installed, else opens its store listing.
     */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = isEmpty(packageName) ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openStore(activity, packageName);
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
