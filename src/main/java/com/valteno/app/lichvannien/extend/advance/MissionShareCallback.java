/*
 * Receives the result of sharing a mission to Facebook for MissionListActivity. On success it
 * passes the mission's sku to shareTextLink; an error shows a could-not-share message, and cancel
 * does nothing. The activity and mission are fixed at construction, so each share gets its own
 * callback.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.extend.advance.banner.Mission;

/**
 * {@link FacebookCallback} used when user select share a mission to Facebook.
 */
class MissionShareCallback implements FacebookCallback<Sharer.Result> {

    final MissionListActivity activity;

    final Mission mission;

    MissionShareCallback(MissionListActivity activity, Mission mission) {
        this.activity = activity;
        this.mission = mission;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        MyApplication.showMessage("Không thể chia sẻ nội dung!");
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        activity.shareTextLink(mission.sku);
    }
}
