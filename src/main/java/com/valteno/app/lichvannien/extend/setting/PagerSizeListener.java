/*
 * Sizes the settings screen's preview pager once the layout has been measured. It unregisters
 * itself, keeps the pager's measured width and sets its height from the app's override
 * height-to-width ratio, then reapplies the saved swipe type so the pager is rebuilt at its new
 * size.
 */
package com.valteno.app.lichvannien.extend.setting;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;

class PagerSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SettingActivity activity;
    final ViewGroup group;
    final SettingsManager settings;

    PagerSizeListener(SettingActivity activity, ViewGroup group, SettingsManager settings) {
        this.activity = activity;
        this.group = group;
        this.settings = settings;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including the one that setLayoutParams below
        // triggers, don't run this again.
        group.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int width = activity.jazzyPager.getMeasuredWidth();
        // Cast to float before dividing, because integer division would truncate, e.g. 1920 / 1080
        // to 1 instead of about 1.78.
        float ratio = (float) MyApplication.getOverrideHeight() / MyApplication.getOverrideWidth();
        int h = (int) (ratio * width);

        ViewGroup.LayoutParams params = activity.jazzyPager.getLayoutParams();
        params.width = width;
        params.height = h;
        activity.jazzyPager.setLayoutParams(params);

        activity.selectSwipeType(settings.getSwipeType());
    }

}
