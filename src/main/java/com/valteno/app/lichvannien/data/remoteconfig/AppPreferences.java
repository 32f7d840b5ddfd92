/*
 * Stores the app's settings, profile and device records, the remote config cache, counters and
 * timestamps in one SecureSharedPreferences file, as plain values or as Gson JSON strings. One
 * instance is created lazily. Its constructor runs a version check that migrates older data step
 * by step, from 0 to 1 to 2 to 3, before the instance is handed out. The settings object is read
 * whole with getSettingModel, changed, and written back whole with saveSettings.
 * subscribeNotificationTopics turns those settings into push-topic subscriptions and saves the
 * settings again from its async callbacks. The JSON readers return fresh default objects, or empty
 * or null results, when an entry is missing or does not parse.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import app.secure.prefs.SecureSharedPreferences;
import app.secure.prefs.SecureSharedPreferences.Editor;
import app.util.DebugLog;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.entity.Device;
import com.valteno.app.lichvannien.data.entity.InAppMessage;
import com.valteno.app.lichvannien.extend.setting.SettingActivity;
import com.valteno.app.lichvannien.firebase.FirebaseTopicManager;
import com.valteno.utils.color.MaterialColor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager class for our preferences.
 */
public final class AppPreferences {

    private static final String TAG = "x";

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * built, with its migration finished.
     */
    private static volatile AppPreferences instance;

