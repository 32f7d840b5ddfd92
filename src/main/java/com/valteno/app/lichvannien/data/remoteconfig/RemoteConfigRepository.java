/*
 * Holds the app's tunable settings in one process-wide instance: it starts from a copy saved in
 * preferences, can fetch fresh values from Firebase Remote Config, and pushes each applied set
 * into the ad manager, the interactive ad manager, the review manager, DataRoot and preferences. A
 * fetch goes through fetchIfExpired or fetchConfig. On success, applyRemoteConfig builds a new
 * RemoteConfigValues from class defaults plus fetched keys, applyConfig installs and distributes
 * it, and the result is saved. Every getter reads the shared config field, so it must be set
 * before any getter or applyAdsConfig runs; the constructor does this. Partner campaigns and
 * reminder events are rebuilt only by applyRemoteConfig and are not part of the saved copy.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import androidx.annotation.Nullable;

import app.util.DebugLog;
import app.util.StringUtils;
import app.facebook.FacebookUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.ads.interactive.InteractiveAdManager;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.extend.tuvi.TuViType;
import com.valteno.utils.ads.AdConfig;
import com.valteno.utils.ads.AdManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Created lazily by getInstance. Construction loads and applies the saved config, so the first
 * getInstance call also configures ads, review and preferences.
 */
public final class RemoteConfigRepository {

    /**
     * volatile together with the second null check inside the lock lets other threads see a fully
     * constructed instance without locking on every call.
     */
    private static volatile RemoteConfigRepository instance;
    /**
     * Wall-clock milliseconds taken when the last fetch started, not when it finished. The initial
     * 0 makes the first fetchIfExpired call always fetch.
     */
    private long lastFetchTime = 0;
    /**
     * True from the start of fetchConfig until its completion listener runs or a synchronous
     * failure is caught. While it is true, fetchIfExpired only stores its callback.
     */
    private boolean fetching = false;
    /**
     * A single slot: a newer callback replaces an older one, so only the latest waiting caller is
     * run when a fetch ends.
     */
    private Runnable pendingCallback = null;

    /**
     * Assigned in fetchConfig and read by applyRemoteConfig. applyRemoteConfig runs only from the
     * success listener, so the field is set by then.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Null until applyRemoteConfig first runs. It is not restored from the saved config, so
     * campaign getters return nothing after a restart until a fetch succeeds.
     */
    private PartnerCampaigns campaigns;

    /**
     * The current settings, replaced whole by applyConfig. The shown code does not change fields
     * of an installed instance.
     */
    private RemoteConfigValues config;

    /**
     * Built with HTML escaping disabled, so characters such as < and & stay literal in any JSON
     * this Gson writes. Parsing is unaffected.
     */
    private Gson gson;

