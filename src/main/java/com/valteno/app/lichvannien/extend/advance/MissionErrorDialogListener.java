package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.BaseActivity;

/**
 * {@link BaseActivity.ActionCallback} used when loading the missions failed:
 * keeps the screen if missions are shown, otherwise closes it.
 */
class MissionErrorDialogListener implements BaseActivity.ActionCallback {

    final MissionListActivity activity;

    MissionErrorDialogListener(MissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.missions == null || activity.missions.isEmpty()) {
            activity.finish();
        } else {
            activity.dismissDialog();
            activity.hideLoading();
        }
    }

    @Override
    public void onCancel() {

    }
}
