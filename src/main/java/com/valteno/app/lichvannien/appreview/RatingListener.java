/*
 * Acts on the user's choice in the rating dialog. A 5-star score opens the store listing and saves
 * the time and the app version; this starts the rating cooldown in AppReviewManager and closes its
 * version gate until the version name compares greater. A lower score with written feedback sends
 * the feedback through FeedbackTask and thanks the user. Every path ends by dismissing the dialog.
 */
package com.valteno.app.lichvannien.appreview;

import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.dialog.review.RatingDialog;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.FeedbackTask;

class RatingListener implements RatingDialog.RatingListener {

    final AppReviewManager manager;
    final BaseActivity activity;

    RatingListener(AppReviewManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSubmit(int score, @Nullable String feedback) {
        // A score below 5 with empty or null feedback skips both branches and goes straight to the
        // dismiss, with nothing logged.
        if (score == 5) {
            AnalyticsLogger.logAction(Action.AppReviewRating);
            AppUtils.openStoreListing(activity, AppUtils.packageNames[2]);
            AppPreferences.getDefaultInstance()
                    .setAppReviewLastRating(System.currentTimeMillis());
            AppPreferences.getDefaultInstance()
                    .setAppReviewLastVersionRating(AppUtils.getVersionName(activity));
        } else if (StringUtils.isNotEmpty(feedback)) {
            AnalyticsLogger.logActionContent(Action.AppReviewRating, feedback);
            ApiManager.getInstance().getFeedback()
                    .execute(FeedbackTask.FeedbackParams.of(feedback, score));
            MyApplication.showMessage("Cám ơn bạn đã gửi phản hồi về ứng dụng." );
        }

        activity.dismissDialog();
    }

    @Override
    public void onNegative() {
        AnalyticsLogger.logAction(Action.AppReviewIgnore);
        activity.dismissDialog();
    }
}
