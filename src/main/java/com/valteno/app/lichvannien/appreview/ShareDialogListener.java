/*
 * Handles taps on the sharing dialog. Share dismisses the dialog and logs. It then uses the
 * activity's default share when the channel is sharing_fb or the Facebook token and link dialog
 * checks pass, and otherwise shares a text with today's quote. Ignore also finishes the hosting
 * activity, while rate and feedback only dismiss.
 */
package com.valteno.app.lichvannien.appreview;

import app.util.AppUtils;
import app.facebook.FacebookUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;

class ShareDialogListener implements ReviewDialog.DialogListener {
    final AppReviewManager manager;
    final BaseActivity activity;
    final String shareChannel;

    ShareDialogListener(AppReviewManager manager, BaseActivity activity, String shareChannel) {
        this.manager = manager;
        this.activity = activity;
        this.shareChannel = shareChannel;
    }

    @Override
    public void onRate() {
        activity.dismissDialog();
    }

    @Override
    public void onFeedback() {
        activity.dismissDialog();
    }

    @Override
    public void onIgnore() {
        AnalyticsLogger.logAction(Action.AppSharingIgnore);
        activity.dismissDialog();
        // Finishing here closes the whole activity, not just the dialog.
        activity.finish();
    }

    @Override
    public void onShare() {
        activity.dismissDialog();
        AnalyticsLogger.logAction(Action.AppSharingShare);
        // With the default channel, sharing, the Facebook checks alone decide the branch.
        if ("sharing_fb".toLowerCase().equals(shareChannel)
                || (FacebookUtils.hasValidToken()
                && FacebookUtils.canShowLinkDialog())) {
            activity.shareDefault();
        } else {
            AppUtils.shareText(activity, "Lịch Vạn Niên - Lịch Việt ",
                    BaseActivity.getTodayQuote());
        }
    }
}
