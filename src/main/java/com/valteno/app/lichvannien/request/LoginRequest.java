/*
 * Posts the login/init call with the stored authorization header and API key, and applies the
 * reply to local account state. On success it copies the returned user into the profile, or resets
 * the profile when no user comes back. It then picks a note-sync path from the login type, saves
 * any device record, shows success messages and passes the init data to the callback. Any
 * exception during that handling is routed to onError. ApiManager caches the instance, so
 * lastSyncTime and the inherited params and callback persist across logins.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.DeviceRecord;
import com.valteno.app.lichvannien.api.net.response.InitResponse;
import com.valteno.app.lichvannien.api.net.response.UserProfile;
import com.valteno.app.lichvannien.api.net.response2.FeatureResponse;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.DeviceManager;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.note.model.NoteItem;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginRequest extends NetworkInteractor<FeatureResponse, InitResponse, Void> {

    private final LVNApi.Login request;
    /**
     * Wall-clock milliseconds of the last reply that reached onSuccess, or 0 before the first one.
     * The inherited lastUpdated, by contrast, is set only after the whole reply was applied.
     */
    private long lastSyncTime = 0;

    public LoginRequest(@NonNull LVNApi.Login request) {
        this.request = request;
        maxRetry = 2;
    }

    @Nullable
    @Override
    protected Class<FeatureResponse> getResponseClass() {
        return FeatureResponse.class;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * This execute has no isLoading guard, so each call subscribes a new post even while one is
     * running. The params value is always null, because its type is Void.
     */
    @Override
    public void execute(Void params) {
        this.params = params;
        setLoading(true);
        subscribe(new NetworkObserver());

        // The callback hears about the start right after subscribing. The reply is observed on the
        // main thread, so it comes back in a later step.
        if (callback != null) {
            callback.execute(params);
        }
    }

    @Override
    public void onSuccess(FeatureResponse response) {
        try {
            // Set before anything can throw, so the time marks the received reply even if onError
            // ends up handling it.
            lastSyncTime = System.currentTimeMillis();

            // A null data field throws NullPointerException, which the catch turns into onError.
            InitResponse initData = response.data;
            AccountManager manager = AccountManager.getInstance();
            if (initData.user != null) {
                UserProfile user = initData.user;
                ProfileManager profile = manager.getProfile();

                profile.setName(user.name);
                profile.setAvatar(user.avatar);
                profile.setPubId(user.pubId);
                profile.setStatus(user.status);
                profile.setCreatedAt(user.createdAt);
                profile.setVipFrom(user.vipFrom);
                profile.setVipTo(user.vipTo);
                profile.setZepoint(user.zepoint);
                profile.setLoginType(user.loginType);
                profile.setNoteSyncedAt(user.noteSyncedAt);
                // The profile is saved before the sync branch, so the new login type and note sync
                // time are stored even if a later step throws.
                profile.save();

                String loginType = user.loginType;
                String uid = user.pubId;
                long syncedAt = user.noteSyncedAt;

                // No account yet: no notes to sync. The device, messages and callback still
                // follow.
                if (StringUtils.isEmpty(loginType) || StringUtils.isEmpty(uid)) {
                    // tai khoan hien tai -> chua co gi
                    // > khong lam gi ca
                }
                else if (("changed".equals(loginType) || "new".equals(loginType)) && syncedAt > 0) {
                    // tai khoan hien tai khac voi truoc do
                    // > xoa cach note cloud va sync note cloud moi
                    NoteDatabase.getInstance().deleteCloudNotesExcept(uid);
                    // Reached only for a login type of "changed" or "new" with syncedAt above 0.
                    // For example, "new" with syncedAt 0 falls to the else branch and only pushes
                    // pending notes. The delete runs whether or not auto sync is on, and the pull
                    // only when it is.
                    syncNotes();

                } else {
                    // tai khoan hien tai don thuan chi dang nhap
                    // > neu co pending thi sync
                    if (SettingsManager.getInstance().isAutoSyncNote()) {
                        // With auto sync off, nothing is pushed here. Otherwise only the notes
                        // that the database reports as needing sync are sent.
                        List<NoteItem> pendingNotes = NoteDatabase.getInstance().getNotesNeedingSync();
                        NoteSyncManager.getInstance().pushNotes(pendingNotes);
                    }

                }
            } else {
                // no user in the response: clear the stored profile
                manager.getProfile().reset();
            }

            // The device record is saved regardless of which user branch ran, including after the
            // profile reset.
            if (initData.device != null) {
                DeviceRecord device = initData.device;
                DeviceManager info = manager.getUserInfo();
                info.setDeviceCode(device.deviceCode);
                info.setPubId(device.pubId);
                info.setStatus(device.status);
                info.saveDevice();
            }

            if (initData.successMessages != null) {
                AccountManager.getInstance().getPoller().showSuccessMessages(initData.successMessages);
            }

            // Set only after every local update succeeded, just before the callback. An exception
            // above leaves it unchanged and goes to onError instead.
            lastUpdated = System.currentTimeMillis();
            if (callback != null) {
                callback.onSuccess(initData);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void subscribe(@NonNull NetworkObserver observer) {
        // The post is subscribed on the io scheduler and observed on the main thread. The
        // disposable is passed to addDisposable rather than held here.
        Disposable disposable = request.post(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        addDisposable(disposable);
    }

    @Override
    protected boolean shouldRetry() {
        // Allows a retry for every failure of this request.
        return true;
    }

    private void syncNotes() {
        // Now go sync cloud notes
        if (SettingsManager.getInstance().isAutoSyncNote()) {
            // The listener keeps this request as its owner and decides what to push once the pull
            // reports back.
            NoteSyncManager.getInstance().syncFromCloud(new PullNoteCallback2(this));
        }
    }
}
