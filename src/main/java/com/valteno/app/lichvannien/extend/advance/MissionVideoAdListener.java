package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.extend.advance.banner.Mission;
import com.valteno.utils.ads.BaseAdLoader;

/**
 * {@link BaseAdLoader.AdCallback} used to observe the result from loading the
 * {@link Mission}'s video.
 */
class MissionVideoAdListener implements BaseAdLoader.AdCallback {

    final MissionListActivity activity;

    final Mission mission;

    MissionVideoAdListener(MissionListActivity activity, Mission mission) {
        this.activity = activity;
        this.mission = mission;
    }

    @Override
    public void onAdClicked(String adPartner) {
    }

    @Override
    public void onAdFailed() {
        //Request Error
        MyApplication.showMessage("Không thể tải Video");
    }

    @Override
    public void onAdOpening() {

    }

    @Override
    public void onAdShown(String message) {

    }

    @Override
    public void onAdClosed(boolean isCompleted) {
        // Only a completed video counts: today's key is recorded for the daily cap checked in
        // MissionListActivity, then the mission is reported by its sku.
        if (isCompleted) {
            AppPreferences.getDefaultInstance().setRewardedVideoDailyWait(CalendarCenter.getTodayKey());
            activity.reportMission(mission.sku, null);
        }
    }
}
