/*
 * Fetches the user's mission list and hands it to the callback as Mission objects. onSuccess keeps
 * the raw response, and getItems maps it anew on each call, so edits that updateMission makes to
 * the stored tasks show up in the next getItems. isCacheValid lets callers skip a fetch within an
 * hour of lastUpdated, while cancel, isPending and resume let a screen drop a request and send it
 * again later.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.MissionTask;
import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.api.net.response2.ItemArrayResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.mapper2.MissionMapper;
import com.valteno.app.lichvannien.extend.advance.banner.Mission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MissionListRequest extends NetworkInteractor<ItemArrayResponse, ArrayList<Mission>, Void> {
    private final LVNApi.MissionList api;
    private final ListMapper<MissionTask, Mission> mapper;
    /**
     * Raw response from the last success; its data is cast to a MissionTask list when read.
     */
    private ItemArrayResponse response;
    /**
     * True when cancel dropped a request that was loading; cleared by resume.
     */
    private boolean pending = false;

    public MissionListRequest(@NonNull LVNApi.MissionList service, @NonNull MissionMapper mapper) {
        api = service;
        this.mapper = new ListMapper<>(mapper);
    }

    @Nullable
    @Override
    protected Class<ItemArrayResponse> getResponseClass() {
        return ItemArrayResponse.class;
    }

    public ArrayList<Mission> getItems() {
        return response == null ? null : mapper.map((ArrayList<MissionTask>) response.data);
    }

    public boolean isCacheValid() {
        // 60 * 60 * 1000 ms is one hour: with lastUpdated at 1,000,000 the cache holds until the
        // clock passes 4,600,000.
        return (response != null
                && response.data != null
                && lastUpdated + (60 * 60 * 1000) > System.currentTimeMillis());
    }

    @Override
    public void execute(Void params) {
        // A call while loading is dropped, not queued; params is unused.
        if (isLoading())
            return;

        setLoading(true);
        subscribeRequest(new NetworkObserver());
    }

    /**
     * Drops a running request, whose answer would reach a paused screen, and remembers it for
     * resume. Unlike onStop this leaves the shared interactor usable.
     */
    public void cancel() {
        // Read before cancelRequests, so pending records whether a request was in flight at that
        // moment.
        pending = isLoading();
        cancelRequests();
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Sends the request that cancel dropped again.
     */
    public void resume() {
        pending = false;
        // If the loading flag is still set here, execute returns without sending.
        execute(null);
    }

    @Override
    public void onSuccess(ItemArrayResponse response) {
        try {
            // Stored before the callback so getItems() maps this response. Any exception from
            // mapping or from the callback goes to onError.
            this.response = response;
            if (callback != null) {
                callback.onSuccess(getItems());
            }
        } catch (Throwable t) {
            onError(t);
        }
    }

    public void updateMission(RewardInfo rewardInfo) {
        if (rewardInfo == null || response == null || response.data == null)
            return;

        ArrayList<MissionTask> data = (ArrayList<MissionTask>) response.data;

        // Only the first task whose sku equals the reward's sku is changed; tasks with a null sku
        // are skipped, and a null reward sku matches none. The callback is not called again.
        for (int i = 0; i < data.size(); i++) {
            MissionTask missionTask = data.get(i);
            if (missionTask.sku != null && missionTask.sku.equals(rewardInfo.sku)) {
                missionTask.completed = rewardInfo.completed;
                missionTask.action = rewardInfo.action;
                missionTask.callAction = rewardInfo.callAction;
                missionTask.type = rewardInfo.type;
                break;
            }
        }
    }

    private void subscribeRequest(@NonNull NetworkObserver networkObserver) {
        // Header and key are read per request; the call runs on the IO scheduler and results
        // arrive on the main thread.
        addDisposable(api.get(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(networkObserver));
    }
}
