/*
 * Decides when to ask the user to rate or share the app. recordEvent stores each named usage event
 * in NoteDatabase and then checks the rule groups parsed from the config's JSON. A group matches
 * when each of its rules has enough events of that name inside its time window, and the first
 * matching group is saved as JSON in AppPreferences. maybeShowReviewDialog and showSharingDialog
 * show a dialog only after setReady, only while no dialog has been marked shown, only with a
 * network connection, and only when enough time has passed since earlier prompts.
 * isConfigVersionNewer gates all rating work.
 */
package com.valteno.app.lichvannien.appreview;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.DebugLog;
import app.util.StringUtils;
import app.util.Version;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.dialog.review.RatingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AppReviewManager {
    private static final String TAG = AppReviewManager.class.getSimpleName();

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppReviewManager instance;

    /**
     * Receives from recordEvent the JSON of the matched rule group, or null when no group matched.
     */
    public interface ResultCallback {
        void onResult(String msg);
    }

    /**
     * Remotely tunable settings: button texts, messages, enable flags, intervals in minutes, and
     * rulesJson, which is a JSON array of rule groups where each group is an array of rules.
     */
    public static final class ReviewConfig {

        final String rulesJson;

        final boolean ratingEnabled;

        final boolean sharingEnabled;

        final String ratingMessage;

        final String ratingButtonText;

        final String feedbackButtonText;

        final String laterButtonText;

        final long ratingIntervalMinutes;

        final long sharingIntervalMinutes;

        final String shareChannel;

        final String shareButtonText;

        final String shareMessage;

        /**
         * The parameters come in a different order from the field declarations; for example
         * shareMessage is fifth and shareChannel is ninth, so check positions when calling.
         */
        public ReviewConfig(String rulesJson,
                            boolean ratingEnabled,
                            boolean sharingEnabled,
                            String ratingMessage,
                            String shareMessage,
                            String ratingButtonText,
                            String feedbackButtonText,
                            String shareButtonText,
                            String shareChannel,
                            String laterButtonText,
                            long ratingIntervalMinutes,
                            long sharingIntervalMinutes) {
            this.rulesJson = rulesJson;
            this.ratingEnabled = ratingEnabled;
            this.sharingEnabled = sharingEnabled;
            this.ratingMessage = ratingMessage;
            this.shareMessage = shareMessage;
            this.ratingButtonText = ratingButtonText;
            this.feedbackButtonText = feedbackButtonText;
            this.shareButtonText = shareButtonText;
            this.laterButtonText = laterButtonText;
            this.ratingIntervalMinutes = ratingIntervalMinutes;
            this.sharingIntervalMinutes = sharingIntervalMinutes;
            this.shareChannel = shareChannel;
        }

        /**
         * Defaults used until setConfig is called. Rating starts disabled, so isConfigVersionNewer
         * is false and no events are recorded.
         */
        private ReviewConfig() {
            ratingEnabled = false;
            sharingEnabled = false;
            ratingMessage = "Ứng dụng dùng tốt\nngại gì ủng hộ 5 sao\n★★★★★";
            ratingButtonText = "Đánh giá 5 sao";
            feedbackButtonText = "Góp ý";
            laterButtonText = "Để sau";
            // 1440 minutes per day times 100 gives 144000 minutes, which is 100 days.
            ratingIntervalMinutes = 1440 * 100L;
            // 60 times 240 gives 14400 minutes, which is 10 days.
            sharingIntervalMinutes = 60 * 240L;

            shareChannel = "sharing";
            shareButtonText = "Chia sẻ";
            shareMessage = "Lịch Vạn Niên - Lịch Việt.\nBạn có muốn chia sẻ với mọi người không?";

            // Each inner array is a group holding one rule. The last rule has no count or
            // interval, so pickRuleMessage treats it as needing one event at any time.
            rulesJson = "[[{\"name\":\"open_calendar_hd\",\"count\":2,\"interval\":5}]," +
                    "[{\"name\":\"app_start\",\"count\":3,\"interval\":4320}]," +
                    "[{\"name\":\"open_calendar_month\",\"count\":2,\"interval\":1440}]," +
                    "[{\"name\":\"open_van_khan_detail\",\"count\":3,\"interval\":10}]," +
                    "[{\"name\":\"edit_note_success\",\"count\":3,\"interval\":2880}]," +
                    "[{\"name\":\"open_boi_que_detail\",\"count\":2,\"interval\":2880}]," +
                    "[{\"name\":\"convert_date\",\"count\":2,\"interval\":5}]," +
                    "[{\"name\":\"open_sms_detail\",\"count\":3,\"interval\":5}]," +
                    "[{\"name\":\"open_horo_daily_success\",\"count\":3,\"interval\":10}]," +
                    "[{\"name\":\"open_xongdat_detail\",\"count\":3,\"interval\":10}]," +
                    "[{\"name\":\"load_lottery_success\",\"count\":3,\"interval\":10}]," +
                    "[{\"name\":\"open_xem_tuoi_vo_chong_detail\",\"count\":2,\"interval\":4320}]," +
                    "[{\"name\":\"open_xem_tuoi_ket_hon_detail\",\"count\":3,\"interval\":1440}]," +
                    "[{\"name\":\"open_xem_tuoi_lam_an_detail\",\"count\":3,\"interval\":4320}]," +
                    "[{\"name\":\"open_tuvi_newer\",\"count\":2,\"interval\":1440}]," +
                    "[{\"name\":\"change_color_success\",\"count\":2,\"interval\":1440}]," +
                    "[{\"name\":\"change_photo_success\"}]" +
                    "]";
        }
    }

    /**
     * One condition within a group. When count or interval is missing from the JSON it is 0, which
     * pickRuleMessage maps to one event with no time limit.
     */
    static class ReviewRule {
        @SerializedName("name")
        String eventName;
        @SerializedName("count")
        int count;

        @SerializedName("interval")
        long intervalMinutes;
    }


    /**
     * An event's name is what gets stored, and it must equal a rule's name in rulesJson to count
     * toward that rule. MAIN_SWIPE has no default rule.
     */
    public enum Event {
        APP_START("app_start"),
        MAIN_SWIPE("main_swipe"),
        OPEN_CALENDAR_HD("open_calendar_hd"),

        OPEN_CALENDAR_MONTH("open_calendar_month"),

        OPEN_VAN_KHAN_DETAIL("open_van_khan_detail"),

        EDIT_NOTE_SUCCESS("edit_note_success"),

        OPEN_BOI_QUE_DETAIL("open_boi_que_detail"),

        CONVERT_DATE("convert_date"),

        OPEN_SMS_DETAIL("open_sms_detail"),

        OPEN_HORO_DAILY_SUCCESS("open_horo_daily_success"),

        OPEN_XONGDAT_DETAIL("open_xongdat_detail"),

        LOAD_LOTTERY_SUCCESS("load_lottery_success"),

        OPEN_XEM_TUOI_VOCHONG_DETAIL("open_xem_tuoi_vo_chong_detail"),

        OPEN_XEM_TUOI_KETHON_DETAIL("open_xem_tuoi_ket_hon_detail"),

        OPEN_XEM_TUOI_LAMAN_DETAIL("open_xem_tuoi_lam_an_detail"),

        OPEN_TUVI_NEWER("open_tuvi_newer"),

        CHANGE_COLOR_SUCESS("change_color_success"),

        CHANGE_PHOTO_SUCCESS("change_photo_success");

        private String mEventName;

        Event(String eventName) {
            mEventName = eventName;
        }

        public String getEventName() {
            return mEventName;
        }
    }

    /**
     * Rule groups in JSON order. The list is empty until setConfig parses rules, so
     * pickRuleMessage finds no match before then.
     */
    private final List<List<ReviewRule>> ruleGroups = new ArrayList<>();
    private final Gson gson = new GsonBuilder().create();

    private AppReviewManager() {
    }

    public static AppReviewManager getInstance() {
        if (instance == null) {
            synchronized (AppReviewManager.class) {
                if (instance == null) {
                    instance = new AppReviewManager();
                }
            }
        }
        return instance;
    }


    private ReviewConfig config = new ReviewConfig();

    /**
     * The new config is stored before the gate check, so isConfigVersionNewer judges the incoming
     * flags. The groups are replaced only after parsing succeeds, so an empty rulesJson, a closed
     * gate or bad JSON all leave the previous groups in place.
     */
    public void setConfig(ReviewConfig config) {
        this.config = config;
        if (!StringUtils.isEmpty(config.rulesJson) && isConfigVersionNewer()) {
            try {
                // RuleListTypeToken carries the nested generic type Gson needs to build ReviewRule
                // objects rather than maps.
                ArrayList<ArrayList<ReviewRule>> wrapList = gson.fromJson(config.rulesJson, new RuleListTypeToken(this).getType());
                ruleGroups.clear();
                ruleGroups.addAll(wrapList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the JSON of the first group whose rules are all met, or null. Example:
     * open_calendar_hd with count 2 and interval 5 sets the cutoff to now minus 300000 ms and
     * needs countAppReviews to return at least 2.
     */
    private String pickRuleMessage() {
        long now = System.currentTimeMillis();
        for (List<ReviewRule> rules : ruleGroups) {
            boolean canShow = true;
            // The canShow test ends the loop at the first failing rule, so the database queries
            // for later rules in that group are skipped.
            for (int i = 0; canShow && i < rules.size(); i++) {
                ReviewRule rule = rules.get(i);
                int ruleCount = rule.count > 0 ? rule.count : 1;
                // A cutoff of 0 lets the whole stored history count.
                long cutoffMillis = rule.intervalMinutes > 0 ? now - rule.intervalMinutes * 60 * 1000L : 0L;

                int count = NoteDatabase.getInstance()
                        .countAppReviews(rule.eventName, cutoffMillis, ruleCount);

                canShow = canShow && count >= ruleCount;
            }

            if (canShow) {
                try {
                    // The matched group itself is serialized, so the stored message is that
                    // group's rules as JSON.
                    String message = gson.toJson(rules);
                    if (!StringUtils.isEmpty(message)) {
                        DebugLog.logDebugErrorTagged(TAG, message);
                        return message;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Wipes the recorded events and the saved matched group, so rule counting starts over.
     */
    private void clearHistory() {
        NoteDatabase.getInstance().clearAppReviews();
        AppPreferences.getDefaultInstance().setAppReviewSuccessCondition(null);
    }

    /**
     * Returns the group saved by recordEvent, but only while the rating gate is open.
     */
    public String getStoredMessage() {
        if (isConfigVersionNewer()) {
            String message = AppPreferences.getDefaultInstance()
                    .getAppReviewSuccessCondition();
            DebugLog.logDebugErrorTagged(TAG, message);
            return message;
        }
        return null;
    }


    /**
     * Set by setReady and cleared by disarm. Both prompt methods require it.
     */
    private boolean readyToPrompt = false;

    /**
     * Set by markDialogShown and never cleared in this class, so after one dialog both prompt
     * methods here decline.
     */
    private boolean dialogShown = false;

    /**
     * When true, the version comparison is skipped and ratingEnabled alone decides.
     */
    private boolean forceEnabled = false;
    /**
     * True when ratingEnabled holds and, if a version was stored after a 5-star rating, the
     * current version name compares greater than the stored one. If forceEnabled is set or either
     * version fails to parse, the result falls back to ratingEnabled alone. A user who rated this
     * version is therefore not asked again until an upgrade.
     */
    public boolean isConfigVersionNewer() {
        boolean result = config.ratingEnabled;

        String lastVersion = AppPreferences.getDefaultInstance().getAppReviewLastVersionRating();
        if (StringUtils.isEmpty(lastVersion)) {
            return result;
        }

        if (forceEnabled) {
            return result;
        }

        Version currentVersion =
                Version.parse(AppUtils.getVersionName(MyApplication.getInstance().getApplicationContext()));

        Version stored = Version.parse(lastVersion);

        if (currentVersion != null && stored != null) {
            result = result && currentVersion.compareTo(stored) > 0;
        }

        return result;
    }

    public void setReady() {
        readyToPrompt = true;
    }

    public void markDialogShown() {
        dialogShown = true;
    }

    /**
     * Returns true only when it actually shows the share dialog. With the defaults it needs 14400
     * minutes halved, 7200 minutes or 5 days, since the last sharing prompt, and 144000 rating
     * minutes divided by three, 48000 minutes, since the last share.
     */
    public boolean showSharingDialog(@NonNull BaseActivity context) {
        if (config.sharingEnabled && readyToPrompt && !dialogShown
                && context.isNetworkConnected()) {

            long now = System.currentTimeMillis();

            // quá sát dialog trước thì thôi
            if (AppPreferences.getDefaultInstance().getAppReviewLastSharingPrompt()
                    + TimeUnit.MINUTES.toMillis(config.sharingIntervalMinutes) / 2 > now) {
                return false;
            }

            // quá sát sự kiện share trước thì cũng thôi
            if (AppPreferences.getDefaultInstance().getAppReviewLastSharingShare()
                    + TimeUnit.MINUTES.toMillis(config.ratingIntervalMinutes) / 3 > now) {
                return false;
            }


            markDialogShown();

            final String message = config.shareMessage;
            final String laterText = config.laterButtonText;
            final String channel = config.shareChannel;
            final String shareBtn = config.shareButtonText;

            // The four-argument constructor gives no rate button. The middle button therefore
            // carries the share text and calls onShare, and the back key cannot cancel the dialog.
            ReviewDialog reviewDialog =
                    new ReviewDialog(context, message,
                            shareBtn.toUpperCase(),
                            laterText.toUpperCase());
            reviewDialog.setListener(new ShareDialogListener(this, context, channel));
            context.recordUserInteraction();

            AnalyticsLogger.logAction(Action.AppSharingDisplay);
            // The prompt time saved here feeds the half-interval check above on later calls.
            AppPreferences.getDefaultInstance().setAppReviewLastSharingPrompt(now);

            context.showDialog(reviewDialog);
            return true;
        }

        return false;
    }

    /**
     * dialogShown is set at once, but the dialog shows only if, after 200 ms, the activity is not
     * finishing, shows no other dialog and is still current. The prompt time and the analytics
     * event are recorded only in that case.
     */
    public void showReviewDialog(BaseActivity context) {

        RatingDialog dialog = new RatingDialog(context, new RatingListener(this, context));
        markDialogShown();

        context.recordUserInteraction();

        context.runDelayed(() -> {
            if (!context.isFinishing() && !context.isDialogShowing()
                    && MyApplication.getInstance().isActivityCurrent(context)) {
                AnalyticsLogger.logAction(Action.AppReviewDisplay);
                AppPreferences.getDefaultInstance()
                        .setAppReviewLastPrompt(System.currentTimeMillis());
                context.showDialog(dialog);
            }
        }, 200);
    }

    public void setForceEnabled(boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
    }

    /**
     * After this no prompt shows until setReady is called again.
     */
    public void disarm() {
        readyToPrompt = false;
    }

    public void recordEvent(Event event) {
        recordEvent(event, null);
    }

    /**
     * When the rating gate is closed, nothing is recorded and the callback is not called.
     * Otherwise the event is stored and the rules are checked again. A match overwrites the saved
     * message, a miss keeps the earlier one, and the callback gets the fresh result, which may be
     * null.
     */
    public void recordEvent(Event event, ResultCallback callback) {
        if (!isConfigVersionNewer()) {
            return;
        }


        NoteDatabase.getInstance().recordAppReview(event.getEventName());

        String message = pickRuleMessage();
        if (!StringUtils.isEmpty(message)) {
            AppPreferences.getDefaultInstance().setAppReviewSuccessCondition(message);
        }

        if (callback != null) {
            callback.onResult(message);
        }
    }

    /**
     * Shows the rating dialog when the gate is open, no dialog has been marked shown, and enough
     * time has passed. With the defaults that means 14400 minutes (10 days) since the last prompt
     * and 144000 minutes (100 days) since the last 5-star rating.
     */
    public void maybeShowReviewDialog(@NonNull BaseActivity context) {
        if (!isConfigVersionNewer()) {
            return;
        }

        if (readyToPrompt && !dialogShown && context.isNetworkConnected()) {

            long now = System.currentTimeMillis();

            // quá sát dialog trước thì thôi
            if (AppPreferences.getDefaultInstance().getAppReviewLastPrompt()
                    + TimeUnit.MINUTES.toMillis(config.sharingIntervalMinutes) > now) {
                return;
            }

            // quá sát sự kiện review trước thì cũng thôi
            if (AppPreferences.getDefaultInstance().getAppReviewLastRating()
                    + TimeUnit.MINUTES.toMillis(config.ratingIntervalMinutes) > now) {
                return;
            }

            // History is wiped only when the dialog is about to show.
            clearHistory();
            showReviewDialog(context);
        }
    }
}