    public static RemoteConfigRepository getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigRepository.class) {
                if (instance == null) {
                    instance = new RemoteConfigRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The stored boolean is the result of a single random roll made when the config was built, so
     * repeated calls agree until the next apply.
     */
    public boolean isShowAdOpenApp() {
        return config.showAdOpenApp;
    }

    public boolean isShowAdOpenAppFirst() {
        return config.showAdOpenAppFirst;
    }

    public boolean isTuViDailyVip() {
        return config.tuViHangNgayVip;
    }

    /**
     * Its private fields are filled directly by applyRemoteConfig, which nested-class access
     * allows. The getters hand out copies, so callers cannot change the stored arrays.
     */
    public final class PartnerCampaigns {
        private String[] partnerCampaignKieng;
        private String[] partnerCampaignBoique;
        private ReminderEvent[] reminderEvents;

        /**
         * Returns null when the key was empty or failed to parse. Otherwise it returns a fresh
         * array with the same elements, so edits by the caller do not reach this object.
         */
        @Nullable
        public String[] getPartnerCampaignKieng() {
            if (partnerCampaignKieng == null) return null;
            String[] result = new String[partnerCampaignKieng.length];
            System.arraycopy(partnerCampaignKieng, 0, result, 0, result.length);
            return result;
        }

        /**
         * Follows the same null and copy rule as getPartnerCampaignKieng.
         */
        @Nullable
        public String[] getPartnerCampaignBoique() {
            if (partnerCampaignBoique == null) return null;
            String[] result = new String[partnerCampaignBoique.length];
            System.arraycopy(partnerCampaignBoique, 0, result, 0, result.length);
            return result;
        }
    }

    /**
     * One complete set of settings. The SerializedName keys match the Firebase keys read in
     * applyRemoteConfig, so Gson conversion and fetching use the same names. The initializers are
     * the values in force before any fetch, and they remain for keys that applyRemoteConfig copies
     * only when non-empty or positive.
     */
    static class RemoteConfigValues {
        @SerializedName("tip_url")
        String tipUrl = "https://vendor.example/product/calendar/";

        @SerializedName("terms_url")
        String termsUrl = "https://vendor.example/terms";

        @SerializedName("web_url")
        String webUrl = "https://vendor.example/product/calendar/";

        @SerializedName("show_snackbar_advance")
        boolean showSnackbarAdvance = false;

        @SerializedName("que_khong_minh_vip")
        boolean queKhongMinhVip = false;

        @SerializedName("tu_vi_hang_ngay_vip")
        boolean tuViHangNgayVip = false;

        @SerializedName("vip_zepoint_min")
        int vipZepointMin = 300;

        /**
         * Milliseconds: 2 * 60 * 1000 = 120000. The fetched value arrives in minutes and is scaled
         * by applyRemoteConfig.
         */
        @SerializedName("rewarded_video_wait_time")
        long rewardedVideoWaitTime = 2 * 60 * 1000;

        @SerializedName("rewarded_video_daily")
        int rewardedVideoDaily = 5;

        @SerializedName("facebook_sharing_daily")
        int facebookSharingDaily = 10;

        @SerializedName("remind_duration_updating")
        int remindDurationUpdating = 5;

        @SerializedName("remind_duration_snackbar_advance")
        int remindDurationSnackbarAdvance = 1;

        @SerializedName("show_main_ad_rate")
        double showMainAdRate = 0.8f;

        @SerializedName("interstitial_arithmetic_progression")
        long interstitialArithmeticProgression = 10000;

        @SerializedName("show_advance_ad_rate")
        double showAdvanceAdRate = 0.8f;

        @SerializedName("show_inter_before_content")
        boolean showInterBeforeContent = true;

        /**
         * Ordered partner names. When the Facebook app is missing, applyAdsConfig may swap the
         * first two interstitial entries.
         */
        @SerializedName("and_lvn_partners_banner")
        String[] partnersBanner = AdConfig.EMPTY_PARTNERS;
        @SerializedName("and_lvn_partners_interstitial")
        String[] partnersInterstitial = AdConfig.EMPTY_PARTNERS;
        @SerializedName("partner_splash_ad")
        String[] partnerSplashAd = AdConfig.EMPTY_PARTNERS;
        @SerializedName("partners_rewarded")
        String[] partnersRewarded = AdConfig.DEFAULT_REWARDED_PARTNERS;

        /**
         * Milliseconds: 15 * 60 * 1000 = 900000. applyAdsConfig passes it on as
         * resetIntervalMillis, and the fetched value arrives in seconds.
         */
        @SerializedName("and_lvn_session_length")
        long sessionLength = 15 * 60 * 1000;

        /**
         * Milliseconds, 45 * 1000 = 45000. applyAdsConfig passes it on as timeoutMillis.
         */
        @SerializedName("and_lvn_interstitial_range_time")
        long interstitialRangeTime = 45 * 1000;

        /**
         * applyAdsConfig passes this on as maxLoadAttempts.
         */
        @SerializedName("and_lvn_showtimes")
        int showTimes = 5;

        /**
         * applyAdsConfig passes this on as maxActiveCount.
         */
        @SerializedName("ignore_times")
        int ignoreTimes = 2;

        @SerializedName("rewarded_loader_type")
        String rewardedLoaderType = "loop";
        @SerializedName("banner_loader_type")
        String bannerLoaderType = "first_last";
        @SerializedName("inter_loader_type")
        String interLoaderType = "first_last";

        @SerializedName("show_splash_ad_rate")
        double showSplashAdRate = 0.0; // Show splash ad default is 0 (not showing)

        @SerializedName("show_inter_before_video_ad_rate")
        double showInterBeforeVideoAdRate = 0.0; // Disable this in default

        /**
         * Null until a fetch fills it. The five adfly fields are passed unchanged to
         * InteractiveAdManager.configure.
         */
        @SerializedName("adfly_api_url")
        String adflyApiUrl;

        @SerializedName("adfly_app_key")
        String adflyAppKey;

        @SerializedName("adfly_app_secret")
        String adflyAppSecret;

        @SerializedName("adfly_enable")
        boolean adflyEnable;

        @SerializedName("adfly_check_vn_network")
        boolean adflyCheckVnNetwork;

        @SerializedName("is_hide_native_ad")
        boolean hideNativeAd = false;

        @SerializedName("is_hide_native_banner_ad")
        boolean hideNativeBannerAd = false;

        @SerializedName("show_amoad_rate")
        int showAmoadRate;

        /**
         * The 0 here is replaced by the constructor body, which runs after the field initializers.
         */
        @SerializedName("tuvi_yearly_newer_vip_to_lunar")
        int tuViYearlyNewerVipToLunar = 0;

        /**
         * JSON text handed to AppReviewManager. getAppReviewConditions falls back to the same text
         * when this field is empty.
         */
        @SerializedName("app_review_conditions")
        String appReviewConditions = "[[{\"name\":\"open_calendar_hd\",\"count\":2,\"interval\":5}],[{\"name\":\"app_start\",\"count\":3,\"interval\":4320}],[{\"name\":\"open_calendar_month\",\"count\":2,\"interval\":1440}],[{\"name\":\"open_van_khan_detail\",\"count\":3,\"interval\":10}],[{\"name\":\"edit_note_success\",\"count\":3,\"interval\":2880}],[{\"name\":\"open_boi_que_detail\",\"count\":2,\"interval\":2880}],[{\"name\":\"convert_date\",\"count\":2,\"interval\":5}],[{\"name\":\"open_sms_detail\",\"count\":3,\"interval\":5}],[{\"name\":\"open_horo_daily_success\",\"count\":3,\"interval\":10}],[{\"name\":\"open_xongdat_detail\",\"count\":3,\"interval\":10}],[{\"name\":\"load_lottery_success\",\"count\":3,\"interval\":10}],[{\"name\":\"open_xem_tuoi_vo_chong_detail\",\"count\":2,\"interval\":4320}],[{\"name\":\"open_xem_tuoi_ket_hon_detail\",\"count\":3,\"interval\":1440}],[{\"name\":\"open_xem_tuoi_lam_an_detail\",\"count\":3,\"interval\":4320}],[{\"name\":\"open_tuvi_newer\",\"count\":2,\"interval\":1440}],[{\"name\":\"change_color_success\",\"count\":2,\"interval\":1440}],[{\"name\":\"change_photo_success\"}]]";

        @SerializedName("app_review_enable")
        boolean appReviewEnable = false;

        @SerializedName("app_review_sharing_enable")
        boolean appReviewSharingEnable = false;

        @SerializedName("app_review_dialog_title")
        String appReviewDialogTitle = "Ứng dụng dùng tốt\nngại gì ủng hộ 5 sao\n★★★★★";

        @SerializedName("app_review_dialog_bt_rating")
        String appReviewDialogBtRating = "Đánh giá 5 sao";

        @SerializedName("app_review_dialog_bt_feedback")
        String appReviewDialogBtFeedback = "Góp ý";

        @SerializedName("app_review_dialog_bt_ignore")
        String appReviewDialogBtIgnore = "Để sau";

        /**
         * getRatingIgnoreTime substitutes 1440 * 100 when this value is not positive.
         */
        @SerializedName("app_review_rating_ignore")
        long appReviewRatingIgnore = 24 * 60 * 100L;

        @SerializedName("app_review_prompt_ignore")
        long appReviewPromptIgnore = 4 * 60 * 60L;

        @SerializedName("app_review_show_mode")
        String appReviewShowMode = "sharing";

        @SerializedName("app_review_dialog_bt_sharing")
        String appReviewDialogBtSharing = "Chia sẻ";

        @SerializedName("app_review_dialog_sharing_title")
        String appReviewDialogSharingTitle = "Lịch Vạn Niên - Lịch Việt.\nBạn có muốn chia sẻ với mọi người không?";

        /**
         * applyConfig writes this to preferences. A fetched value replaces the default only when
         * it is above 0.
         */
        @SerializedName("daily_work_interval")
        int dailyWorkInterval = 12;

        @SerializedName("show_inter_before_exit_rate")
        double showInterBeforeExitRate = 0.8;

        @SerializedName("show_ad_after_swipe_count")
        int showAdAfterSwipeCount = 6;

        @SerializedName("show_ad_after_created_calendar")
        boolean showAdAfterCreatedCalendar = false;

        @SerializedName("notify_daily_horoscope")
        boolean notifyDailyHoroscope = false;

        @SerializedName("notify_daily_zodiac")
        boolean notifyDailyZodiac = false;

        @SerializedName("show_ad_open_app_first")
        boolean showAdOpenAppFirst = false;

        /**
         * Holds the outcome of a roll against the fetched rate, not the rate itself. It defaults
         * to false.
         */
        @SerializedName("show_ad_open_app")
        boolean showAdOpenApp;

        @SerializedName("inter_preload_time")
        long interPreloadTime = 10;

        @SerializedName("inter_showtimes_preload")
        int interShowtimesPreload = 1;

        @SerializedName("fb_native_ad_main_first")
        boolean fbNativeAdMainFirst = true;

        @SerializedName("admob_native_ad_first")
        boolean admobNativeAdFirst = false;

        @SerializedName("admob_native_banner_ad_first")
        boolean admobNativeBannerAdFirst = false;

        @SerializedName("fb_native_ad_hub")
        boolean fbNativeAdHub = false;

        @SerializedName("top_native_ad_show_type")
        int topNativeAdShowType = 2;

        @SerializedName("top_native_ad_load_type")
        int topNativeAdLoadType = 0;

        @SerializedName("native_ad_clickable_area_type")
        int nativeAdClickableAreaType = 2;

        @SerializedName("swipe_ad_type")
        String swipeAdType = "native";

        /**
         * JSON array text that applyConfig stores into preferences. The three recommended-feature
         * strings are replaced only by non-empty fetched values.
         */
        @SerializedName("advance_recommended_features")
        String advanceRecommendedFeatures = "[\"le-hoi\",\"meo-vat-cuoc-song\",\"boi-que\",\"tu-vi-hang-ngay-12-con-giap\"]";

        @SerializedName("tuvi_recommended_features")
        String tuviRecommendedFeatures = "[\"boi-que\",\"tu-vi-hang-ngay-12-con-giap\",\"le-hoi\",\"meo-vat-cuoc-song\"]";

        @SerializedName("calendar_hd_recommended_features")
        String calendarHdRecommendedFeatures = "[\"boi-que\",\"tu-vi-hang-ngay-12-con-giap\",\"tu-vi-hang-ngay-12-cung-hoang-dao\",\"lich-xuat-hanh\"]";

        /**
         * Builds a date key with CalendarCenter.getDateKey from 15, 1 and the YEARLY_NEWER year. A
         * non-positive year leaves 0. Because this runs for every new instance, applyRemoteConfig
         * starts from this value before overwriting it with the fetched one.
         */
        RemoteConfigValues() {
            int yearNewer = TuViType.YEARLY_NEWER.yearValue();
            tuViYearlyNewerVipToLunar = yearNewer > 0 ? CalendarCenter.getDateKey(15, 1, yearNewer) : 0;
        }
    }

    /**
     * Gson is built first because it is used later by applyRemoteConfig and parseJson. The saved
     * config is then applied at once, so getters work immediately after getInstance.
     */
    private RemoteConfigRepository() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();

        applyConfig(AppPreferences.getDefaultInstance().getRemoteConfig());
    }

    /**
     * Rebuilds the whole ad setup from the current config each time it is called. It reads
     * this.config, so it must run after a config is installed; applyConfig calls it for every
     * apply.
     */
    public void applyAdsConfig() {
        final RemoteConfigValues v = this.config;

        // The unit ids depend on the debug flag, so debug builds receive whatever set
        // applyAdUnitIds picks for debug.
        AdManager.AdUnitIds ids = new AdManager.AdUnitIds();
        AdManager.applyAdUnitIds(MyApplication.getInstance().isDebug(), ids);

        AdConfig config = new AdConfig();

        config.setPartners(v.partnersBanner);

        // When the Facebook app is not installed and "facebook" leads the interstitial list, the
        // first two entries are swapped. Example: ["facebook", "b", "c"] becomes ["b", "facebook",
        // "c"]; the order is otherwise kept.
        if (!FacebookUtils.isFacebookInstalled(MyApplication.getInstance())) {
            // The length >= 2 test makes index 1 safe to read. A null list, or one with fewer than
            // two entries, goes through the else branch unchanged.
            if (v.partnersInterstitial != null && v.partnersInterstitial.length >= 2 && "facebook".equals(v.partnersInterstitial[0])) {
                String[] interPartners = new String[v.partnersInterstitial.length];
                interPartners[0] = v.partnersInterstitial[1];
                interPartners[1] = v.partnersInterstitial[0];

                // Entries from index 2 on keep their positions, so only the first two places
                // change.
                for (int i = 2; i < v.partnersInterstitial.length; i++) {
                    interPartners[i] = v.partnersInterstitial[i];
                }
                config.setInterstitialPartners(interPartners);
            } else {
                config.setInterstitialPartners(v.partnersInterstitial);
            }
        } else {
            config.setInterstitialPartners(v.partnersInterstitial);
        }

        config.setRewardedPartners(v.partnersRewarded);

        // The field names differ between the two classes: interstitialRangeTime becomes
        // timeoutMillis, showTimes becomes maxLoadAttempts, sessionLength becomes
        // resetIntervalMillis and ignoreTimes becomes maxActiveCount.
        config.timeoutMillis = v.interstitialRangeTime;
        config.maxLoadAttempts = v.showTimes;
        config.resetIntervalMillis = v.sessionLength;
        config.bannerLoaderType = v.bannerLoaderType;
        config.interstitialLoaderType = v.interLoaderType;
        config.rewardedLoaderType = v.rewardedLoaderType;
        config.maxActiveCount = v.ignoreTimes;

        // Pushes the assembled AdConfig first, then the rates and flags that AdManager takes
        // through separate setters.
        AdManager.getInstance().applyConfig(config);
        AdManager.getInstance().setSplashAdRate(v.showSplashAdRate);
        AdManager.getInstance().setInterBeforeVideoAdRate(v.showInterBeforeVideoAdRate);
        AdManager.getInstance().setMainAdRate(v.showMainAdRate);
        AdManager.getInstance().setAdvanceAdRate(v.showAdvanceAdRate);
        AdManager.getInstance().setInterstitialArithmeticProgression(v.interstitialArithmeticProgression);
        AdManager.getInstance().setShowAdAfterCreatedCalendar(v.showAdAfterCreatedCalendar);
        AdManager.getInstance().setInterBeforeExitRate(v.showInterBeforeExitRate);
        AdManager.getInstance().setShowAdAfterSwipeCount(v.showAdAfterSwipeCount);

        AdManager.getInstance().setInterPreloadTime(v.interPreloadTime);
        AdManager.getInstance().setInterShowtimesPreload(v.interShowtimesPreload);

        AdManager.getInstance().setAdmobNativeAdFirst(v.admobNativeAdFirst);
        AdManager.getInstance().setAdmobNativeBannerAdFirst(v.admobNativeBannerAdFirst);

        AdManager.getInstance().setFbNativeAdMainFirst(v.fbNativeAdMainFirst);
        AdManager.getInstance().setFbNativeAdHub(v.fbNativeAdHub);

        // The adfly values may still be null or false if no fetch has filled them.
        InteractiveAdManager.getInstance().configure(
                v.adflyCheckVnNetwork,
                v.adflyEnable,
                v.adflyApiUrl,
                v.adflyAppKey,
                v.adflyAppSecret);
    }

    /**
     * Falls back to the same built-in rule text as the field default when a saved or fetched copy
     * holds an empty value, so AppReviewManager always receives rules.
     */
    public String getAppReviewConditions() {
        return StringUtils.isEmpty(config.appReviewConditions) ? "[[{\"name\":\"open_calendar_hd\",\"count\":2,\"interval\":5}],[{\"name\":\"app_start\",\"count\":3,\"interval\":4320}],[{\"name\":\"open_calendar_month\",\"count\":2,\"interval\":1440}],[{\"name\":\"open_van_khan_detail\",\"count\":3,\"interval\":10}],[{\"name\":\"edit_note_success\",\"count\":3,\"interval\":2880}],[{\"name\":\"open_boi_que_detail\",\"count\":2,\"interval\":2880}],[{\"name\":\"convert_date\",\"count\":2,\"interval\":5}],[{\"name\":\"open_sms_detail\",\"count\":3,\"interval\":5}],[{\"name\":\"open_horo_daily_success\",\"count\":3,\"interval\":10}],[{\"name\":\"open_xongdat_detail\",\"count\":3,\"interval\":10}],[{\"name\":\"load_lottery_success\",\"count\":3,\"interval\":10}],[{\"name\":\"open_xem_tuoi_vo_chong_detail\",\"count\":2,\"interval\":4320}],[{\"name\":\"open_xem_tuoi_ket_hon_detail\",\"count\":3,\"interval\":1440}],[{\"name\":\"open_xem_tuoi_lam_an_detail\",\"count\":3,\"interval\":4320}],[{\"name\":\"open_tuvi_newer\",\"count\":2,\"interval\":1440}],[{\"name\":\"change_color_success\",\"count\":2,\"interval\":1440}],[{\"name\":\"change_photo_success\"}]]" : config.appReviewConditions;
    }

    /**
     * Each text getter replaces an empty value with its built-in label, so the review dialog does
     * not show a blank button or title.
     */
    public String getFeedbackButtonText() {
        return StringUtils.isEmpty(config.appReviewDialogBtFeedback) ? "Góp ý" : config.appReviewDialogBtFeedback;
    }

    public String getIgnoreButtonText() {
        return StringUtils.isEmpty(config.appReviewDialogBtIgnore) ? "Để sau" : config.appReviewDialogBtIgnore;
    }

    public String getRatingButtonText() {
        return StringUtils.isEmpty(config.appReviewDialogBtRating) ? "Đánh giá 5 sao" : config.appReviewDialogBtRating;
    }

    public String getSharingButtonText() {
        return StringUtils.isEmpty(config.appReviewDialogBtSharing) ? "Chia sẻ" : config.appReviewDialogBtSharing;
    }

    public String getSharingDialogTitle() {
        return StringUtils.isEmpty(config.appReviewDialogSharingTitle) ?
                "Lịch Vạn Niên - Lịch Việt.\nBạn có muốn chia sẻ với mọi người không?" : config.appReviewDialogSharingTitle;
    }

    public String getRatingDialogTitle() {
        return StringUtils.isEmpty(config.appReviewDialogTitle) ?
                "Ứng dụng dùng tốt\nngại gì ủng hộ 5 sao\n★★★★★" : config.appReviewDialogTitle;
    }

    /**
     * When the stored value is not positive it returns 1440 * 10 = 14400; otherwise the stored
     * value is returned as is.
     */
    public long getPromptIgnoreTime() {
        return config.appReviewPromptIgnore > 0 ? config.appReviewPromptIgnore : 1440 * 10;
    }

    /**
     * When the stored value is not positive it returns 1440 * 100 = 144000.
     */
    public long getRatingIgnoreTime() {
        return config.appReviewRatingIgnore > 0 ? config.appReviewRatingIgnore : 1440 * 100;
    }

    public String getAppReviewShowMode() {
        return StringUtils.isEmpty(config.appReviewShowMode) ? "sharing" : config.appReviewShowMode;
    }

    public int getFacebookSharingDaily() {
        return config.facebookSharingDaily;
    }

    /**
     * applyRemoteConfig stores events sorted by ascending solar date, so index 0 is the nearest
     * upcoming event. Returns null when campaigns were never built or no event passed the filter.
     */
    @Nullable
    public ReminderEvent getFirstReminderEvent() {
        return (campaigns != null
                && campaigns.reminderEvents != null
                && campaigns.reminderEvents.length != 0) ?
                campaigns.reminderEvents[0] : null;
    }

    public int getNativeAdClickableAreaType() {
        return config.nativeAdClickableAreaType;
    }

    /**
     * Returns null before applyRemoteConfig has run in this process.
     */
    public PartnerCampaigns getCampaigns() {
        return campaigns;
    }

    public int getRewardedVideoDaily() {
        return config.rewardedVideoDaily;
    }

    /**
     * Already in milliseconds, scaled from the fetched minutes.
     */
    public long getRewardedVideoWaitTime() {
        return config.rewardedVideoWaitTime;
    }

    public int getAmoAdRate() {
        return config.showAmoadRate;
    }

    public int getTopNativeAdLoadType() {
        return config.topNativeAdLoadType;
    }

    public int getTopNativeAdShowType() {
        return config.topNativeAdShowType;
    }

    /**
     * The date key from the RemoteConfigValues constructor, or the raw fetched value once a fetch
     * has applied.
     */
    public int getTuViYearlyNewerToLunar() {
        return config.tuViYearlyNewerVipToLunar;
    }

    public boolean isAppReviewEnabled() {
        return config.appReviewEnable;
    }

    public boolean isAppReviewSharingEnabled() {
        return config.appReviewSharingEnable;
    }

    public boolean isNotifyDailyHoroscope() {
        return config.notifyDailyHoroscope;
    }

    public boolean isNotifyDailyZodiac() {
        return config.notifyDailyZodiac;
    }

    public boolean isQueKhongMinhVip() {
        return config.queKhongMinhVip;
    }

    /**
     * Fetches only when the last fetch started longer ago than the expiry window: 2 * 60 * 1000 =
     * 120000 ms in debug builds and 10 * 60 * 1000 = 600000 ms otherwise. Otherwise the callback
     * runs at once with the current values.
     */
    public void fetchIfExpired(@Nullable Runnable callback) {
        long expiredTime = MyApplication.getInstance().isDebug() ?
                (2 * 60 * 1000L) :
                (10 * 60 * 1000L);

        // A fetch is already running, so the callback is parked and run by that fetch's listener.
        // It replaces any callback already waiting.
        if (fetching) {
            pendingCallback = callback;
            return;
        }

        // Example in release: lastFetchTime 1000000 plus 600000 gives 1600000. At now = 1300000
        // that is still in the future, so no fetch happens and the callback runs synchronously.
        if (lastFetchTime + expiredTime > System.currentTimeMillis()) {
            if (callback != null) callback.run();
            return;
        }

        fetchConfig(callback);
    }

    /**
     * Installs a value set and distributes it to DataRoot, ads, preferences and review. Both the
     * constructor (saved copy) and applyRemoteConfig (fresh copy) call it.
     */
    private void applyConfig(RemoteConfigValues configValues) {
        try {
            // Assigned first because applyAdsConfig and the review getters below read this.config.
            // If a later step throws, the getters already see the new values.
            this.config = configValues;
            // The URLs are copied into DataRoot, so other code reading them there sees the change
            // only through this call.
            DataRoot.getInstance().webUrl = configValues.webUrl;
            DataRoot.getInstance().tipUrl = configValues.tipUrl;
            DataRoot.getInstance().termsUrl = configValues.termsUrl;

            applyAdsConfig();

            // The interval and the recommended-feature strings are persisted on every apply,
            // including when the saved copy is applied at startup.
            AppPreferences.getDefaultInstance().setDailyWorkInterval(configValues.dailyWorkInterval);
            AppPreferences.getDefaultInstance().setAdvanceRecommendedFeatures(configValues.advanceRecommendedFeatures);
            AppPreferences.getDefaultInstance().setTuviRecommendedFeatures(configValues.tuviRecommendedFeatures);
            AppPreferences.getDefaultInstance().setCalendarHdRecommendedFeatures(configValues.calendarHdRecommendedFeatures);

            // Built through the getters rather than the raw fields, so empty texts and
            // non-positive ignore times reach AppReviewManager as their fallbacks.
            AppReviewManager.getInstance().setConfig(new AppReviewManager.ReviewConfig(
                    getAppReviewConditions(),
                    isAppReviewEnabled(),
                    isAppReviewSharingEnabled(),
                    getRatingDialogTitle(),
                    getSharingDialogTitle(),
                    getRatingButtonText(),
                    getFeedbackButtonText(),
                    getSharingButtonText(),
                    getAppReviewShowMode(),
                    getIgnoreButtonText(),
                    getRatingIgnoreTime(),
                    getPromptIgnoreTime()
            ));

        } catch (Throwable ex) {
            // A failure is printed and logged as FetchRemoteConfigError. The steps after the
            // failing one are skipped for this apply.
            ex.printStackTrace();
            AnalyticsLogger.logActionContent(Action.FetchRemoteConfigError, ex.getLocalizedMessage());
        }
    }

    /**
     * Public and unconditional: unlike fetchIfExpired, it neither checks the expiry window nor
     * waits for a running fetch.
     */
    public void fetchConfig(final Runnable callback) {
        try {
            this.fetching = true;
            // The callback goes into the shared slot, so a fetchIfExpired call made during this
            // fetch can replace it.
            this.pendingCallback = callback;

            // Stamped before the request, so a failed fetch still counts. fetchIfExpired will not
            // retry until the expiry window has passed.
            lastFetchTime = System.currentTimeMillis();

            remoteConfig = FirebaseRemoteConfig.getInstance();
            final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // With a 60-second minimum interval, Firebase may answer from its cache instead of the
            // network when its last fetch is younger than that. The request times out after 60
            // seconds.
            builder.setMinimumFetchIntervalInSeconds(60);
            builder.setFetchTimeoutInSeconds(60);
            FirebaseRemoteConfigSettings configSettings = builder.build();

            // The settings are applied asynchronously and are not waited on before the fetch below
            // starts.
            remoteConfig.setConfigSettingsAsync(configSettings);

            // Runs the listener whether the fetch succeeds or fails, so the pending callback is
            // run on both paths.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        // Cleared before the callback runs, so a callback that calls
                        // fetchIfExpired is checked against the timestamp instead of being parked
                        // as pending.
                        fetching = false;

                        if (task.isSuccessful()) {
                            try {
                                // applyRemoteConfig reads the values activated by
                                // fetchAndActivate, then installs and saves them. If it throws,
                                // the error is logged and the callback still runs.
                                applyRemoteConfig();
                                remoteConfig.activate();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                AnalyticsLogger.logActionContent(Action.FetchRemoteConfigError, ex.getLocalizedMessage());
                            }
                            // The slot is read now, not when the fetch began, so the callback run
                            // is the latest one stored.
                            if (pendingCallback != null)
                                pendingCallback.run();
                        } else {
                            DebugLog.logDebugError("unable fetchAndActivate");
                            if (pendingCallback != null) {
                                pendingCallback.run();
                            }
                        }
                    });
        } catch (Throwable ex) {
            // A synchronous failure resets the flag so later calls are not parked forever. The
            // stored callback is not run on this path.
            fetching = false;
            ex.printStackTrace();
            AnalyticsLogger.logActionContent(Action.FetchRemoteConfigError, ex.getLocalizedMessage());
        }
    }

    /**
     * Returns null for empty text or when Gson throws. Failures are logged as
     * FetchRemoteConfigError, so callers only need a null check.
     */
    @Nullable
    private <T> T parseJson(String jsonContent, final Type type) {
        if (StringUtils.isEmpty(jsonContent)) return null;
        try {
            return gson.fromJson(jsonContent, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            AnalyticsLogger.logActionContent(Action.FetchRemoteConfigError, ex.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Builds a complete RemoteConfigValues from the fetched keys, installs it with applyConfig,
     * saves it, then rebuilds campaigns and reminder events. Firebase's getters return "", 0, 0.0
     * or false for an absent key, so fields without a guard below take those values.
     */
    private void applyRemoteConfig() {
        // Starts from class defaults, including the computed date key, so any field not assigned
        // below keeps its initializer.
        RemoteConfigValues configValues = new RemoteConfigValues();

        // Each URL falls back to its built-in value when the fetched string is empty.
        String webUrl = remoteConfig.getString("web_url");
        if (StringUtils.isEmpty(webUrl)) {
            configValues.webUrl = "https://vendor.example/product/calendar/";
        } else {
            configValues.webUrl = webUrl;
        }

        String tipUrl = remoteConfig.getString("tip_url");
        if (StringUtils.isEmpty(tipUrl)) {
            configValues.tipUrl = "https://vendor.example/product/calendar/";
        } else {
            configValues.tipUrl = tipUrl;
        }

        String termsUrl = remoteConfig.getString("terms_url");
        if (StringUtils.isEmpty(termsUrl)) {
            configValues.termsUrl = "https://vendor.example/terms";
        } else {
            configValues.termsUrl = termsUrl;
        }

        // Only a positive value replaces the default of 2, so 0 from an absent key keeps 2.
        int clickableAreaType = (int) remoteConfig.getLong("native_ad_clickable_area_type");
        if (clickableAreaType > 0) {
            configValues.nativeAdClickableAreaType = clickableAreaType;
        }

        // Fetched in seconds: 900 becomes 900000 ms. These assignments are unguarded, so an absent
        // key gives 0.
        configValues.sessionLength = remoteConfig.getLong("and_lvn_session_length") * 1000L; // second -> milis
        configValues.interstitialRangeTime = remoteConfig.getLong("and_lvn_interstitial_range_time") * 1000L; // second -> milis
        configValues.showTimes = (int) remoteConfig.getLong("and_lvn_showtimes");
        configValues.ignoreTimes = (int) remoteConfig.getLong("ignore_times");

        configValues.showSplashAdRate = remoteConfig.getDouble("show_splash_ad_rate");
        configValues.showInterBeforeVideoAdRate = remoteConfig.getDouble("show_inter_before_video_ad_rate");

        // All four partner lists share one token type. If one parse throws, the lists not yet
        // assigned keep their class defaults, and the rest of this method still runs.
        try {
            Type type = new StringArrayToken1(RemoteConfigRepository.this).getType();
            configValues.partnersBanner = gson.fromJson(remoteConfig.getString("and_lvn_partners_banner"), type);
            configValues.partnersInterstitial = gson.fromJson(remoteConfig.getString("and_lvn_partners_interstitial"), type);
            configValues.partnersRewarded = gson.fromJson(remoteConfig.getString("partners_rewarded"), type);
            configValues.partnerSplashAd = gson.fromJson(remoteConfig.getString("partner_splash_ad"), type);
        } catch (Exception ex) {
            ex.printStackTrace();
            AnalyticsLogger.logActionContent(Action.FetchRemoteConfigError, ex.getLocalizedMessage());
        }

        configValues.interstitialArithmeticProgression = remoteConfig.getLong("interstitial_arithmetic_progression");

        // The swipe type and the three recommended-feature strings are replaced only by non-empty
        // fetched text.
        String swipeType = remoteConfig.getString("swipe_ad_type");
        if (StringUtils.isNotEmpty(swipeType)) {
            configValues.swipeAdType = swipeType;
        }

        String calendarHdRecommendedFeatures = remoteConfig.getString("calendar_hd_recommended_features");
        if (StringUtils.isNotEmpty(calendarHdRecommendedFeatures)) {
            configValues.calendarHdRecommendedFeatures = calendarHdRecommendedFeatures;
        }

        String advanceRecommendedFeatures = remoteConfig.getString("advance_recommended_features");
        if (StringUtils.isNotEmpty(advanceRecommendedFeatures)) {
            configValues.advanceRecommendedFeatures = advanceRecommendedFeatures;
        }

        String tuviRecommendedFeatures = remoteConfig.getString("tuvi_recommended_features");
        if (StringUtils.isNotEmpty(tuviRecommendedFeatures)) {
            configValues.tuviRecommendedFeatures = tuviRecommendedFeatures;
        }

        configValues.interPreloadTime = remoteConfig.getLong("inter_preload_time");
        configValues.interShowtimesPreload = (int) remoteConfig.getLong("inter_showtimes_preload");

        configValues.admobNativeAdFirst = remoteConfig.getBoolean("admob_native_ad_first");
        configValues.admobNativeBannerAdFirst = remoteConfig.getBoolean("admob_native_banner_ad_first");

        configValues.fbNativeAdMainFirst = remoteConfig.getBoolean("fb_native_ad_main_first");
        configValues.fbNativeAdHub = remoteConfig.getBoolean("fb_native_ad_hub");

        configValues.topNativeAdShowType = (int) remoteConfig.getLong("top_native_ad_show_type");
        configValues.topNativeAdLoadType = (int) remoteConfig.getLong("top_native_ad_load_type");
        configValues.showMainAdRate = remoteConfig.getDouble("show_main_ad_rate");
        configValues.showAdvanceAdRate = remoteConfig.getDouble("show_advance_ad_rate");
        configValues.showAmoadRate = (int) remoteConfig.getLong("show_amoad_rate");
        configValues.showInterBeforeExitRate = remoteConfig.getDouble("show_inter_before_exit_rate");

        configValues.showAdAfterSwipeCount = (int) remoteConfig.getLong("show_ad_after_swipe_count");
        // Several flags are read as numbers, so any non-zero value such as 1 means true and 0
        // means false.
        configValues.showAdAfterCreatedCalendar = remoteConfig.getLong("show_ad_after_created_calendar") != 0;

        configValues.vipZepointMin = (int) remoteConfig.getLong("vip_zepoint_min");
        // Fetched in minutes: 3 becomes 3 * 60 * 1000 = 180000 ms.
        configValues.rewardedVideoWaitTime = remoteConfig.getLong("rewarded_video_wait_time") * 60 * 1000L; // Minute -> Milis
        configValues.rewardedVideoDaily = (int) remoteConfig.getLong("rewarded_video_daily");
        configValues.facebookSharingDaily = (int) remoteConfig.getLong("facebook_sharing_daily");

        configValues.remindDurationSnackbarAdvance = (int) remoteConfig.getLong("remind_duration_snackbar_advance");
        configValues.remindDurationUpdating = (int) remoteConfig.getLong("remind_duration_updating");

        // Only a positive interval replaces the default of 12.
        int dailyWorkInterval = (int) remoteConfig.getLong("daily_work_interval");
        if (dailyWorkInterval > 0)
            configValues.dailyWorkInterval = dailyWorkInterval;

        configValues.notifyDailyZodiac = remoteConfig.getLong("notify_daily_zodiac") != 0;
        configValues.notifyDailyHoroscope = remoteConfig.getLong("notify_daily_horoscope") != 0;

        configValues.showInterBeforeContent = remoteConfig.getLong("show_inter_before_content") != 0;

        configValues.showSnackbarAdvance = remoteConfig.getLong("show_snackbar_advance") != 0;
        configValues.queKhongMinhVip = remoteConfig.getLong("que_khong_minh_vip") != 0;
        configValues.tuViHangNgayVip = remoteConfig.getLong("tu_vi_hang_ngay_vip") != 0;

        configValues.hideNativeAd = remoteConfig.getLong("is_hide_native_ad") != 0;
        configValues.hideNativeBannerAd = remoteConfig.getLong("is_hide_native_banner_ad") != 0;

        // Replaces the date key computed by the constructor with the raw fetched number.
        configValues.tuViYearlyNewerVipToLunar = (int) remoteConfig.getLong("tuvi_yearly_newer_vip_to_lunar");

        // Each loader type falls back to its class default when the fetched string is empty.
        configValues.bannerLoaderType = remoteConfig.getString("banner_loader_type");
        if (StringUtils.isEmpty(configValues.bannerLoaderType)) {
            configValues.bannerLoaderType = "first_last";
        }

        configValues.interLoaderType = remoteConfig.getString("inter_loader_type");
        if (StringUtils.isEmpty(configValues.interLoaderType)) {
            configValues.interLoaderType = "first_last";
        }

        configValues.rewardedLoaderType = remoteConfig.getString("rewarded_loader_type");
        if (StringUtils.isEmpty(configValues.rewardedLoaderType)) {
            configValues.rewardedLoaderType = "loop";
        }

        // These two flags are read with getBoolean, unlike the numeric flags above.
        configValues.appReviewEnable = remoteConfig.getBoolean("app_review_enable");
        configValues.appReviewSharingEnable = remoteConfig.getBoolean("app_review_sharing_enable");

        // The rule text is replaced only when the fetched string is non-empty, otherwise the
        // built-in rules stay.
        String appReviewConditions = remoteConfig.getString("app_review_conditions");
        if (!StringUtils.isEmpty(appReviewConditions)) {
            configValues.appReviewConditions = appReviewConditions;
        }

        String reviewTitle = remoteConfig.getString("app_review_dialog_title");
        if (!StringUtils.isEmpty(reviewTitle)) {
            // The fetched text carries line breaks as a backslash followed by n, so those two
            // characters are turned into real newlines.
            configValues.appReviewDialogTitle = reviewTitle.replace("\\n", "\n");
        }

        String sharingTitle = remoteConfig.getString("app_review_dialog_sharing_title");
        if (!StringUtils.isEmpty(sharingTitle)) {
            configValues.appReviewDialogSharingTitle = sharingTitle.replace("\\n", "\n");
        }

        String appReviewShowMode = remoteConfig.getString("app_review_show_mode");
        if (!StringUtils.isEmpty(appReviewShowMode)) {
            configValues.appReviewShowMode = appReviewShowMode;
        }

        String ratingButtonText = remoteConfig.getString("app_review_dialog_bt_rating");
        if (!StringUtils.isEmpty(ratingButtonText)) {
            configValues.appReviewDialogBtRating = ratingButtonText;
        }

        String feedbackButtonText = remoteConfig.getString("app_review_dialog_bt_feedback");
        if (!StringUtils.isEmpty(feedbackButtonText)) {
            configValues.appReviewDialogBtFeedback = feedbackButtonText;
        }

        String sharingButtonText = remoteConfig.getString("app_review_dialog_bt_sharing");
        if (!StringUtils.isEmpty(sharingButtonText)) {
            configValues.appReviewDialogBtSharing = sharingButtonText;
        }

        String ignoreButtonText = remoteConfig.getString("app_review_dialog_bt_ignore");
        if (!StringUtils.isEmpty(ignoreButtonText)) {
            configValues.appReviewDialogBtIgnore = ignoreButtonText;
        }

        // Both ignore times replace their defaults only when positive.
        long ratingIgnore = remoteConfig.getLong("app_review_rating_ignore");
        if (ratingIgnore > 0) {
            configValues.appReviewRatingIgnore = ratingIgnore;
        }

        long promptIgnore = remoteConfig.getLong("app_review_prompt_ignore");
        if (promptIgnore > 0) {
            configValues.appReviewPromptIgnore = promptIgnore;
        }

        // The adfly values are copied without fallbacks, so absent keys give empty strings and
        // false.
        configValues.adflyApiUrl = remoteConfig.getString("adfly_api_url");
        configValues.adflyAppKey = remoteConfig.getString("adfly_app_key");
        configValues.adflyAppSecret = remoteConfig.getString("adfly_app_secret");
        configValues.adflyEnable = remoteConfig.getBoolean("adfly_enable");
        configValues.adflyCheckVnNetwork = remoteConfig.getBoolean("adfly_check_vn_network");

        configValues.showAdOpenAppFirst = remoteConfig.getBoolean("show_ad_open_app_first");
        // The fetched number is rolled once through AdManager.rollChance, and only the boolean
        // result is kept and saved.
        configValues.showAdOpenApp = AdManager.rollChance(remoteConfig.getDouble("show_ad_open_app"));

        // The set is applied before it is saved, so the saved copy matches what is in use.
        // Campaigns are built afterwards, so a failure inside applyConfig, which is caught there,
        // does not stop them.
        applyConfig(configValues);
        AppPreferences.getDefaultInstance().saveRemoteConfig(configValues);

        // Each run replaces the previous campaigns object. reminderEvents stays null unless at
        // least one event passes the filter below.
        campaigns = new PartnerCampaigns();
        campaigns.partnerCampaignKieng = parseJson(remoteConfig.getString("partner_campaign_kieng"), new StringArrayToken2(this).getType());
        campaigns.partnerCampaignBoique = parseJson(remoteConfig.getString("partner_campaign_boique"), new StringArrayToken3(this).getType());

        // Null when the key is empty or fails to parse, which skips the reminder block.
        ReminderEvent.DataModel[] reminderEvents = parseJson(remoteConfig.getString("reminder_events"), new ReminderEventArrayToken(this).getType());

        // Setup reminder events in firebase remote config
        if (reminderEvents != null && reminderEvents.length > 0) {
            // Keeps only events that ReminderEvent.create accepts, that fall on or after today's
            // key, and that are at most 60 days away.
            List<ReminderEvent> reminderList = new ArrayList<>();
            // Today's key is compared directly with solar_yyyyMMdd below.
            int today = CalendarCenter.getTodayKey();
            CalendarCenter.getToday();

            ReminderEvent event;
            for (ReminderEvent.DataModel item : reminderEvents) {
                event = ReminderEvent.create(-1,
                        item.title,
                        item.displayTitle,
                        "",
                        item.slug,
                        "",
                        item.image,
                        item.fromDate,
                        item.vacation,
                        item.counterType,
                        item.loopType,
                        item.calendarType,
                        0);
                // Example: an event 30 days ahead passes, one 90 days ahead fails the 60-day
                // limit, and one whose solar date is before today fails the first test.
                if (event != null
                        && event.solar_yyyyMMdd() >= today
                        && event.getDiffAsDays(System.currentTimeMillis()) <= 60) {
                    // The scheme is set after creation because ReminderEvent.create does not take
                    // it.
                    event.setScheme(item.scheme);
                    reminderList.add(event);
                }
            }

            if (reminderList.size() > 0) {
                // Sorted by ascending solar date so getFirstReminderEvent returns the nearest
                // event. A single event needs no sort.
                if (reminderList.size() > 1) {
                    Collections.sort(reminderList, (o1, o2)
                            -> o1.solar_yyyyMMdd() - o2.solar_yyyyMMdd());
                }

                // Stored only when the list is non-empty; otherwise reminderEvents stays null.
                campaigns.reminderEvents = reminderList.toArray(new ReminderEvent[0]);
            }
        }
    }
}