    /**
     * Double-checked locking: only the first call builds the instance, and only that caller's
     * Context is used; Contexts passed on later calls are ignored.
     */
    public static AppPreferences getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null)
                    instance = new AppPreferences(ctx);
            }
        }
        return instance;
    }

    /**
     * Uses MyApplication.getInstance() as the Context, for callers that hold none.
     */
    public static AppPreferences getDefaultInstance() {
        Context ctx = MyApplication.getInstance();
        return getInstance(ctx);
    }

    /**
     * Key of the cached remote-config JSON, read by getRemoteConfig and written by
     * saveRemoteConfig.
     */
    private final static String kremoteConfig = "remote_config_cache";

    /**
     * Written only by migrateFromV0, which uses its Hanoi defaults when the old file lacks these
     * keys.
     */
    private final static String kLocationCity = "city";
    private final static String kLocationCountry = "country";
    private final static String kLocationRegion = "region";

    private final static String LAST_SCHEDULE_REMINDER_EVENT = "LAST_SCHEDULE_REMINDER_EVENT";

    //<editor-fold desc="Key-Value">

    private final static String kksettings = "setting";

    public final static String kksLastWidget = "last_widget";
    public final static String kksFirebaseToken = "firebase_token";
    private static final String kkFirstLaunchCompleted = "first_setting_completed";
    private static final String kFAcebookSharingDaily = "facebook_sharing_daily";
    private static final String kRewardedVideoDaily = "rewarded_video_daily";
    private final static String kksCalendarDailyLastest = "calendar_daily_lastest";
    private final static String kksNumberOfQue = "number_of_que";
    public final static String kksCalendarHdRecommendedFeatures = "calendar_hd_recommended_features";
    public final static String kksAdvanceRecommendedFeatures = "advance_recommended_features";
    public final static String kksTuviRecommendedFeatures = "tuvi_recommended_features";

    public final static String kVersionIgnore = "version_ignore";
    public final static String kVersionIgnoreDate = "version_ignore_date";
    //</editor-fold>

    /**
     * Current data version.
     * Notice: Use this with extreme carefully
     */
    private final static int DATA_VERSION = 3;
    /**
     * Stored migration level. 0, or no entry, means no migration step has run yet, and
     * checkDataVersion finishes by setting it to DATA_VERSION.
     */
    private final static String __DATA_VERSION = "data_version";

    private final static String kLastNotifyLunar = "last_notify_lunar";
    private final static String kLastRate = "last_rate";

    /**
     * Asset database versions default to 0 when unset; migrateFromV1 resets the common and quota
     * ones to 0.
     */
    public static final String ASSET_DB_COMMON_VERSION = "ASSET_DB_COMMON_VERSION";
    public static final String ASSET_DB_RICH_INFO_VERSION = "ASSET_DB_RICH_INFO_VERSION";
    public static final String ASSET_DB_QUOTA_VERSION = "ASSET_DB_QUOTA_VERSION";

    private static final String LAST_BOI_QUE = "last_boi_que";

    private static final String API_TOKEN = "api_token";
    private static final String API_BASE_URL = "api_base_url";
    private static final String USER_INFO = "user_info";
    private static final String DEVICE_INFO = "device_info";

    /**
     * Default Gson with HTML escaping on, used for every JSON entry this class reads or writes.
     */
    private Gson gson = new GsonBuilder().create();

    /**
     * Every read and write in this class goes through this wrapper, which is assigned once in the
     * constructor.
     */
    private SecureSharedPreferences prefs;

    private static final String SHOWN_INAPP_MESSAGE = "shown_inapp_message";

    public static final String DEVICE_USER_INFO = "device_user_info";

    /**
     * Opens the private preference file, wraps it, then migrates stored data. Through getInstance
     * this runs once per process, so migration is done before any caller can use the instance.
     */
    private AppPreferences(Context ctx) {
        String name = "com.valteno.app.lichvannien.pref.main";
        prefs = new SecureSharedPreferences(ctx.getSharedPreferences(name, Context.MODE_PRIVATE),
                "PREFS_SECRET_PLACEHOLDER", true);

        // Check for migration DATA_VERSION
        checkDataVersion(ctx);
    }

    /**
     * Runs the migration steps in order, each one gated on the version the previous step left
     * behind. Example: a fresh install reads 0, migrateFromV0 writes 1, migrateFromV1 writes 2,
     * and applyNotificationSettings writes 3. An install already at 3 skips every step.
     */
    private void checkDataVersion(Context ctx) {
        int data_version = prefs.getInt(__DATA_VERSION, 0);
        if (data_version == 0) {
            migrateFromV0(ctx);
        }
        // Re-read so that an install just moved from 0 to 1 goes on into migrateFromV1 in the same
        // call.
        data_version = prefs.getInt(__DATA_VERSION, data_version);
        if (data_version == 1) {
            migrateFromV1(ctx);
        }
        // Re-read so that an install just moved from 1 to 2 continues into applyNotificationSettings.
        data_version = prefs.getInt(__DATA_VERSION, data_version);
        if (data_version == 2) {
            applyNotificationSettings(ctx);
        }
        // Records the current version even if a step above did not write its own, so the steps are
        // skipped on later launches.
        prefs.putInt(__DATA_VERSION, DATA_VERSION);
    }

    /**
     * Upgrades version 1 data: sets swipeType in the stored settings to the last index of
     * SettingActivity.TRANSITION_EFFECTS, resets the common and quota asset database versions to
     * 0, and marks the data as version 2.
     */
    private void migrateFromV1(Context ctx) {
        // Get old settings
        SettingsManager.SettingsData settingModel = getSettingModel();
        // add new key
        settingModel.swipeType = SettingActivity.TRANSITION_EFFECTS.length - 1;
        DebugLog.logErrorTagged(TAG, "settingModel.swipeStype: " + settingModel.swipeType);
        saveSettings(settingModel);

        Editor editor = prefs.edit();
        editor.putInt(ASSET_DB_COMMON_VERSION, 0);
        editor.putInt(ASSET_DB_QUOTA_VERSION, 0);
        editor.putInt(__DATA_VERSION, 2);
        editor.apply();

    }

    /**
     * Upgrades version 2 data: rounds notifyMinute down to a quarter hour, copies notifyAll into
     * notifyLunarRamMung1, saves the settings, subscribes to the matching push topics and marks
     * the data as version 3.
     */
    private void applyNotificationSettings(Context ctx) {
        SettingsManager.SettingsData settingsData = getSettingModel();

        // Only allow notify minute 0, 15, 30, 45
        if (settingsData.notifyMinute >= 45) {
            settingsData.notifyMinute = 45;
        } else if (settingsData.notifyMinute >= 30) {
            settingsData.notifyMinute = 30;

        } else if (settingsData.notifyMinute >= 15) {
            settingsData.notifyMinute = 15;

        } else {
            settingsData.notifyMinute = 0;
        }

        // Ram Mung 1 notify only via notifyAll
        settingsData.notifyLunarRamMung1 = settingsData.notifyAll;

        saveSettings(settingsData);

        subscribeNotificationTopics(settingsData);

        // Save to prevent re-run this method
        Editor editor = prefs.edit();
        editor.putInt(__DATA_VERSION, 3);
        editor.apply();

    }

    /**
     * Brings the push-topic subscriptions in line with the given settings.
     */
    void subscribeNotificationTopics(SettingsManager.SettingsData settingsData) {
        // LUNAR && EARLY
        if (settingsData.notifyLunarOther || settingsData.notifyLunarRamMung1) {
            // Subscribed when either lunar option is on. The early variant follows notifyEarly
            // only in this case, and both topics are dropped when neither option is on.
            FirebaseTopicManager.subscribe("notify_lunar_ram_mung_1");
            if (settingsData.notifyEarly) {
                FirebaseTopicManager.subscribe("notify_lunar_ram_mung_1_early");
            } else {
                FirebaseTopicManager.unsubscribe("notify_lunar_ram_mung_1_early");
            }
        } else {
            FirebaseTopicManager.unsubscribe("notify_lunar_ram_mung_1");
            FirebaseTopicManager.unsubscribe("notify_lunar_ram_mung_1_early");
        }

        // NOTIFY OTHERS
        if (settingsData.notifyLunarOther) {
            FirebaseTopicManager.subscribe("notify_lunar_other");
        } else {
            FirebaseTopicManager.unsubscribe("notify_lunar_other");
        }

        // NOTIFY_SOLAR
        if (settingsData.notifySolar) {
            FirebaseTopicManager.subscribe("notify_solar");
        } else {
            FirebaseTopicManager.unsubscribe("notify_solar");
        }

        // NOTIFY BY TIMEZONE
        String timezoneTopic = "timezone_" + CalendarCenter.getDefaultTimeZoneCode();
        DebugLog.logDebugError("timezone_topic: " + timezoneTopic);
        // Subscribed on every call, whatever the settings hold.
        FirebaseTopicManager.subscribe(timezoneTopic);

        // PLATFORM
        FirebaseTopicManager.subscribe("platform_android");

        // NOTIFY_TIME:

        String topic = "notify_time_" + CalendarCenter.formatHourMinute(settingsData.notifyHour, settingsData.notifyMinute);
        // lastNotifyTime records the time topic this device is known to be in, and it only changes
        // after a subscribe or unsubscribe reports success.
        String lastTopic = settingsData.lastNotifyTime;
        // Nothing is sent when the current hour and minute give the topic that is already
        // recorded.
        if (!topic.equals(lastTopic)) {
            // With no recorded topic there is nothing to leave, so the new topic is subscribed
            // directly. If that fails, lastNotifyTime stays empty and a later call tries again.
            if (StringUtils.isEmpty(lastTopic)) {
                // subscribe
                FirebaseTopicManager.subscribe(topic, success -> {
                    if (success) {
                        // The callback writes the captured settingsData object back whole with
                        // saveSettings.
                        settingsData.lastNotifyTime = topic;
                        saveSettings(settingsData);
                    }
                });
            } else {
                // unsubscribe previous topic then subscribe
                FirebaseTopicManager.unsubscribe(lastTopic, success -> {
                    // The record is cleared before subscribing, so if the later subscribe fails,
                    // the next call takes the empty-topic path instead of unsubscribing again. If
                    // this unsubscribe fails, the old topic stays recorded and a later call
                    // repeats the whole switch.
                    if (success) {
                        settingsData.lastNotifyTime = "";
                        saveSettings(settingsData);

                        // subscribe
                        FirebaseTopicManager.subscribe(topic, success2 -> {
                            if (success2) {
                                settingsData.lastNotifyTime = topic;
                                saveSettings(settingsData);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Copies settings and selected values from the older app_setting preference file into the new
     * store, using each listed default when a key is absent. The copy runs only if that file holds
     * setting_startup. Either way the version is then set to 1, so later launches skip this step.
     */
    private void migrateFromV0(Context ctx) {

        SharedPreferences oldPref = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        if (oldPref.contains("setting_startup")) {

            SettingsManager.SettingsData settingsData = new SettingsManager.SettingsData();
            settingsData.monthHacdao = oldPref.getBoolean("month_hacdao", true);
            settingsData.monthHoangdao = oldPref.getBoolean("month_hoangdao", true);
            settingsData.monthNote = oldPref.getBoolean("month_note", true);
            settingsData.closeAfterSaved = true;
            settingsData.notifyAll = oldPref.getBoolean("notify_all", true);
            settingsData.notifyEarly = oldPref.getBoolean("notify_early", true);
            settingsData.notifyLunarOther = oldPref.getBoolean("notify_lunar_other", true);
            settingsData.notifySolar = oldPref.getBoolean("notify_solar", true);
            settingsData.notifyHour = oldPref.getInt("notify_hour", 7);
            settingsData.notifyMinute = oldPref.getInt("notify_minute", 0);
            settingsData.weatherCalendar = oldPref.getBoolean("weather_calendar", true);
            settingsData.weatherWidget = oldPref.getBoolean("weather_widget", true);

            // Generate theme Color
            settingsData.themeColor = MaterialColor.fromColor(oldPref.getInt("theme_color", 0)).getPrimaryHex();

            settingsData.swipeType = oldPref.getInt("swipe_type", 2);

            // The settings go through their own write; the remaining values follow in one editor
            // batch.
            saveSettings(settingsData);


            Editor editor = prefs.edit();
            editor.putInt(kLastNotifyLunar, oldPref.getInt("last_notify_lunar", 0));

            editor.putLong(kksLastWidget, oldPref.getLong(kksLastWidget, 0));

            editor.putString(kksFirebaseToken, oldPref.getString(kksFirebaseToken, ""));

            // Set to true for every install that is copied here, so isFirstSettingCompleted
            // reports true afterwards.
            editor.putBoolean(kkFirstLaunchCompleted, true);
            editor.putInt(kLastRate, oldPref.getInt(kLastRate, 0));
            editor.putInt(kksCalendarDailyLastest, oldPref.getInt(kksCalendarDailyLastest, 0));
            editor.putString(kVersionIgnore, oldPref.getString(kVersionIgnore, ""));
            editor.putInt(kVersionIgnoreDate, oldPref.getInt(kVersionIgnoreDate, 0));
            // location
            editor.putString(kLocationCity, oldPref.getString(kLocationCity, "Hà Nội"));
            editor.putString(kLocationCountry, oldPref.getString(kLocationCountry, "Vietnam"));
            editor.putString(kLocationRegion, oldPref.getString(kLocationRegion, "Hanoi"));


            editor.apply();
        }

        // Save migration for next time
        prefs.putInt(__DATA_VERSION, 1);
    }

    /**
     * False until markFirstSettingCompleted or migrateFromV0 sets it.
     */
    public boolean isFirstSettingCompleted() {
        return prefs.getBoolean(kkFirstLaunchCompleted, false);
    }

    /* package */
    RemoteConfigRepository.RemoteConfigValues getRemoteConfig() {
        // Returns a new default object when the entry is missing or empty or fails to parse.
        // Unlike the other readers, this one drops the exception without printing it.
        try {
            String json = prefs.getString(kremoteConfig, null);
            if (StringUtils.isEmpty(json)) {
                return new RemoteConfigRepository.RemoteConfigValues();
            }
            return gson.fromJson(json, RemoteConfigRepository.RemoteConfigValues.class);
        } catch (Throwable throwable) {
        }
        return new RemoteConfigRepository.RemoteConfigValues();
    }

    /* package */ SettingsManager.SettingsData getSettingModel() {
        // Returns default settings when nothing is stored or the JSON cannot be parsed. Callers
        // that change the result must pass it to saveSettings to keep the change.
        try {
            String json = prefs.getString(kksettings, null);
            if (StringUtils.isEmpty(json)) {
                return new SettingsManager.SettingsData();
            }
            return gson.fromJson(json, SettingsManager.SettingsData.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new SettingsManager.SettingsData();
    }

    /* package */ List<InAppMessage> getShownMessages() {
        try {
            String json = prefs.getString(SHOWN_INAPP_MESSAGE, null);
            if (!StringUtils.isEmpty(json)) {
                // The TypeToken subclass carries the generic List<InAppMessage> type, so Gson
                // builds InAppMessage objects rather than maps.
                Type type = new InAppMessageListToken(this).getType();
                return gson.fromJson(json, type);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A new empty ArrayList when the entry is missing or unparseable, so callers can add to
        // it.
        return new ArrayList<>();
    }

    /* package */ ProfileManager.ProfileData getUserInfo() {
        // Same fallback as getSettingModel: a new ProfileData when the entry is missing or
        // unparseable.
        try {
            String json = prefs.getString(USER_INFO, null);
            if (StringUtils.isEmpty(json)) {
                return new ProfileManager.ProfileData();
            }
            return gson.fromJson(json, ProfileManager.ProfileData.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new ProfileManager.ProfileData();
    }

    /**
     * Each app-review timestamp defaults to 0 when it was never set.
     */
    public long getAppReviewLastPrompt() {
        return prefs.getLong("APP_REVIEW_LAST_PROMPT", 0L);
    }

    public long getAppReviewLastRating() {
        return prefs.getLong("APP_REVIEW_LAST_RATING", 0L);
    }

    public long getAppReviewLastSharingPrompt() {
        return prefs.getLong("APP_REVIEW_LAST_SHARING_PROMPT", 0L);
    }

    public long getAppReviewLastSharingShare() {
        return prefs.getLong("APP_REVIEW_LAST_SHARING_SHARE", 0L);
    }

    /**
     * Null, not an empty string, when unset.
     */
    public String getAppReviewLastVersionRating() {
        return prefs.getString("APP_REVIEW_LAST_VERSION_RATING", null);
    }

    public String getAppReviewSuccessCondition() {
        return prefs.getString("APP_REVIEW_SUCCESS_CONDITION", null);
    }

    public int getAssetDbCommonVersion() {
        return prefs.getInt(ASSET_DB_COMMON_VERSION, 0);
    }

    public int getAssetDbQuotaVersion() {
        return prefs.getInt(ASSET_DB_QUOTA_VERSION, 0);
    }

    public int getAssetDbRichInfoVersion() {
        return prefs.getInt(ASSET_DB_RICH_INFO_VERSION, 0);
    }

    public int getLastBoiQue() {
        return prefs.getInt(LAST_BOI_QUE, 0);
    }

    public int getNumberOfQue() {
        // -1 when never set, so callers can tell an unset count from a stored 0.
        return prefs.getInt(kksNumberOfQue, -1);
    }

    /**
     * Stored as the raw string given to the setter and parsed as a JSON string array on each read;
     * null when unset or invalid.
     */
    public String[] getCalendarHdRecommendedFeatures() {
        return parseStringArray(prefs.getString(kksCalendarHdRecommendedFeatures, ""));
    }

    public String[] getAdvanceRecommendedFeatures() {
        return parseStringArray(prefs.getString(kksAdvanceRecommendedFeatures, ""));
    }

    /**
     * Raw JSON written by saveDevice, or empty when unset; DeviceManager parses it.
     */
    public String getDeviceInfo() {
        return prefs.getString(DEVICE_INFO, "");
    }

    /**
     * Returns {dayKey, count} as written by recordDailyCount, or {0, 0} when unset.
     */
    public int[] getFacebookSharingDaily() {
        return parseIntPair(prefs.getString(kFAcebookSharingDaily, ""));
    }

    /**
     * Null when unset, though migrateFromV0 may have stored an empty string.
     */
    public String getFirebaseToken() {
        return prefs.getString(kksFirebaseToken, null);
    }

    public long getLastScheduleReminderEvent() {
        return prefs.getLong(LAST_SCHEDULE_REMINDER_EVENT, 0);
    }

    public boolean isNotifyDailyHoroscope() {
        return prefs.getBoolean("NOTIFY_DAILY_HOROSCOPE", false);
    }

    public boolean isNotifyDailyZodiac() {
        return prefs.getBoolean("NOTIFY_DAILY_ZODIAC", false);
    }

    /**
     * Same {dayKey, count} pair as getFacebookSharingDaily, for the rewarded-video counter.
     */
    public int[] getRewardedVideoDaily() {
        return parseIntPair(prefs.getString(kRewardedVideoDaily, ""));
    }

    public String[] getTuviRecommendedFeatures() {
        return parseStringArray(prefs.getString(kksTuviRecommendedFeatures, ""));
    }

    public String getVersionIgnore() {
        return prefs.getString(kVersionIgnore, "");
    }

    public int getVersionIgnoreDate() {
        return prefs.getInt(kVersionIgnoreDate, 0);
    }

    /**
     * Parses "dayKey|count". For example "3|2" gives {3, 2}. Empty input, a part count other than
     * 2, or a non-integer part gives {0, 0}.
     */
    private int[] parseIntPair(String s) {
        if (StringUtils.isEmpty(s)) {
            return new int[]{0, 0};
        }

        // split takes a regex, so the pipe sits in a character class to match it literally; a bare
        // | would split between every character. Example: "3|2|1" gives three parts and so {0, 0}.
        String[] arr = s.split("[|]");
        if (arr.length != 2) {
            return new int[]{0, 0};
        }
        try {
            // Example: "3|x" throws NumberFormatException here and falls through to {0, 0}.
            return new int[]{Integer.valueOf(arr[0]), Integer.valueOf(arr[1])};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{0, 0};
    }

    public void setDailyWorkInterval(int minutes) {
        prefs.putInt("DAILY_WORK_INTERVAL", minutes);
    }

    /**
     * Counts one more share for dayKey, in the format described at recordDailyCount.
     */
    public void setFacebookSharingDaily(int dayKey) {
        recordDailyCount(dayKey, kFAcebookSharingDaily);
    }

    public void setVersionIgnore(String versionName) {
        prefs.putString(kVersionIgnore, versionName);
    }

    public void setVersionIgnoreDate(int date) {
        prefs.putInt(kVersionIgnoreDate, date);
    }

    /**
     * Parses a JSON array of strings, for example ["a","b"] gives {"a", "b"}. Returns null, not an
     * empty array, when the input is empty or invalid, so callers must check for null.
     */
    private String[] parseStringArray(String s) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        try {
            String[] ret = gson.fromJson(s, new StringArrayToken4(this).getType());
            return ret;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public void setFirebaseToken(String token) {
        prefs.putString(kksFirebaseToken, token);
    }

    public void setTuviRecommendedFeatures(String s) {
        prefs.putString(kksTuviRecommendedFeatures, s);
    }

    /**
     * Counts one more rewarded video for dayKey, stored in the same format as the sharing counter.
     */
    public void setRewardedVideoDailyWait(int dayKey) {
        recordDailyCount(dayKey, kRewardedVideoDaily);
    }

    // Update methods

    public void recordDailyCount(int dayKey, String key) {
        // A read-modify-write of one string entry. A missing or malformed value counts as {0, 0}.
        int[] pair = parseIntPair(prefs.getString(key, ""));
        // pair[0] => day key
        // pair[1] => count

        int count = pair[1] + 1;
        // A larger day key than the stored one restarts the count at 1. An equal or smaller key
        // keeps counting up.
        if (pair[0] < dayKey) {
            count = 1;
        }
        // Example: with "3|2" stored, dayKey 3 writes "3|3", dayKey 4 writes "4|1" and dayKey 2
        // writes "2|3". With nothing stored, dayKey 5 writes "5|1".
        prefs.putString(key, String.format("%d|%d", dayKey, count));
    }

    /**
     * Serializes the whole settings object and replaces the stored JSON. On failure the error is
     * printed and the previous value stays. Like the other save methods it is synchronized on this
     * single instance, so these saves run one at a time.
     */
    synchronized void saveSettings(SettingsManager.SettingsData settingsModel) {
        try {
            String json = gson.toJson(settingsModel);
            prefs.putString(kksettings, json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same pattern as saveSettings, for the profile record.
     */
    synchronized void saveUserInfo(ProfileManager.ProfileData profile) {
        try {
            String json = gson.toJson(profile);
            prefs.putString(USER_INFO, json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same pattern as saveSettings, for the cache that getRemoteConfig reads.
     */
    synchronized void saveRemoteConfig(RemoteConfigRepository.RemoteConfigValues settingsModel) {
        try {
            String json = gson.toJson(settingsModel);
            prefs.putString(kremoteConfig, json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * DeviceManager calls this whenever it persists its Device; the JSON is read back through
     * getDeviceInfo.
     */
    synchronized void saveDevice(Device device) {
        try {
            String json = gson.toJson(device);
            prefs.putString(DEVICE_INFO, json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Replaces the whole stored list; InAppMessageQueue calls it after pruning its list or showing
     * a message.
     */
    synchronized void saveShownMessages(List<InAppMessage> shownMessages) {
        try {
            String json = gson.toJson(shownMessages);
            prefs.putString(SHOWN_INAPP_MESSAGE, json);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setLastScheduleReminderEvent(long timestamp) {
        prefs.putLong(LAST_SCHEDULE_REMINDER_EVENT, timestamp);
    }

    public void setAppReviewSuccessCondition(String json) {
        prefs.putString("APP_REVIEW_SUCCESS_CONDITION", json);
    }

    public void setNotifyDailyZodiac(boolean value) {
        prefs.putBoolean("NOTIFY_DAILY_ZODIAC", value);
    }

    public void setLastBoiQue(int que) {
        prefs.putInt(LAST_BOI_QUE, que);
    }

    /**
     * Empty string when unset.
     */
    public String getApiToken() {
        return prefs.getString(API_TOKEN, "");
    }

    public void setAssetDbCommonVersion(int version) {
        prefs.putInt(ASSET_DB_COMMON_VERSION, version);
    }

    public void setAppReviewLastVersionRating(String version) {
        prefs.putString("APP_REVIEW_LAST_VERSION_RATING", version);
    }

    public void setAdvanceRecommendedFeatures(String features) {
        prefs.putString(kksAdvanceRecommendedFeatures, features);
    }

    public void setAppReviewLastSharingPrompt(long time) {
        prefs.putLong("APP_REVIEW_LAST_SHARING_PROMPT", time);
    }

    public void setAssetDbRichInfoVersion(int richViewProviderVersion) {
        prefs.putInt(ASSET_DB_RICH_INFO_VERSION, richViewProviderVersion);
    }

    public void setAppReviewLastRating(long time) {
        prefs.putLong("APP_REVIEW_LAST_RATING", time);
    }

    public void setAssetDbQuotaVersion(int version) {
        prefs.putInt(ASSET_DB_QUOTA_VERSION, version);
    }

    public void setAppReviewLastPrompt(long time) {
        prefs.putLong("APP_REVIEW_LAST_PROMPT", time);
    }

    public void setLastWidget(long timestamp) {
        prefs.putLong(AppPreferences.kksLastWidget, timestamp);
    }

    public void setNotifyDailyHoroscope(boolean value) {
        prefs.putBoolean("NOTIFY_DAILY_HOROSCOPE", value);
    }

    public void setNumberOfQue(int num) {
        prefs.putInt(kksNumberOfQue, num);
    }

    public void markFirstSettingCompleted() {
        prefs.putBoolean(kkFirstLaunchCompleted, true);
    }

    public void setCalendarHdRecommendedFeatures(String features) {
        prefs.putString(kksCalendarHdRecommendedFeatures, features);
    }

    public void setApiToken(String token) {
        prefs.putString(API_TOKEN, token);
    }

    /**
     * The server address set on this device, empty when the built-in one is used.
     */
    public String getApiBaseUrl() {
        return prefs.getString(API_BASE_URL, "");
    }

    public void setApiBaseUrl(String url) {
        prefs.putString(API_BASE_URL, url);
    }

}
