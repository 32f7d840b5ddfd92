package com.valteno.app.lichvannien;

import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;

/**
 * Marks the mission completed, then forwards the result
 */
class ApiResultCallback implements BaseActivity.ResultCallback{
    final BaseActivity activity;
    final ProfileManager profile;
    final int dayKey;
    final String missionKey;
    final BaseActivity.ResultCallback callback;

    ApiResultCallback(BaseActivity activity, ProfileManager profile, int dayKey, String missionKey, BaseActivity.ResultCallback callback) {
        this.activity = activity;
        this.profile = profile;
        this.dayKey = dayKey;
        this.missionKey = missionKey;
        this.callback = callback;
    }

    /**
     * Records the mission under dayKey and missionKey before forwarding the result, even when
     * rewardInfo is null.
     */
    @Override
    public void onResult(RewardInfo rewardInfo) {
        // mark mission done
        profile.addCompletedMission(dayKey, missionKey);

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
