/*
 * Holds the process-wide AmoAd state as a lazily created singleton and builds signed ad request
 * parameters from it. init copies the debug and ads-disabled flags from AdManager, stores the keys
 * and starts a background task that reads the advertising ID and packs device details, then fires
 * the load callback. Until both are stored, buildAdRequest returns null. Placements are cached by
 * ID, and openAdTarget sends a clicked campaign to an installed app, a store page or a URL.
 */
package com.valteno.app.lichvannien.affiliate.amoad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DeviceInfo;
import app.util.DebugLog;
import app.util.StringUtils;
import app.util.validate.SignatureUtils;

import com.google.gson.Gson;
import com.valteno.app.lichvannien.affiliate.amoad.callback.AdLoadCallback;
import com.valteno.app.lichvannien.chrometab.ChromeTabHelper;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.util.encode.AdvertisingIdHelper;
import com.valteno.app.lichvannien.util.encode.GzipUtils;
import com.valteno.app.lichvannien.util.encode.NetworkTypeHelper;
import com.valteno.utils.ads.AdManager;

import java.security.DigestException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AmoAdManager {
    private static final String TEST_APP_ID = "YOUR_AMOAD_TEST_APP_ID";

    private static final String RELEASE_APP_ID = "YOUR_AMOAD_APP_ID";

    private String deviceId = "00000000-0000-0000-0000-000000000000";
    /**
     * Placements keyed by placement ID; filled only by getPlacement, which creates each one on its
     * first request.
     */
    private Map<String, AmoAd> placements = new HashMap<>();

    private String appKey;
    private String secretKey;
    /**
     * Gzipped, Base64 device details from buildDeviceInfoJson, written together with deviceId
     * under this object's lock.
     */
    private String adInfo;

    private AdLoadCallback callback;

    private boolean testMode;
    private boolean restricted;


    private static volatile AmoAdManager instance;

    private AmoAdManager() {}

    /**
     * Double-checked locking: the volatile field publishes a fully built instance, and the inner
     * check stops two threads that both saw null from each creating one.
     */
    static AmoAdManager getInstance() {
        if (instance == null) {
            synchronized (AmoAdManager.class) {
                if (instance == null) {
                    instance = new AmoAdManager();
                }
            }
        }

        return instance;
    }

    public static String getAppId() {
        AmoAdManager manager = getInstance();
        // testMode is set in init from AdManager's debug flag, so before init this returns the
        // release ID.
        return manager.testMode ? TEST_APP_ID : RELEASE_APP_ID;
    }

    @Nullable
    public static AmoAd getActivePlacement() {
        AmoAdManager manager = getInstance();
        // Returns the first active placement met while walking the map; HashMap gives no defined
        // order, so with several active placements the pick is arbitrary.
        for (String key: manager.placements.keySet()) {
            if (manager.placements.get(key).isActive()) {
                return manager.placements.get(key);
            }
        }

        return null;
    }

    public static boolean isRestricted() {
        AmoAdManager manager = getInstance();
        return manager.restricted;
    }

    public boolean hasCredentials() {
        return !StringUtils.anyEmpty(new String[]{appKey, secretKey});
    }

    @Nullable
    synchronized Map<String, String> buildAdRequest(@NonNull String adUnitId) {
        // Returns null when keys are missing, ads are disabled, or deviceId is still its initial
        // value or empty, as it is before the device fetch has finished.
        if (!hasCredentials() || restricted
                || "00000000-0000-0000-0000-000000000000".equals(deviceId)
                || StringUtils.isEmpty(deviceId)) {
            return null;
        }

        long nonceLength = 5L;
        // Nonce length is 6 to 10: a clock reading ending in 7 gives 7 % 5 = 2, plus 6, so 8
        // characters.
        nonceLength = System.currentTimeMillis() % nonceLength + 6L;
        String nonce = randomNonce(nonceLength);
        long timestamp = System.currentTimeMillis();
        // The signature covers these same values plus the secret key, so the map below must carry
        // the same nonce and timestamp.
        String signature = sign(nonce, timestamp, adUnitId);

        Map<String, String> params = new HashMap<>();
        params.put("app_key", appKey);
        params.put("ci", adInfo);
        params.put("platform", "android");
        params.put("timestamp", String.valueOf(timestamp));
        params.put("device_id", deviceId);
        params.put("nonce", nonce);

        params.put("ad_unit_id", adUnitId);
        params.put("signature", signature);

        return params;
    }

    /**
     * Can be called again; each call replaces the keys, callback and flags and starts a new device
     * fetch.
     */
    public static synchronized AmoAdManager init(Context context, String appKey, String secretKey, AdLoadCallback callback) {
        AmoAdManager manager = getInstance();
        manager.callback = callback;
        manager.testMode = AdManager.getInstance().isDebugMode();
        manager.restricted = AdManager.getInstance().isAdsDisabled();

        manager.fetchDeviceInfo(context, appKey, secretKey);
        return manager;
    }

    @NonNull
    public static AmoAd getPlacement(@NonNull String placementId) {
        AmoAdManager manager = getInstance();
        if (manager.placements.containsKey(placementId)) {
            return manager.placements.get(placementId);
        }

        AmoAd placement = new AmoAd(placementId);
        manager.placements.put(placementId, placement);
        return placement;
    }

    private static String buildDeviceInfoJson(Context context, String adtId) {
        int type = NetworkTypeHelper.getNetworkType(context);
        String networkType = null;
        // Codes 1 to 3 map to a network name; 0 and any other code leave it null.
        switch (type) {
            case 1:
                networkType = "wifi";
                break;
            case 2:
                networkType = "3G";
                break;
            case 3:
                networkType = "4G";
                break;
            case 0:
            default:
                break;
        }

        DeviceInfo deviceInfo = new DeviceInfo(context);

        Map<String, String> infos = new HashMap<>();
        infos.put("ad_id", adtId);
        infos.put("os", "android_" + android.os.Build.VERSION.RELEASE);
        infos.put("network", networkType);
        infos.put("apps", getInstalledApps(context));
        infos.put("longitude", "0.0");
        infos.put("latitude", "0.0");
        infos.put("lang", deviceInfo.language);
        infos.put("device_model", deviceInfo.model);
        infos.put("iso_country_code", deviceInfo.countryIso);
        infos.put("mobile_country_code", deviceInfo.mcc);
        infos.put("timezone", TimeZone.getDefault().getID());

        Gson gson = new Gson();
        String json = gson.toJson(infos);
        // The serialized map is gzipped and Base64-encoded as UTF-8 text; trim strips surrounding
        // whitespace such as a trailing line break.
        return GzipUtils.gzipBase64(json, "UTF-8").trim();
    }

    private void fetchDeviceInfo(Context context, String appKey, String secretKey) {
        this.appKey = appKey;
        this.secretKey = secretKey;

        // A fresh single-thread executor per call; shutdown below lets the queued task finish and
        // then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // An exception here or while building the info skips the state update and reports
                // onError instead.
                String id = AdvertisingIdHelper.getAdvertisingId(context);
                String info = buildDeviceInfoJson(context, id);
                synchronized (AmoAdManager.this) {
                    deviceId = id;
                    adInfo = info;
                }

                // The callback runs on this background thread, not the caller's, so UI work in it
                // must be posted to the main thread.
                if (callback != null) {
                    callback.onSuccess();
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Return custom Intent for given Package Name
     * This Intent is using by open screen of another App
     * <pre>
     * // Use case
     * Intent intent = getLaunchIntent(mContext, "com.google.cloud.abc");
     *
     * if (intent != null) {
     *     mContext.startActivity(intent);
     * }
     * </pre>
     */
    public static final Intent getLaunchIntent(@NonNull Context context, String pkgName) {
        // Any exception from the package queries is printed and ends in a null return.
        try {
            // Tìm kiếm category.INFO trước, sau đó mới đến LAUNCHER
            Intent pkgManagerIntent = new Intent(Intent.ACTION_MAIN);
            pkgManagerIntent.addCategory(Intent.CATEGORY_INFO);
            pkgManagerIntent.setPackage(pkgName);

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(pkgManagerIntent, 0);
            if (activityList == null || activityList.size() <= 0) {
                pkgManagerIntent.removeCategory(Intent.CATEGORY_INFO);
                pkgManagerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                pkgManagerIntent.setPackage(pkgName);

                activityList = pm.queryIntentActivities(pkgManagerIntent, 0);
            }

            if (activityList != null && activityList.size() > 0) {
                // Copies the query intent and makes it explicit to the first matching activity;
                // NEW_TASK lets it start from a non-Activity context.
                Intent newIntent = new Intent(pkgManagerIntent);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.setClassName(activityList.get(0).activityInfo.packageName
                        , activityList.get(0).activityInfo.name);

                return newIntent;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the package names of non-system apps, each followed by a comma, e.g. "a.b,c.d,"; an
     * empty string when none qualify.
     */
    private static String getInstalledApps(Context context) {
        String appNames = "";

        PackageManager pm =  context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for(PackageInfo packageInfo : packages)
        {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
            {
                appNames += packageInfo.packageName + ",";
            }
        }

        return appNames;
    }

    /**
     * A non-empty package name wins: the URL is used only when the package name is empty or blank.
     */
    public static void openAdTarget(Activity context, AmoAdCampaign campaign) {
        if (context == null) {
            return;
        }

        String packageName = campaign.getPackageName();
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageName.trim())) {
            // Có pkg name. Ưu tiên xử lý
            Intent i = getLaunchIntent(context, packageName);
            if (i != null) {
                context.startActivity(i);
            }
            else {
                try {
                    // The package can't be launched here, so open its store listing through the
                    // market scheme.
                    String link = "market://details?id=" + packageName;
                    Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(newIntent);
                }
                catch (android.content.ActivityNotFoundException anfe) {
                    // No app handles market links, so the web store page opens instead.
                    ChromeTabHelper.openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
                }
            }

            // Returns even when a URL is set, so a campaign with a package name never uses its
            // URL.
            return;
        }

        String pageUrl = campaign.getUrl();
        if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(pageUrl.trim())) {
            DeepLinkRouter.getInstance().open(context, pageUrl);
        }
    }

    /**
     * Builds a string of the given length from random letters and digits; a length of 0 or less
     * gives an empty string.
     */
    private static String randomNonce(long length) {
        final String ALPHA_NUMERIC_STRING = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();

        StringBuilder builder = new StringBuilder();
        while (length-- > 0) {
            int character = random.nextInt(ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }

    /**
     * Signs all request fields plus secret_key with SignatureUtils; on any exception the stack
     * trace is printed and an empty string is returned.
     */
    private String sign(String nonce, long timestamp, @NonNull String adUnitId) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_key", appKey);
        params.put("secret_key", secretKey);
        params.put("ci", adInfo);
        params.put("platform", "android");
        params.put("device_id", deviceId);
        params.put("nonce", nonce);
        params.put("ad_unit_id", adUnitId);
        params.put("timestamp", String.valueOf(timestamp));

        String encoded = "";
        try {
            encoded = SignatureUtils.sign(secretKey, params);
        }
        catch (DigestException de) {
            de.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.logDebugError("sha256: " + encoded);
        return encoded;
    }
}
