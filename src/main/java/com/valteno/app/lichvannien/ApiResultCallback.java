package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;

/**
 * Marks the mission completed, then forwards the result
 */
class ApiResultCallback implements BaseActivity.ResultCallback{
    final BaseActivity activity;
    final ProfileManager repository;
    final int requestCode;
    final String tag;
    final BaseActivity.ResultCallback callback;

    ApiResultCallback(BaseActivity activity, ProfileManager repository, int requestCode, String actionTag, BaseActivity.ResultCallback callback) {
        this.activity = activity;
        this.repository = repository;
        this.requestCode = requestCode;
        this.tag = actionTag;
        this.callback = callback;
    }

    /**
     * Records the mission under requestCode and tag before forwarding the result, even when
     * rewardInfo is null.
     */
    @Override
    public void onResult(RewardInfo rewardInfo) {
        // mark mission done
        repository.addCompletedMission(requestCode, tag);

        // Trigger callback
        if (callback != null){
            callback.onResult(rewardInfo);
        }
    }

    /**
     * Errors are neither recorded nor forwarded to the wrapped callback.
     */
    @Override
    public void onError(Throwable th) {
        // nothing to mark task done
    }
}
