/*
 * Adapts an interactor's RewardInfo result to a BaseActivity.ResultCallback, showing the reward's
 * success message as a toast when there is one. Completion, execute and reload do nothing here.
 */
package com.valteno.app.lichvannien;

import app.util.StringUtils;

import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.request.MissionCompletedRequest;

/**
 * Process API result and check success or error to call callback
 */
class ApiResponseCallback implements InteractorCallback<RewardInfo, MissionCompletedRequest.MissionParams> {

    final BaseActivity activity;
    final BaseActivity.ResultCallback callback;

    ApiResponseCallback(BaseActivity activity, BaseActivity.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RewardInfo rewardInfo) {
        // A null rewardInfo or an empty successMessage only skips the toast; the callback still
        // receives the result, which may be null.
        if (rewardInfo != null && !StringUtils.isEmpty(rewardInfo.successMessage)) {
            MyApplication.showMessage(rewardInfo.successMessage);
        }

        // Trigger callback
        if (callback != null){
            callback.onResult(rewardInfo);
        }
    }

    @Override
    public void onError(Throwable err) {
        // Trigger callback
        if (callback != null) {
            // With no callback set, errors are dropped without any message to the user.
            callback.onError(err);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void execute(MissionCompletedRequest.MissionParams params) {
        // do nothing
    }

    @Override
    public void reload() {
        // do nothing
    }

}
