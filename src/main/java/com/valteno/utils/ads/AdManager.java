/*
 * Coordinates every ad the app shows through Facebook Audience Network and AdMob from one shared
 * instance. Each show gate first calls checkReset, which after resetIntervalMillis counts an
 * activation in SecurePreferences and clears the session state (shownCount, lastInterstitialTime,
 * adsBlocked) that the interstitial, banner and rewarded gates then read. Interstitial and
 * rewarded controllers are built once and reused across loads, while banners and native loaders
 * are new on each call. Placement getters pass every id through pickPlacement. showInterstitial
 * repeats its own gate, but showRewarded checks only readiness, so callers check canShowRewarded
 * first.
 */
package com.valteno.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DebugLog;
import app.util.StringUtils;
import app.secure.SecurePreferences;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AdManager {
    private static final String TAG = "m";

    /**
     * Production placement ids; each getter below hands one of these to pickPlacement, which
     * returns it only outside debug mode with tracking enabled.
     */
    public static class AdUnitIds {
        final String bannerId = "YOUR_ADMOB_AD_UNIT_ID_1";
        final String interstitialId = "YOUR_ADMOB_AD_UNIT_ID_2";
        final String rewardedId = "YOUR_ADMOB_AD_UNIT_ID_3";
        final String nativeIdO = "YOUR_ADMOB_AD_UNIT_ID_4";
        final String nativeIdN = "YOUR_ADMOB_AD_UNIT_ID_5";
        final String nativeIdL = "YOUR_ADMOB_AD_UNIT_ID_6";
        final String nativeIdQ = "YOUR_ADMOB_AD_UNIT_ID_7";
        final String nativeIdM = "YOUR_ADMOB_AD_UNIT_ID_8";
        final String nativeIdP = "YOUR_ADMOB_AD_UNIT_ID_9";
        final String nativeIdJ = "YOUR_ADMOB_AD_UNIT_ID_10";
        final String nativeIdK = "YOUR_ADMOB_AD_UNIT_ID_11";
        final String openAdId = "YOUR_ADMOB_AD_UNIT_ID_12";
        final String fbBannerId = "YOUR_FB_PLACEMENT_ID_1";
        final String fbInterstitialId = "YOUR_FB_PLACEMENT_ID_2";
        final String fbNativeIdX = "YOUR_FB_PLACEMENT_ID_3";
        final String fbPlacementA = "YOUR_FB_PLACEMENT_ID_4";
        final String fbNativeIdY = "YOUR_FB_PLACEMENT_ID_5";
        final String fbNativeIdW = "YOUR_FB_PLACEMENT_ID_6";
        final String fbNativeIdZ = "YOUR_FB_PLACEMENT_ID_7";
        final String fbPlacementB = "YOUR_FB_PLACEMENT_ID_8";
        final String fbNativeIdU = "YOUR_FB_PLACEMENT_ID_9";
        final String fbNativeIdV = "YOUR_FB_PLACEMENT_ID_10";

        public AdUnitIds() {}
    }

    /**
     * Volatile so the double-checked locking in applyAdUnitIds and getInstance publishes a fully
     * built instance.
     */
    private static volatile AdManager instance;
    private final Context context;
    private boolean debugMode = false;
    private long lastResetTime = 0;
    /**
     * Time of the last interstitial or app-open show; zero after a session reset, which lets the
     * first show pass the gap check at once.
     */
    long lastInterstitialTime = 0;
    private long lastVipPromptTime = 0;
    long lastRewardTime = 0;
    /**
     * Interstitials shown this session; drives both the growing gap and the per-session cap in
     * canShowInterstitialAt.
     */
    private int shownCount = 0;
    private SecurePreferences prefs;

    private double interBeforeVideoAdRate = 0.15f;

    private double splashAdRate = 0;
    private double advanceAdRate = 0.8f;
    /**
     * Chance that canShowInterstitial lets a load start; setMainAdRate keeps it between 0.5 and 1.
     */
    private double interstitialRatio = 0.8f;
    /**
     * Extra gap added per earlier show in canShowInterstitialAt;
     * setInterstitialArithmeticProgression clamps it to 0..45000.
     */
    private long interstitialIntervalMillis = 10000;
    /**
     * Set through setInterPreloadTime, which clamps it to 5..30, and read in canShowInterstitial.
     */
    private long interPreloadSeconds = 10;
    /**
     * Number of shows, clamped to 1..3, before which an interstitial load needs no time check.
     */
    private int maxInterstitialCount = 1;
    private boolean admobNativeAdFirst = false;
    private boolean admobNativeBannerAdFirst = false;
    private boolean fbNativeAdMainFirst = true;
    private boolean fbNativeAdHub = false;
    private int showAdAfterSwipeCount = 6;
    private boolean showAdAfterCreatedCalendar = false;
    private double interBeforeExitRate = 0.8;
    /**
     * Set by markBlocked and cleared only by resetSession, so a block lasts until the next
     * session; it closes the banner gate, the interstitial-load gate and native banners.
     */
    boolean adsBlocked = false;
    /**
     * Private copy filled by applyConfig, so later field assignments on the caller's object do not
     * reach it.
     */
    private AdConfig config = null;

    private AdManager(@NonNull Context context, boolean debug, @NonNull AdUnitIds adUnitIds) {
        this.context = context;
        this.lastInterstitialTime = 0;
        this.shownCount = 0;
        this.debugMode = debug;
        // The preference file name comes from the last package segment, so a package a.b.c gives
        // c.
        String[] prefix = context.getPackageName().split("[.]");
        prefs = new SecurePreferences(this.context, prefix[prefix.length - 1], "_aprefd", "PREFS_SECRET_PLACEHOLDER", false);
        this.adUnitIds = adUnitIds;
        // Holds defaults until applyConfig is called.
        this.config = new AdConfig();
    }

    /**
     * Creates the shared instance on the first call. Every call, including later ones, replaces
     * the ids and the debug flag on that instance and reapplies test settings. The null check on
     * adUnitIds runs only at creation.
     */
    public static AdManager applyAdUnitIds(boolean debug, @NonNull AdUnitIds adUnitIds) {
        if (null == instance) {
            synchronized (AdManager.class) {
                if(null == instance) {
                    if (null == adUnitIds)
                        throw new IllegalArgumentException("IAdIdCreator must be difference null");
                    instance = new AdManager(MyApplication.getInstance(), debug, adUnitIds);
                }
            }
        }
        instance.adUnitIds = adUnitIds;
        instance.debugMode = debug;
        // Test mode for debug builds and emulators
        if (debug || AdManager.isEmulator()) {
            AdSettings.setDebugBuild(true);
            AdSettings.setTestMode(true);
            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH");
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("YOUR_TEST_DEVICE_ID_1");
            testDeviceIds.add("YOUR_TEST_DEVICE_ID_2");
            testDeviceIds.add("YOUR_TEST_DEVICE_ID_3");
            testDeviceIds.add("YOUR_TEST_DEVICE_ID_4");
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        }
        return instance;
    }

    public void setFbNativeAdMainFirst(boolean enabled) {
        fbNativeAdMainFirst = enabled;
    }

    public void setFbNativeAdHub(final boolean enabled) {
        this.fbNativeAdHub = enabled;
    }

    public void setAdmobNativeAdFirst(final boolean enabled) {
        this.admobNativeAdFirst = enabled;
    }

    public void setShowAdAfterCreatedCalendar(boolean loaded) {
        this.showAdAfterCreatedCalendar = loaded;
    }

    /**
     * App-open shows share the interstitial timestamp, so they push back the next interstitial by
     * the same gap.
     */
    void markAppOpenShown() {
        this.lastInterstitialTime = System.currentTimeMillis();
    }

    void markInterstitialShown() {
        this.lastInterstitialTime = System.currentTimeMillis();
    }

    public void markVipPromptShown() {
        this.lastVipPromptTime = System.currentTimeMillis();
    }

    public void markBlocked() {
        this.adsBlocked = true;
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public boolean isFbNativeAdMainFirst() {
        return fbNativeAdMainFirst;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isAdmobNativeBannerAdFirst() {
        return admobNativeBannerAdFirst;
    }

    public boolean isAdmobNativeAdFirst() {
        return admobNativeAdFirst;
    }

    public boolean isFbNativeAdHub() {
        return fbNativeAdHub;
    }

    /**
     * A VIP profile turns ads off whatever the adsDisabled flag or the session state.
     */
    public boolean isAdsDisabled() {
        return adsDisabled || AccountManager.getInstance().getProfile().isVip();
    }

    public void setSplashAdRate(final double ratio) {
        this.splashAdRate = Math.min(1, Math.max(0, ratio));
    }

    public void setInterBeforeVideoAdRate(final double ratio) {
        this.interBeforeVideoAdRate = Math.min(1, Math.max(0, ratio));
    }

    public void setAdvanceAdRate(final double ratio) {
        this.advanceAdRate = Math.min(1, Math.max(0, ratio));
    }

    /**
     * Stored in interPreloadSeconds, clamped to 5..30.
     */
    public void setInterPreloadTime(final long timeout) {
        this.interPreloadSeconds = Math.min(30, Math.max(5, timeout));
    }

    public void setInterstitialArithmeticProgression(final long intervalMillis) {
        // With 45000 the gap after the third show would reach 45000 + 45000 × 2 = 135000 ms at the
        // default timeout.
        this.interstitialIntervalMillis = Math.min(45000L, Math.max(0, intervalMillis));
    }

    public int getShowAdAfterSwipeCount() {
        return showAdAfterSwipeCount;
    }

    public void setShowAdAfterSwipeCount(int showAdAfterSwipeCount) {
        this.showAdAfterSwipeCount = showAdAfterSwipeCount;
    }

    public void setInterShowtimesPreload(final int maxInterstitialCount) {
        this.maxInterstitialCount = Math.min(3, Math.max(1, maxInterstitialCount));
    }

    public double getInterBeforeExitRate() {
        return interBeforeExitRate;
    }

    public void setInterBeforeExitRate(double interBeforeExitRate) {
        // Stored unclamped, unlike the other rates.
        this.interBeforeExitRate = interBeforeExitRate;
    }

    public double getInterstitialRatio() {
        return interstitialRatio;
    }

    public void setMainAdRate( final double ratio) {
        // The floor of 0.5 means at least half of interstitial load requests pass the roll.
        this.interstitialRatio = Math.min(1, Math.max(0.5, ratio));
    }

    public long getLastInterstitialTime() {
        return lastInterstitialTime;
    }

    public long getLastVipPromptTime() {
        return lastVipPromptTime;
    }

    public long getLastRewardTime() {
        return lastRewardTime;
    }

    /**
     * Bounds apply only outside debug mode with tracking enabled, and some replace rather than
     * clamp: a timeout of 20000 becomes 45000, maxLoadAttempts 0 becomes 1, maxActiveCount 3
     * becomes 2, while a reset interval of 600000 rises to 900000 and 3600000 drops to 1800000.
     */
    public void applyConfig(@NonNull AdConfig config) {
        if (config == null)
            return;
        this.config.copyFrom(config);
        if (!debugMode && AccountManager.isTrackingEnabled()) {
            if (this.config.timeoutMillis < 22500 || this.config.timeoutMillis > 90000) {
                this.config.timeoutMillis = 45000;
            }
            if (this.config.maxLoadAttempts < 1) {
                this.config.maxLoadAttempts = 1;
            }
            if (this.config.maxActiveCount < 1 || this.config.maxActiveCount > 2) {
                this.config.maxActiveCount = 2;
            }
            if (this.config.resetIntervalMillis < 900000L) {
                this.config.resetIntervalMillis = 900000L;
            } else if (this.config.resetIntervalMillis > 1800000L) {
                this.config.resetIntervalMillis = 1800000L;
            }
        }
    }

    @NonNull
    public String getAdmobBannerId() {
        return pickPlacement(adUnitIds.bannerId, "ca-app-pub-3940256099942544/6300978111");
    }

    @NonNull
    public String getFbPlacementA() {
        return getPlacementId(adUnitIds.fbPlacementA);
    }

    @NonNull
    public String getFbPlacement() {
        return getPlacementId(adUnitIds.fbPlacementB);
    }

    @NonNull
    public String getAdmobInterstitialId() {
        return pickPlacement(adUnitIds.interstitialId, "ca-app-pub-3940256099942544/1033173712");
    }

    @NonNull
    public String getNativeId() {
        return pickPlacement(adUnitIds.nativeIdJ, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeBannerId() {
        return pickPlacement(adUnitIds.nativeIdK, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeIdL() {
        return pickPlacement(adUnitIds.nativeIdL, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeAdId() {
        return pickPlacement(adUnitIds.nativeIdM, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeIdN() {
        return pickPlacement(adUnitIds.nativeIdN, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeIdO() {
        return pickPlacement(adUnitIds.nativeIdO, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeIdP() {
        return pickPlacement(adUnitIds.nativeIdP, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getNativeIdQ() {
        return pickPlacement(adUnitIds.nativeIdQ, "ca-app-pub-3940256099942544/2247696110");
    }

    @NonNull
    public String getRewardedId() {
        return pickPlacement(adUnitIds.rewardedId, "ca-app-pub-3940256099942544/5224354917");
    }

    @NonNull
    public String getFacebookBannerId() {
        return pickPlacement(adUnitIds.fbBannerId, "YOUR_PLACEMENT_ID");
    }

    @NonNull
    public String getFacebookInterstitialId() {
        return pickPlacement(adUnitIds.fbInterstitialId, "YOUR_PLACEMENT_ID");
    }

    @NonNull
    public String getFbNativeId() {
        return pickPlacement(adUnitIds.fbNativeIdU, "YOUR_PLACEMENT_ID");
    }

    @NonNull
    public String getFbNativeBannerId() {
        return pickPlacement(adUnitIds.fbNativeIdV, "YOUR_PLACEMENT_ID");
    }

    @NonNull
    public String getFbNativeIdW() {
        return getPlacementId(adUnitIds.fbNativeIdW);
    }

    @NonNull
    public String getFbNativeAdId() {
        return getPlacementId(adUnitIds.fbNativeIdX);
    }

    @NonNull
    public String getFbNativeIdY() {
        return getPlacementId(adUnitIds.fbNativeIdY);
    }

    @NonNull
    public String getFbNativeIdZ() {
        return getPlacementId(adUnitIds.fbNativeIdZ);
    }

    @NonNull
    public String getOpenAdId() {
        return pickPlacement(adUnitIds.openAdId, "ca-app-pub-3940256099942544/3419835294");
    }

    private AdManager.AdUnitIds adUnitIds = null;

    private boolean adsDisabled = false;

    /**
     * Banners skip the random roll and the show counts; only disabled ads or a block stop them.
     */
    private boolean canShowBanner() {
        checkReset();
        return !isAdsDisabled() && !adsBlocked;
    }

    /**
     * Decides whether a new interstitial load may start, separately from canShowInterstitialAt,
     * which decides showing.
     */
    private boolean canShowInterstitial() {
        checkReset();
        if (isAdsDisabled() || adsBlocked)
            return false;
        // Rolled on every call, so two calls in a row can disagree; at the default 0.8 about one
        // load request in five is refused.
        if (!rollChance(getInterstitialRatio()))
            return false;
        // Loads are free until maxInterstitialCount shows; after that a load may start
        // interPreloadSeconds before the gap ends, using only timeoutMillis and not the per-show
        // step. With defaults and a show at time T, a load is allowed after T + 45 s − 10 s = T +
        // 35 s, until maxLoadAttempts shows.
        return shownCount < maxInterstitialCount
                || (shownCount < config.maxLoadAttempts
                && lastInterstitialTime + config.timeoutMillis - interPreloadSeconds * 1000L < System.currentTimeMillis());
    }

    public void setAdmobNativeBannerAdFirst(boolean enabled) {
        this.admobNativeBannerAdFirst = enabled;
    }

    /**
     * Heuristic on build properties: a Genymotion or "unknown" manufacturer, or an sdk, Emulator
     * or Android SDK model name, counts as an emulator, which turns on test mode in
     * applyAdUnitIds.
     */
    private static boolean isEmulator() {
        final String model = Build.MODEL;
        final String manufacturer = Build.MANUFACTURER;
        return isGenymotionModel(manufacturer) || isEmulatorModel(model);
    }

    private static boolean isGenymotionModel(final String manufacturer) {
        return manufacturer != null && (manufacturer.contains("Genymotion") || manufacturer.equals("unknown"));
    }

    private static boolean isEmulatorModel(final String model) {
        return model.startsWith("sdk") || "google_sdk".equals(model) || model.contains("Emulator") || model.contains("Android SDK");
    }

    /**
     * Starts a new session. lastVipPromptTime is kept, so VIP-prompt spacing carries across sessions.
     */
    private void resetSession() {
        // Stamping the reset time here means the next checkReset waits a full resetIntervalMillis.
        lastResetTime = System.currentTimeMillis();
        shownCount = 0;
        lastInterstitialTime = 0;
        adsBlocked = false;
    }

    /**
     * Falls back to applyAdUnitIds with the application's debug flag and default ids when no set-up
     * has run
     * yet.
     */
    public static AdManager getInstance() {
        if (null == instance) {
            synchronized (AdManager.class) {
                if(null == instance) {
                    applyAdUnitIds(MyApplication.getInstance().isDebug(), new AdUnitIds());
                }
            }
        }
        return instance;
    }

    // Test ids are used in debug mode or while tracking is off.
    private String pickPlacement(final String productionPlacementId, final String testPlacementId) {
        return (debugMode || !AccountManager.isTrackingEnabled()) ? testPlacementId : productionPlacementId;
    }

    @NonNull
    private String getPlacementId(final String sourceId) {
        return pickPlacement(sourceId, "YOUR_PLACEMENT_ID");
    }

    @Nullable
    public NativeAdLoader loadNativeBanner(Context context, FrameLayout container, @Nullable String fbId, @Nullable String admobId, final boolean preferFirst, final BaseAdLoader.LoadListener listener) {
        // Same as loadNativeAdWithChoices with AdChoices pinned to the top-right corner.
        return loadNativeAdWithChoices(context, container, fbId, admobId, preferFirst, NativeAdOptions.ADCHOICES_TOP_RIGHT, listener);
    }

    @Nullable
    public NativeAdController loadNativeAd(Context context, FrameLayout container, @Nullable String fbId, @Nullable String admobId, final boolean preferFirst, final BaseAdLoader.LoadListener listener) {
        // Returns null when ads are disabled or neither id is given; adsBlocked is not checked for
        // native ads.
        if (isAdsDisabled() || (StringUtils.isEmpty(fbId) && StringUtils.isEmpty(admobId)))
            return null;
        final String[] order;
        // With both ids, preferFirst true tries AdMob before Facebook and false the reverse; with
        // one id only that network is tried.
        if (!StringUtils.anyEmpty(admobId, fbId)) {
            order = preferFirst ? new String[]{"admob", "facebook"} : new String[]{"facebook", "admob"};
        } else {
            if (StringUtils.isNotEmpty(admobId)) {
                order = new String[]{"admob"};
            } else if (StringUtils.isNotEmpty(fbId)) {
                order = new String[]{"facebook"};
            } else {
                return null;
            }
        }
        try {
            // Failures of any kind during construction or the load start, Errors included, yield
            // null rather than propagating.
            NativeAdController nativeAd = new NativeAdController(context, container, fbId, admobId, order, debugMode);
            nativeAd.load(listener);
            return nativeAd;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public NativeAdLoader loadNativeAdWithChoices(Context context, FrameLayout container, @Nullable String fbId, @Nullable String admobId, final boolean preferFirst, @NativeAdOptions.AdChoicesPlacement final int choicesPlacement, final BaseAdLoader.LoadListener listener) {
        if (isAdsDisabled() || (StringUtils.isEmpty(fbId) && StringUtils.isEmpty(admobId)))
            return null;
        final String[] order;
        if (!StringUtils.anyEmpty(admobId, fbId)) {
            order = preferFirst ? new String[]{"admob", "facebook"} : new String[]{"facebook", "admob"};
        } else {
            if (StringUtils.isNotEmpty(admobId)) {
                order = new String[]{"admob"};
            } else if (StringUtils.isNotEmpty(fbId)) {
                order = new String[]{"facebook"};
            } else {
                return null;
            }
        }
        try {
            // Unlike loadNativeAd, this builds a NativeAdLoader, which also takes the AdChoices
            // placement.
            NativeAdLoader nativeAd = new NativeAdLoader(context, container, fbId, admobId, choicesPlacement, order, debugMode);
            nativeAd.load(listener);
            return nativeAd;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public NativeAd buildNativeAd(@Nullable String placementId) {
        // Passes the id through getPlacementId, so debug mode or disabled tracking yields the test
        // placement instead of the caller's id.
        if (isAdsDisabled() || StringUtils.isEmpty(placementId)) {
            return null;
        }
        try {
            return new NativeAd(MyApplication.getInstance(), getPlacementId(placementId));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public NativeBannerAd createNativeBannerAd(@Nullable String placementId) {
        // Unlike buildNativeAd, this also stops on adsBlocked, does not reject an empty id and
        // passes the id through unchanged.
        if (isAdsDisabled() || adsBlocked) {
            return null;
        }
        try {
            return new NativeBannerAd(MyApplication.getInstance(), placementId);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // Counts app activations; ads stay disabled while the count is within the configured limit.
    public void incrementActiveCounter() {
        // The count goes up from 0 and stops being written once it passes maxActiveCount. With
        // maxActiveCount 2, counts 0, 1 and 2 leave ads off and store 1, 2 and 3; from the fourth
        // activation the stored 3 exceeds 2, so ads turn on and the count stays at 3.
        int counter = prefs.getInt("active_counter", 0);
        boolean maxActiveCount = counter <= config.maxActiveCount;
        if (maxActiveCount) {
            prefs.putInt("active_counter", counter + 1);
        }
        // Each activation also starts a new session.
        resetSession();
        // Overwrites any earlier disableAds, so once the count limit is passed a manual disable
        // lasts only until the next activation.
        adsDisabled = maxActiveCount;
    }

    public void disableAds() {
        adsDisabled = true;
    }

    /**
     * Any exception while querying connectivity counts as offline.
     */
    private static boolean isNetworkConnected(@NonNull final Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            return activeNetwork.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public void checkReset() {
        // lastResetTime starts at 0, so the first check on a fresh instance always counts an
        // activation.
        if (lastResetTime + config.resetIntervalMillis < System.currentTimeMillis()) {
            incrementActiveCounter();
        }
    }

    /**
     * Built on first load and reused; their default partner list and rotation mode come from
     * config at that moment only.
     */
    private RewardedAdController rewardedAd;
    private InterstitialAdController interstitialAd;
    public RewardedAdController getRewardedAd() {
        return rewardedAd;
    }
    public InterstitialAdController getInterstitialAd() {
        return interstitialAd;
    }

    public boolean canShowAd() {
        // Applies the full show gap, as showInterstitial does with check false.
        return canShowInterstitialAt(false);
    }

    @Nullable
    public void loadDefaultRewarded() {
        // Passes check true, so disabled ads stop the load; a network is required either way.
        loadRewarded(true, null);
    }

    public void loadDefaultInterstitial() {
        loadInterstitialDefault(null);
    }

    public void loadInterstitialDefault(String[] partners) {
        loadInterstitial(partners, null);
    }

    /**
     * The network list is partners if non-empty, otherwise config.interstitialPartners, and it is
     * applied only when the controller is first built. After that, a non-empty partners argument
     * overrides the list only for the load it is passed to. The listener always hears back: an
     * error when no load may start, the loaded partner at once when an ad is ready or loading.
     */
    public void loadInterstitial(String[] partners, @Nullable final BaseAdLoader.LoadListener loadListener) {
        // A missing network and a refused canShowInterstitial roll both end here with an error to
        // the listener.
        if (!isNetworkConnected(context) || !canShowInterstitial()) {
            if (loadListener != null)
                loadListener.onError(new Exception("Không thể tải Quảng cáo"));
            return;
        }
        try {
            // An empty array counts as absent, so the config list is used.
            String[] networks = partners != null && partners.length != 0 ? partners : config.interstitialPartners;
            if (interstitialAd == null) {
                InterstitialAdController.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAdController.InterstitialAdBuilder();
                interstitialAdBuilder.setContext(context);
                interstitialAdBuilder.setDebug(debugMode);
                interstitialAdBuilder.setNetworks(MyApplication.copyArray(networks));
                interstitialAd = interstitialAdBuilder.build();
                // Set after build; loads started later read it when choosing the partner order.
                interstitialAd.rotationMode = config.interstitialLoaderType;
            }

            // Starting a load only when nothing is ready or pending keeps repeated calls from
            // running loads side by side.
            if (interstitialAd != null && !interstitialAd.isReady() && !interstitialAd.hasPendingPartner()) {
                DebugLog.logDebugErrorTagged(TAG, "loadInterstitialAd: " + CalendarCenter.getNowKey());
                interstitialAd.load(loadListener, partners);
            } else if (loadListener != null) {
                // While a load is pending, the partner reported may still be empty, since
                // loadWithPartner clears loadedPartner until markLoaded runs.
                loadListener.onLoaded(interstitialAd.getLoadedPartner());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logActionContent(Action.AdError, "ZeAdInterstitial: " + e.getMessage());
            if (loadListener != null)
                loadListener.onError(e);
        }
    }

    @Nullable
    public void loadRewarded(boolean check, final BaseAdLoader.LoadListener loadListener) {
        // Groups as (check && isAdsDisabled()) || offline: with check false a disabled or VIP
        // state does not stop the load, but no network always does.
        if (check && isAdsDisabled() || !isNetworkConnected(context)) {
            if (loadListener != null) {
                loadListener.onError(new Exception("Không thể tải Quảng cáo"));
            }
            return;
        }
        try {
            if (rewardedAd == null) {
                RewardedAdController.RewardedAdControllerBuilder rewardedAdBuilder = new RewardedAdController.RewardedAdControllerBuilder();
                rewardedAdBuilder.withContext(context);
                rewardedAdBuilder.withDebug(debugMode);
                rewardedAdBuilder.withPartners(MyApplication.copyArray(config.rewardedPartners));
                rewardedAd = rewardedAdBuilder.build();
                rewardedAd.rotationMode = config.rewardedLoaderType;
            }

            // The controller is built once with config.rewardedPartners; later config changes don't
            // reach it.
            if (rewardedAd != null) {
                if (!rewardedAd.isReady() && !rewardedAd.hasPendingPartner()) {
                    rewardedAd.load(new ForwardingResultListener(this, loadListener));
                } else {
                    if (loadListener != null)
                        loadListener.onLoaded(rewardedAd.getLoadedPartner());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logActionContent(Action.AdError, "AdRewardVideo: " + e.getMessage());
            if (loadListener != null)
                loadListener.onError(e);
        }
    }

    /**
     * Returns null for null arguments, no network or a closed banner gate. Otherwise every call
     * builds a new controller from config.bannerPartners and starts loading immediately.
     */
    public BannerAdController createBanner(@NonNull final Activity activity, @NonNull final RelativeLayout container) {
        if (activity == null || container == null || !isNetworkConnected(activity) || !canShowBanner())
            return null;
        try {
            BannerAdController.BannerAdBuilder bannerAdBuilder = new BannerAdController.BannerAdBuilder();
            bannerAdBuilder.setActivity(activity);
            bannerAdBuilder.setContainer(container);
            bannerAdBuilder.setDebug(debugMode);
            bannerAdBuilder.setNetworks(MyApplication.copyArray(config.bannerPartners));
            BannerAdController adController = bannerAdBuilder.build();
            if (adController != null) {
                adController.rotationMode = config.bannerLoaderType;
                adController.load();
            }
            return adController;
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logActionContent(Action.AdError, "ZeAdBanner: " + e.getMessage());
            return null;
        }
    }

    /**
     * Gate for showing an interstitial. The required gap since the last show grows with each show:
     * timeoutMillis + interstitialIntervalMillis * (shownCount - 1). With the defaults 45000 and
     * 10000, that is 45 s after the first show, 55 s after the second and 65 s after the third.
     * Passing check as true drops this gap but keeps the count limit, readiness and the VIP-prompt gap
     * of timeoutMillis / 2 (22.5 s by default). adsBlocked is not checked here.
     */
    public boolean canShowInterstitialAt(boolean check) {
        checkReset();
        long timeout = 0;
        // No gap applies while shownCount is 0, so the first show needs only a ready ad, the count
        // limit and the VIP-prompt spacing.
        if (!check && shownCount > 0) {
            timeout = config.timeoutMillis + interstitialIntervalMillis * (shownCount - 1);
        }
        return !isAdsDisabled()
                && shownCount < config.maxLoadAttempts
                && interstitialAd != null
                && interstitialAd.isReady()
                && lastInterstitialTime + timeout < System.currentTimeMillis()
                && lastVipPromptTime + config.timeoutMillis / 2 < System.currentTimeMillis();
    }

    @Nullable
    public synchronized void showInterstitial(final  Activity activity, @Nullable final Runnable rejectRunnable, final Runnable callback, Runnable partnerFailedCallback, final boolean check, final boolean autoLoad) {
        if (activity == null) {
            return;
        }
        // A refusal runs rejectRunnable and, with autoLoad, starts a default load.
        if (!canShowInterstitialAt(check)) {
            if (null != rejectRunnable) {
                rejectRunnable.run();
            }
            if (autoLoad) {
                loadDefaultInterstitial();
            }
            return;
        }
        if (isInterstitialReady()) {
            try {
                // The timestamp and count advance only after show returns; if it throws, neither
                // changes and rejectRunnable runs instead.
                interstitialAd.show(activity, new RunnableStateListener(this, rejectRunnable, callback, partnerFailedCallback));
                DebugLog.logDebugErrorTagged(TAG, "lastShowInterstitial: " + CalendarCenter.getNowKey());
                lastInterstitialTime = System.currentTimeMillis();
                shownCount++;
            } catch (Exception e) {
                e.printStackTrace();
                if (null != rejectRunnable) {
                    rejectRunnable.run();
                }
            }
        } else {
            if (null != rejectRunnable) {
                rejectRunnable.run();
            }
            if (autoLoad) {
                loadDefaultInterstitial();
            }
        }
    }

    /**
     * A rewarded ad may show only when both the last VIP prompt and the last interstitial are older
     * than timeoutMillis / 2. Passing check as true skips that spacing, leaving isAdsDisabled as
     * the only condition.
     */
    public boolean canShowRewarded(boolean check) {
        checkReset();
        // The cutoff is now minus half the timeout, 22.5 s ago by default; the later of the two
        // timestamps must be older than it.
        long timeout = System.currentTimeMillis() - config.timeoutMillis / 2;
        return !isAdsDisabled()
                && (check || Math.max(lastVipPromptTime, lastInterstitialTime) < timeout)
                ;
    }

    /**
     * When no ad is ready, callback.onAdFailed runs directly. Callers then get the failed signal
     * even though nothing was displayed.
     */
    public synchronized void showRewarded(final Activity activity, final BaseAdLoader.AdCallback callback) {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.show(activity, new ForwardingStateListener(this, callback));
        } else {
            if (null != callback) {
                callback.onAdFailed();
            }
        }
    }

    public static boolean rollChance(double chance) {
        // Values at or below 0 never pass and values at or above 1 always pass, without a draw.
        if (chance <= 0) {
            return false;
        }
        if (chance >= 1) {
            return true;
        }
        final int bucketCount = 100;
        // The chance is floored to whole percent: 0.8 passes 80 of 100 draws, 0.155 passes 15, and
        // any chance under 0.01 floors to 0 and never passes.
        int ratio = (int) Math.floor(chance * bucketCount);
        Random random = new Random();
        int element = random.nextInt(bucketCount) + 1;
        return element > 0 && element <= ratio;
    }
}
