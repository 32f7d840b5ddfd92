/*
 * Connects the mission request to MissionListActivity. execute shows the progress HUD when loading
 * starts, and success hides it and replaces the displayed missions. An error goes to handleError,
 * which leaves the HUD up until a dialog choice hides it or closes the screen. onComplete and
 * reload do nothing.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.extend.advance.banner.Mission;
import com.valteno.app.lichvannien.callback.InteractorCallback;

import java.util.ArrayList;

/**
 * {@link InteractorCallback} that delivers the {@link Mission} list
 * loaded by {@link com.valteno.app.lichvannien.request.MissionListRequest}
 * to {@link MissionListActivity}.
 */
class MissionLoadCallback implements InteractorCallback<ArrayList<Mission>, Void> {

    final MissionListActivity activity;

    MissionLoadCallback(MissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Void val) {
        activity.showProgress();
    }

    @Override
    public void onSuccess(ArrayList<Mission> val) {
        activity.hideLoading();
        activity.showMissions(val);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void reload() {

    }
}
