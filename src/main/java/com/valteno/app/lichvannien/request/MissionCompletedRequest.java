/*
 * Reports a completed mission by posting its id, placed in the sku field of a PurchaseRequest,
 * together with the authorization header and API key. On success it reads a RewardInfo from the
 * reply, stores its zepoint in the profile and passes it to the cached mission list through
 * ApiManager. It also shows any non-empty success message and hands the reward to the callback.
 * Calls made while loading, or with null params, are ignored.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.PurchaseRequest;
import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.api.net.response2.MetaResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MissionCompletedRequest extends NetworkInteractor<MetaResponse, RewardInfo, MissionCompletedRequest.MissionParams> {

    private final LVNApi.MissionCompleted request;

    public MissionCompletedRequest(@NonNull LVNApi.MissionCompleted request) {
        this.request = request;
    }

    @Nullable
    @Override
    protected Class<MetaResponse> getResponseClass() {
        return MetaResponse.class;
    }

    @Override
    public void execute(MissionParams params) {
        // A call made while a report is in flight is dropped, not queued.
        if (isLoading()) return;

        if (params == null) {
            return;
        }
        // Stored before the post so the inherited params show which mission is being reported.
        this.params = params;

        setLoading(true);
        subscribeWithParams(params, new NetworkObserver());
    }

    @Override
    public void onSuccess(MetaResponse response) {
        try {
            // Assumes data is a RewardInfo. Any other type throws ClassCastException, which goes
            // to onError.
            RewardInfo rewardInfo = (RewardInfo) response.data;

            AccountManager.getInstance().getProfile().setZepoint(rewardInfo.zepoint);
            // Goes through the ApiManager singleton, so this creates and caches the mission list
            // request if it was not cached yet.
            ApiManager.getInstance().getMissionList().updateMission(rewardInfo);

            if (!StringUtils.isEmpty(rewardInfo.successMessage)) {
                MyApplication.showNotice(rewardInfo.successMessage);
            }

            if (callback != null) {
                callback.onSuccess(rewardInfo);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void subscribeWithParams(MissionParams params, @NonNull NetworkObserver observer) {
        PurchaseRequest.PurchaseRequestBuilder builder = new PurchaseRequest.PurchaseRequestBuilder();
        // The mission id travels in the sku field. The rest of the builder is left at its
        // defaults.
        builder.setSku(params.missionId);

        PurchaseRequest content = builder.build();

        Disposable disposable = request.post(
                AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                content
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        addDisposable(disposable);
    }



    public static class MissionParams {
        private String missionId;

        private MissionParams() { }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof MissionParams) {
                MissionParams other = (MissionParams) obj;
                // A null id never matches, not even another null: of(null).equals(of(null)) is
                // false, while of("a").equals(of("a")) is true.
                return other.missionId != null && other.missionId.equals(missionId);
            }
            return false;
        }

        public static MissionParams of(String missionId) {
            MissionParams params = new MissionParams();
            params.missionId = missionId;

            return params;
        }
    }

}
