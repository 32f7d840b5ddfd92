/*
 * Application subclass that stores itself as a static singleton in onCreate. It then configures
 * logging, Firebase, the activity lifecycle tracker, HTTP timeouts, the account managers, and
 * screen metrics taken from DeviceInfo. Most static helpers reach state through getInstance(), so
 * they depend on onCreate having run first. checkVersionUpgrade compares the stored last version
 * with the running one and runs a one-time cleanup for installs older than 10.4.0. It then posts a
 * reminder action after an upgrade, or when the last reported reminder event is more than 30 days
 * old. The remaining members are helpers for toasts, dates, bitmaps, gradients, the keyboard, the
 * clipboard and broadcasts.
 */
package com.valteno.app.lichvannien;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.StringUtils;
import app.util.Version;
import app.device.DeviceInfo;
import app.secure.SecurePreferences;

import com.google.firebase.FirebaseApp;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.alarm.service.AlarmActionDispatcher;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.chrometab.ChromeTabHelper;
import com.valteno.app.lichvannien.data.DatabaseFiles;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.utils.ads.AdAppOpenManager;
import com.valteno.utils.retrofit.RetrofitFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MyApplication extends MultiDexApplication{

	/**
	 * Assigned in onCreate and null before then, so any static helper that dereferences
	 * getInstance() throws a NullPointerException if called earlier.
	 */
	private static MyApplication instance;

    /**
     * Built in onCreate; the screen-metric, version and user-property methods read it, several
     * without a null check.
     */
    private DeviceInfo appConfig;

    private boolean debug = false;
    /**
     * Both override values start at -1 and change only through setOverrideSize.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    /**
     * density and the three sizes below are filled by initScreenMetrics and stay zero until it
     * runs.
     */
    private float density;
    private int screenWidth;
    private int screenHeight;
    private int bottomBarHeight;
    /**
     * The last toast shown, kept so showToast can cancel it before showing the next one; only the
     * newest message stays on screen.
     */
    private Toast toast;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * @return today's date as {year, month (1-12), day of month}
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: in March it yields 2, stored as 3.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    private AdAppOpenManager appOpenManager;
    private ResumedActivityTracker lifecycleTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so the setup steps below, and any static helper they reach, can use
        // getInstance().
        MyApplication.instance = this;

        // set DebugLog enable
        debug = false;
        DebugLog.enabled = debug;

        AppUtils.verifyPackage(2, isDebug(), this);

        // Init Firebase
        FirebaseApp.initializeApp(this);

        // Lifecycle
        this.lifecycleTracker = new ResumedActivityTracker(new MainActivityCreatedHandler(this));
        // The tracker remembers the last resumed activity for isActivityCurrent and
        // isMainActivityResumed, and calls MainActivityCreatedHandler when a MainActivity is
        // created.
        registerActivityLifecycleCallbacks(this.lifecycleTracker);

        // Http client setup
        RetrofitFactory.debug = debug;
        // Connect and read timeouts are both 30 * 1000 = 30000.
        RetrofitFactory.connectTimeout = 30 * 1000;
        RetrofitFactory.readTimeout = 30 * 1000;

        // Init user info
        AccountManager.getInstance().initManagers();

        // init some config
        appConfig = new DeviceInfo(this);
        // Must come after the DeviceInfo is created, because initScreenMetrics reads appConfig
        // without a null check.
        initScreenMetrics();
    }

    public boolean isMainActivityResumed() {
        // True while any activity, not only MainActivity, is between onActivityResumed and
        // onActivityPaused; false if the tracker has not been set yet.
        return this.lifecycleTracker != null && this.lifecycleTracker.isResumed();
    }

    public boolean isDebug(){
        return debug;
    }

	public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // if no network is available networkInfo will be null, otherwise check if we are connected
            if (activeNetwork == null) {
                return false;
            } else {
                return activeNetwork.isConnected();
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

        // Reached only when the lookup threw, for example when cm is null; the exception is
        // printed and the result is false.
        return false;
	}

    public boolean isVietnamUser(){
        try {
            // Both checks must pass: mcc must equal "452", and countryIso must be exactly "vn" or
            // "VN". A mixed-case "Vn" or a null appConfig gives false.
            if (appConfig != null && "452".equals(appConfig.mcc)){

                if ("vn".equals(appConfig.countryIso) || "VN".equals(appConfig.countryIso)){
                    return true;
                }
            }
        } catch (Throwable error){
            error.printStackTrace();
        }

        return false;
    }

    public static float getDensity() {
        // Returns the value cached by initScreenMetrics; 0 before it runs.
        return getInstance().density;
    }

    public static int getScreenWidth() {
        return getInstance().screenWidth;
    }

    public static int getScreenHeight() {
        return getInstance().screenHeight;
    }

    public static int getBottomBarHeight() {
        // 15% of the screen height, computed in initScreenMetrics.
        return getInstance().bottomBarHeight;
    }

    public void logDeviceInfo() {
        // Dereferences appConfig directly, so this must only be called after onCreate.
        AnalyticsLogger.setUserProperty("app_version", appConfig.versionName);
        AnalyticsLogger.setUserProperty("device_name", appConfig.deviceId);
        AnalyticsLogger.setUserProperty("os_version", appConfig.sdkVersion + ": " + appConfig.osVersion);

        final String deviceCd = AccountManager.getInstance().getUserInfo().getDeviceCode();
        // device_cd is only set for a non-empty device code; otherwise this call leaves it alone.
        if (StringUtils.isNotEmpty(deviceCd)) {
            AnalyticsLogger.setUserProperty("device_cd", deviceCd);
        }
    }

    public static SecurePreferences getDataStore() {
        // Builds a new SecurePreferences wrapper on every call instead of caching one.
        return new SecurePreferences(MyApplication.getInstance(), "lichvannien", "_data", "SECURE_PREFS_KEY", false);
    }

    public void checkVersionUpgrade() {
        boolean upgraded = false;
        Version lastVersion = Version.parse(AccountManager.getInstance().getUserInfo().getLastVersion());
        Version appVersion = Version.parse(appConfig.versionName);

        // A null lastVersion covers a first run and an unparseable stored version. If
        // appVersion fails to parse, only a missing stored version counts as an upgrade.
        if (lastVersion == null || (appVersion != null && appVersion.compareTo(lastVersion) > 0)){

            upgraded = true;

            // save new user version
            AccountManager.getInstance().getUserInfo().setLastVersion(appConfig.versionName);

            DebugLog.logErrorTagged("version", "version up from: " + AccountManager.getInstance().getUserInfo().getLastVersion() + " to: " + AccountManager.getInstance().getAppVersion());

            Version cleanupBeforeVersion = Version.parse("10.4.0");
            // Cleanup runs only when there is no stored version or it is below 10.4.0: coming from
            // 10.3.9 runs it, coming from 10.4.0 or later skips it.
            if (lastVersion == null || (cleanupBeforeVersion != null && cleanupBeforeVersion.compareTo(lastVersion) > 0)) {
                AlarmScheduler.scheduleNearbyNotes(this);

                // delete work manager database files
                String[] workDBs = {"androidx.work.workdb", "androidx.work.workdb-shm", "androidx.work.workdb-wal"};
                // Each file is deleted in its own try, so one failure does not stop the other two.
                for (String dbName : workDBs) {
                    try {
                        DatabaseFiles.deleteDatabase(getApplicationContext(), dbName);
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                }
            }
        }

        if (!upgraded){
            // 30 days is 2,592,000,000 ms.
            long reportDuration = TimeUnit.DAYS.toMillis(30); // 30 days
            final long lastReported = AppPreferences.getDefaultInstance().getLastScheduleReminderEvent();
            // Without an upgrade, the reminder is still sent once the last report is more than 30
            // days old. Reported 31 days ago, it is sent; 29 days ago, it is not. The same flag is
            // reused to trigger it.
            if (lastReported + reportDuration < System.currentTimeMillis()){
                upgraded = true;
            }
        }

        // send reminder action after a short delay
        if (upgraded){
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The action fires 500 ms later with this application as context.
            new Handler().postDelayed(() -> AlarmActionDispatcher.sendReminderAction(this), 500L);
        }

        DebugLog.logErrorTagged("version", "current_version: " + AccountManager.getInstance().getAppVersion());
    }

    public String getOsVersion() {
        // Null when appConfig has not been built yet.
        return appConfig != null ? appConfig.osVersion : null;
    }

    public String getLatestVersion() {
        // The same versionName that checkVersionUpgrade treats as the running version; null before
        // onCreate.
        return appConfig != null ? appConfig.versionName : null;
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public boolean isActivityCurrent(Activity activity) {

        // Compares with the last resumed activity, which the tracker keeps after it pauses. A
        // paused activity therefore still counts as current until another one resumes.
        return lifecycleTracker != null && lifecycleTracker.isCurrentActivity(activity);
    }

    public void setAppOpenManager (AdAppOpenManager appOpenManager){
        this.appOpenManager = appOpenManager;
    }

    public AdAppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    @DrawableRes
    public int getDrawableId(String iconUrl) {

		// A null or empty name gives 0, the same value getIdentifier returns when no drawable
		// matches.
		if (StringUtils.isEmpty(iconUrl)) return 0;

		// Only the text before the last dot becomes the drawable name, e.g. "ic_home.png" →
		// "ic_home".
		final String file = stripExtension(iconUrl);

		// check in app context name
		return getResources().getIdentifier(file, "drawable", getPackageName());
	}

	/**
	 * With no dot, or a dot at index 0, str is returned unchanged (".png" stays ".png"). Otherwise
	 * everything from the last dot is cut: "a.b.png" → "a.b". A null str throws.
	 */
	public static String stripExtension (String str) {
	    // Get position of first '.'.

	    int pos = str.indexOf(".");

	    // If there wasn't any '.' just return the string as is.

	    if (pos <= 0) return str;

	    // Otherwise return the string, up to the last dot.

	    return str.substring(0, str.lastIndexOf("."));
	}

    public static Bitmap captureView(@NonNull View v) {

        // Uses the full display size, so the bitmap covers the screen even when the view is
        // smaller.
        DisplayMetrics displayMetrics = MyApplication.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return captureViewSized(v, width, height);
    }

    /**
     * Copies the view's drawing cache to the top-left of a width × height ARGB_8888 bitmap. Areas
     * the view does not cover stay transparent. The caller owns the returned bitmap.
     */
    public static Bitmap captureViewSized(@NonNull View v, int width, int height) {
        // The drawing cache must be on before getDrawingCache, and is turned off again once its
        // copy is drawn.
        v.setDrawingCacheEnabled(true);

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // Copies the cached bitmap so drawing does not depend on the cache, which is disabled
        // right after.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Drawn unscaled at (0,0); a view larger than width × height is cropped on the right and
        // at the bottom.
        c.drawBitmap(bitmap, 0, 0, paint);

        v.setDrawingCacheEnabled(false);

        do {
            bitmap.recycle();
        } while (!bitmap.isRecycled());

        System.gc();

        return b;
    }

    public static String getNotificationIconName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name here and the id from getNotificationIcon use the same SDK check, so they
            // always name the same drawable.
            return "ic_notification_w";
        }

        return "ic_notification";
    }

    public static int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notification_w;
        }

        return R.drawable.ic_notification;
    }

    public static <T> T[] copyArray(T[] originalArray) {
        // Shallow copy of the same length, so elements are shared with the original; a null array
        // throws NullPointerException.
        return Arrays.copyOf(originalArray, originalArray.length);
    }

    public static void setOverrideSize(int width, int height) {
        // Stored as given, with no range checks.
        getInstance().overrideWidth = width;
        getInstance().overrideHeight = height;
    }

    public static int getOverrideWidth() {
        return getInstance().overrideWidth;
    }

    public static int getOverrideHeight() {
        return getInstance().overrideHeight;
    }

    public static Uri getCacheFileUri(@NonNull String fileName) {
        File cacheFile = new File(getInstance().getCacheDir(), fileName);
        return Uri.fromFile(cacheFile);
    }

    public static void showMessage(@NonNull String message) {
        // showMessage and showNotice both go to the same toast path.
        showCenteredToast(message);
    }

    public static void showNotice(@NonNull String message) {
        showCenteredToast(message);
    }

    public static void showCenteredToast(@NonNull String message) {
        // The gravity is top and horizontally centered, 200 pixels below the top edge, not
        // vertically centered.
        final int yOffset = 200;
        showToast(message, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, yOffset);
    }

    public static void showToast(@NonNull String message, int gravity, int x, int y) {
        try {

            // Cancelling first means a quick second call replaces the first message instead of
            // queuing behind it.
            if (MyApplication.getInstance().toast != null) {
                MyApplication.getInstance().toast.cancel();
            }

            // "" + message turns a null into the text "null". Any exception, e.g. from a thread
            // without a Looper, is printed and swallowed.
            MyApplication.getInstance().toast = Toast.makeText(getInstance(), "" + message, Toast.LENGTH_LONG);
            MyApplication.getInstance().toast.setGravity(gravity, x, y);
            MyApplication.getInstance().toast.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * timestamp is in seconds; it is scaled to milliseconds below.
     */
    public static String formatDate(@NonNull double timestamp) {
        return formatDateWithPattern(timestamp, "dd/MM/yyyy");
    }

    public static String formatDateWithPattern(@NonNull double timestamp, @Nullable String pattern) {
        try {
            if (StringUtils.isEmpty(pattern)){
                pattern = "dd/MM/yyyy";
            }

            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            // Seconds become milliseconds, truncated by the cast: 1.5 → 1500 ms, 1.0009 → 1000 ms.
            // Output uses the device's default time zone and locale.
            return formatter.format(new Date((long)(timestamp * 1000)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returned when the pattern is invalid or formatting throws.
        return "";
    }

    public static int dpToPx(float n) {
        // Depends on density from initScreenMetrics, which is 0 before onCreate.
        return AppLauncher.toPixels(getInstance().density, n);
    }

    /**
     * Saves the given clip data to the system clipboard.
     *
     * @param label The user-visible label for the clip data
     * @param text The actual text in the clip
     */
    public static void copyToClipboard(@NonNull String label, @NonNull String text){

        final ClipboardManager clipboard = (ClipboardManager)getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);

    }

    public static void openInChromeTab(Activity activity, String url){
        // A null activity or an empty url does nothing; any exception while opening is printed and
        // swallowed.
        if (activity == null || StringUtils.isEmpty(url)) return;

        try {
            // Surrounding whitespace is trimmed from the url before it is opened.
            ChromeTabHelper.openUrl(activity, url.trim());

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void broadcastAuthCompleted(Bundle bundle) {
        // Uses a custom action; the bundle's entries are added as extras only when the bundle is
        // non-null.
        Intent intent = new Intent("com.valteno.app.lichvannien.ACTION_AUTH_COMPLETED");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.sendBroadcast(intent);
    }

    public static GradientDrawable createGradientDrawable(
            GradientDrawable.Orientation orientation,
            int[] gradientColors,
            int radius, int width, int color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(gradientColors);
        gradientDrawable.setOrientation(orientation);
        // Corners are rounded only for a positive radius. A stroke needs width > 0 and any
        // non-zero radius, so radius 0 with width 2 has no border, while radius 8 with width 2 has
        // one.
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        if (width > 0 && radius != 0) {
            gradientDrawable.setStroke(width, color);
        }
        return gradientDrawable;
    }

    public static void applyGradient (GradientDrawable drawable, int fromColor, int toColor) {
        // Shorthand for square corners and no new stroke.
        applyGradientRadius(drawable, fromColor, toColor, 0f);
    }

    public static void applyGradientRadius (GradientDrawable drawable, int fromColor, int toColor, float radius) {
        applyGradientStroke(drawable, fromColor, toColor, radius, 0, 0);
    }

    /**
     * A null drawable is ignored. The gradient is always top to bottom, and radius 0 gives square
     * corners. With strokeWidth <= 0, any stroke already on the drawable is left as it is.
     */
    public static void applyGradientStroke (GradientDrawable drawable, int fromColor, int toColor, float radius, int strokeWidth, int strokeColor) {
        if (drawable == null) return;

        try {
            drawable.setColors(new int [] {fromColor, toColor});
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setCornerRadius(radius);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The color only shows once the translucent flag is cleared and the window draws
            // system bar backgrounds; below Lollipop this method does nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        // Without a focused view there is no window token, so the keyboard is left as it is.
        if(view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFromView(Activity activity, View view) {
        // A null view is ignored; activity must be non-null.
        if(view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void broadcastAction(String action) {
        // Implicit broadcast carrying only the action, with no package or extras.
        Intent intent = new Intent();
        intent.setAction(action);
        this.sendBroadcast(intent);
    }

    public static String readAssetText(AssetManager assets, String name) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole asset is read into memory, 1024 bytes at a time.
        byte [] buffer = new byte[1024];
        int n;
        try {
            InputStream is = assets.open(name);
            while ((n = is.read(buffer)) != -1)
                baos.write(buffer, 0, n);

            baos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while opening or reading gives null rather than partial text.
            return null;
        }
        // The bytes are decoded with the platform default charset.
        return baos.toString();
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // The output has the source size; everything outside the circle stays transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);

        // Circle centered in the bitmap with a radius of half its width: 100×60 → center (50,30),
        // radius 50, so a wide bitmap's circle is cut by the top and bottom edges.
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f,
                bitmap.getWidth() / 2f, paint);

        // SRC_IN keeps source pixels only where the circle was drawn, so the gray fill acts only
        // as a mask and never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private void initScreenMetrics () {
        // Returns early only when all four values are already non-zero; otherwise all four are
        // recomputed.
        if (!(screenWidth == 0 || screenHeight == 0 || bottomBarHeight == 0 || density == 0)){
            return;
        }

        DeviceInfo info = this.appConfig;

        // Sizes are truncated to int, and the bottom bar then takes 15% of the height, also
        // truncated: height 1920 → 288.
        screenWidth = (int) info.screenSize.width;
        screenHeight = (int) info.screenSize.height;

        density = info.density;

        // compute bottom bar height
        this.bottomBarHeight = (int)(this.screenHeight * 0.15f);
    }

}
