/*
 * Collects a snapshot of app and device facts into public fields when it is constructed with a
 * Context: package version code and name, screen pixel size and density, OS release and SDK level,
 * model, default language, network country and operator codes, a fresh random UUID and an id from
 * DeviceIdHelper. The constructor calls the static getters in turn and stores their results, and
 * each getter can also be called on its own. Getters that read system services or package info
 * catch failures and return a fallback (0, -1, null or a zero size) instead of throwing.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import app.util.core.geometry.Size;

import java.util.Locale;
import java.util.UUID;

public final class DeviceInfo {

    public int versionCode;

    public String versionName;

    public Size screenSize;

    public String osVersion;

    public String uuid;

    public String deviceId;

    public String language;

    public String model;
    public float density;
    public int sdkVersion;
    public String platform;
    public String platformType;
    public String mnc;
    public String mcc;
    public String countryIso;

    public DeviceInfo(Context context) {
        // These defaults are all overwritten below, except mcc and mnc, which stay null when the
        // network operator string is empty.
        this.versionCode = -1;
        this.versionName = null;
        this.screenSize = null;
        this.osVersion = null;
        this.uuid = null;
        this.deviceId = null;
        this.language = null;
        this.model = null;
        this.density = -1.0f;
        this.sdkVersion = -1;
        this.platform = null;
        this.platformType = null;
        this.mnc = null;
        this.mcc = null;
        this.countryIso = null;
        this.versionCode = getVersionCode(context);
        this.versionName = getVersionName(context);
        this.screenSize = getScreenSize(context);
        this.uuid = generateUuid();
        this.deviceId = getDeviceId();
        this.density = getDensity(context);
        this.language = getLanguage();
        this.model = getModel();
        this.osVersion = getOsVersion();
        this.sdkVersion = getSdkVersion();
        this.platform = getPlatform();
        this.platformType = getPlatformType();
        this.countryIso = getNetworkCountryIso(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String networkOperator = telephonyManager.getNetworkOperator();
        if (!StringUtils.isEmpty(networkOperator)) {
            // The operator code is the 3-digit MCC followed by the MNC
            this.mcc = networkOperator.substring(0, 3);
            // Takes everything after the third character, so an MNC of two or three digits is kept
            // whole: "310260" gives mcc "310" and mnc "260".
            this.mnc = networkOperator.substring(3);
        }
    }

    @NonNull
    public static final String generateUuid() {
        // Random, so every DeviceInfo instance gets a different uuid.
        return UUID.randomUUID().toString();
    }

    @NonNull
    public static final String getDeviceId() {
        return DeviceIdHelper.getDeviceId();
    }

    public static final float getDensity(@NonNull Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Failure yields 0, not the -1 the constructor starts with.
            return 0.0f;
        }
    }

    @NonNull
    public static final Size getScreenSize(@NonNull Context context) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            // Width and height in pixels of the default display as filled in by getMetrics; on any
            // failure a zero-by-zero Size is returned.
            return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (Exception unused) {
            return new Size(0.0f, 0.0f);
        }
    }

    @NonNull
    public static final String getResolution(@NonNull Context context) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            // Same measurement as getScreenSize but as a "width_height" string, so 1080 by 1920
            // gives "1080_1920"; on failure the literal text below is returned.
            return displayMetrics.widthPixels + "_" + displayMetrics.heightPixels;
        } catch (Exception unused) {
            return "Can not match";
        }
    }

    public static String getNetworkCountryIso(@NonNull Context context) {
        try {
            return ((TelephonyManager) context.getSystemService("phone")).getNetworkCountryIso();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Null signals failure, so readers of countryIso must handle null.
            return null;
        }
    }

    @NonNull
    public static final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @NonNull
    public static final String getPlatformType() {
        // Always the string "2".
        return String.valueOf(2);
    }

    public static final int getVersionCode(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            // -1 means the app's own package info could not be read.
            return -1;
        }
    }

    public static final String getVersionName(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Strips everything from the first hyphen onward, so "2.4.1-beta-3" becomes "2.4.1"; a
            // name without a hyphen is returned unchanged.
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName.replaceAll("-(.*?)$", "");
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static final String getLanguage() {
        // Language code of the process default locale at call time, not of any Context-specific
        // locale.
        return Locale.getDefault().getLanguage();
    }

    public static final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @NonNull
    public static final String getModel() {
        return Build.MODEL;
    }

    @NonNull
    public static final String getPlatform() {
        return "android";
    }
}
