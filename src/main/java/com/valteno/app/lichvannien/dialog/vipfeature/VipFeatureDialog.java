/*
 * Shows an alert for a paid feature, with an icon and title supplied by the caller, offering to
 * upgrade, watch a rewarded video or back out. The upgrade and video buttons log an analytics
 * action, call the matching listener method and dismiss. Backing out through the later button or
 * by cancelling calls onCancel. The description gains a rewarded-video intro naming the current
 * year unless the caller says the video was already watched. The screen view is logged when the
 * dialog is built, not when it is shown.
 */
package com.valteno.app.lichvannien.dialog.vipfeature;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.utils.color.MaterialPalettes;

public class VipFeatureDialog extends Dialog {

    public interface VipFeatureListener {
        void onUpgrade();
        void onWatchRewardedVideo();
        void onCancel();
    }

    private VipFeatureListener listener;

    public VipFeatureDialog(@NonNull Context context,
                            String feature,
                            int iconId,
                            boolean isAlreadyWatchedRewardedVideo,
                            VipFeatureListener listener) {
        super(context, R.style.Dialog_Transparent);

        try
        {
            // Must precede setContentView; a failure is printed and the default window is kept.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.layout_dialog_vip_feature_alert);
        // Cancelling by back press or outside touch reports onCancel, the same as the later
        // button.
        setCancelable(true);
        setOnCancelListener(dialog -> {
            if (this.listener != null) this.listener.onCancel();
        });

        // The cancel lambda reads this field when it fires, so setting it after registration still
        // takes effect.
        this.listener = listener;

        View layoutContainer = findViewById(R.id.dialog_vip_feature_alert_layout_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT	, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is the screen width less 20dp, capped at 320dp. For example, if 20dp were 60px and
        // 320dp were 960px, a 1080px screen gives min(1020, 960) = 960px, and a 900px screen gives
        // 840px.
        int width = Math.min(MyApplication.getScreenWidth() - MyApplication.dpToPx(20), MyApplication.dpToPx(320));
        params.width = width;
        layoutContainer.setLayoutParams(params);

        int radius = MyApplication.dpToPx(20);
        int strokeWidth = MyApplication.dpToPx(1);
        int whiteColor = Color.parseColor("#FFFFFF");

        // Button Upgrade VIP
        int[] redColorArr = MaterialPalettes.redColors();
        // The upgrade gradient runs left to right from red palette entry 9 to entry 5, while the
        // video button below uses light green entries 5 to 9. Both buttons share the 20dp radius
        // and the 1dp white stroke.
        int[] colorsUpgrade = new int[] {
                redColorArr[9],
                redColorArr[5],
        };
        GradientDrawable drawable = MyApplication.createGradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colorsUpgrade,
                radius,
                strokeWidth,
                whiteColor);
        findViewById(R.id.dialog_vip_feature_alert_tv_bt_upgrade_vip)
                .setBackground(drawable);
        findViewById(R.id.dialog_vip_feature_alert_tv_bt_upgrade_vip).setOnClickListener(v -> {
            // Logging and the listener call happen before dismiss, so the listener acts while the
            // dialog is still showing.
            AnalyticsLogger.logAction(Action.VipFeatureAlert_UpgradeVip);
            if (this.listener != null) this.listener.onUpgrade();
            dismiss();
        });

        // Button Watch RewardedVideo
        int[] greenColorArr = MaterialPalettes.lightGreenColors();
        int[] greenColors = new int[] { greenColorArr[5], greenColorArr[9] };
        GradientDrawable greenDrawable = MyApplication.createGradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                greenColors,
                radius,
                strokeWidth,
                whiteColor);
        findViewById(R.id.dialog_vip_feature_alert_tv_bt_show_rewardedvideo)
                .setBackground(greenDrawable);
        findViewById(R.id.dialog_vip_feature_alert_tv_bt_show_rewardedvideo).setOnClickListener(v -> {
            AnalyticsLogger.logAction(Action.VipFeatureAlert_OpenRewardedVideo);
            if (this.listener != null) this.listener.onWatchRewardedVideo();
            dismiss();
        });

        findViewById(R.id.dialog_vip_feature_alert_im_bt_later).setOnClickListener(v -> {
            // dismiss does not trigger the cancel listener, so onCancel is reported once for this
            // button.
            if (this.listener != null) this.listener.onCancel();
            dismiss();
        });


        ImageView imageView = findViewById(R.id.dialog_vip_feature_alert_im_icon);
        imageView.setImageResource(iconId);

        TextView tvFeature = findViewById(R.id.dialog_vip_feature_alert_tv_feature_title);
        tvFeature.setText(feature);

        TextView tvDescription = findViewById(R.id.dialog_vip_feature_alert_tv_feature_description);
        // The current year fills the format placeholder in the rewarded-video intro string.
        int rewardedYear = CalendarCenter.getCurrentYear();
        String description = context.getString(R.string.dialog_vip_feature_alert_xemngaytot_description);
        if (!isAlreadyWatchedRewardedVideo) {
            // Appended after a blank line, and only when the video has not been watched yet.
            description += "\n\n" + String.format(context.getString(R.string.dialog_vip_feature_alert_rewardedvideo_intro), rewardedYear);
        }
        tvDescription.setText(description);

        AnalyticsLogger.logScreen(Screen.VipFeatureAlert);
    }
}
