/*
 * Signs the user in with an identity token and provider, then copies the server's reply into local
 * account state. execute sends the request and right away passes the same params to the callback's
 * execute. On success, onSuccess writes the user profile, chooses a note-sync path from the login
 * type, saves the device record, shows server messages, stamps lastUpdated and notifies the
 * callback. Any exception there goes to onError.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.LoginRequest;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FirebaseAuthTask extends NetworkInteractor<FeatureResponse, InitResponse, FirebaseAuthTask.FirebaseAuthParams> {

    private final LVNApi.FIRAuth firebaseAuthApi;
    private long lastSyncTime = 0;

    public FirebaseAuthTask(@NonNull LVNApi.FIRAuth firebaseAuthApi) {
        this.firebaseAuthApi = firebaseAuthApi;
        // Sets the inherited retry limit for this task; shouldRetry always returns true, so
        // retries do not depend on having an authorization header.
        maxRetry = 2;
    }

    /**
     * Starts a cloud pull only when auto-sync is on; PullNoteCallback then pushes local changes
     * once the pull ends.
     */
    private void pullNotes() {
        if (SettingsManager.getInstance().isAutoSyncNote()) {
            NoteSyncManager.getInstance().syncFromCloud(new PullNoteCallback(this));
        }
    }

    @Nullable
    @Override
    protected Class<FeatureResponse> getResponseClass() {
        return FeatureResponse.class;
    }

    /**
     * There is no loading check here, so each call sends a new request even while one is in
     * flight.
     */
    @Override
    public void execute(final FirebaseAuthParams request) {
        this.params = request;
        setLoading(true);
        sendRequest(new NetworkObserver());

        // The callback hears of the request as soon as it is sent, before any reply arrives.
        if (callback != null)
            callback.execute(request);
    }

    @Override
    public void onSuccess(FeatureResponse responseData) {
        try {
            lastSyncTime = System.currentTimeMillis();
            InitResponse response = responseData.data;
            UserProfile userProfile;

            AccountManager accountManager = AccountManager.getInstance();
            // Without a user the profile is reset, but the device record, messages and callback
            // below still run.
            if (response.user != null) {
                userProfile = response.user;
                ProfileManager profile = accountManager.getProfile();
                profile.setName(userProfile.name);
                profile.setAvatar(userProfile.avatar);
                profile.setPubId(userProfile.pubId);
                profile.setStatus(userProfile.status);
                profile.setCreatedAt(userProfile.createdAt);
                profile.setVipFrom(userProfile.vipFrom);
                profile.setVipTo(userProfile.vipTo);
                profile.setZepoint(userProfile.zepoint);
                profile.setLoginType(userProfile.loginType);
                profile.setNoteSyncedAt(userProfile.noteSyncedAt);
                profile.save();

                // Process Note Sync
                String loginType = userProfile.loginType;
                String uId = userProfile.pubId;
                // Decides the sync path below. Empty loginType or pubId syncs nothing. "changed"
                // or "new" with a noteSyncedAt above 0 replaces cloud notes. Everything else, such
                // as "new" with noteSyncedAt 0, only pushes local notes.
                long noteSyncedAt = userProfile.noteSyncedAt;
                // No account yet: no notes to sync. The device record, messages and callback
                // still follow.
                if (StringUtils.isEmpty(loginType) || StringUtils.isEmpty(uId)) {
                } else if (("changed".equals(loginType) || "new".equals(loginType)) && (noteSyncedAt > 0)) {
                    // Cloud notes of other accounts are deleted whether or not auto-sync is on;
                    // only the pull that follows checks the setting.
                    NoteDatabase.getInstance().deleteCloudNotesExcept(uId);
                    pullNotes();
                } else {
                    // Pushes local notes that still need sync, without pulling first.
                    if (SettingsManager.getInstance().isAutoSyncNote()) {
                        List<NoteItem> localNotes = NoteDatabase.getInstance().getNotesNeedingSync();
                        NoteSyncManager.getInstance().pushNotes(localNotes);
                    }
                }
            } else {
                accountManager.getProfile().reset();
            }

            if (response.device != null) {
                DeviceRecord deviceRecord = response.device;
                DeviceManager deviceManager = accountManager.getUserInfo();
                deviceManager.setDeviceCode(deviceRecord.deviceCode);
                deviceManager.setPubId(deviceRecord.pubId);
                deviceManager.setStatus(deviceRecord.status);
                deviceManager.saveDevice();
            }

            // Process app messages
            if (response.successMessages != null) {
                AccountManager.getInstance().getPoller().showSuccessMessages(response.successMessages);
            }

            // Inherited timestamp, set after all state is written but before the callback runs.
            lastUpdated = System.currentTimeMillis();

            if (callback != null) {
                callback.onSuccess(response);
            }

        } catch (Throwable e) {
            onError(e);
        }
    }

    private void sendRequest(@NonNull NetworkInteractor<FeatureResponse, InitResponse, FirebaseAuthParams>.NetworkObserver observer) {
        LoginRequest.LoginRequestBuilder builder = new LoginRequest.LoginRequestBuilder();

        // With null params the login request is built with no id token or provider set.
        if (params != null) {
            builder.setIdToken(params.idToken);
            builder.setProviderId(params.providerId);
        }

        addDisposable(firebaseAuthApi.post(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    @Override
    protected boolean shouldRetry() {
        // Always allows a retry, up to the limit set in the constructor.
        return true;
    }

    public static class FirebaseAuthParams {
        private String idToken;
        private String providerId;

        private FirebaseAuthParams() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FirebaseAuthParams) {
                FirebaseAuthParams targetObject = (FirebaseAuthParams)obj;
                // Both fields of the other object must be non-null, so params with a null token or
                // provider never compare equal, not even to themselves.
                return targetObject.idToken != null
                        && targetObject.idToken.equals(idToken)
                        && targetObject.providerId != null
                        && targetObject.providerId.equals(providerId);
            }
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "mIdToken: " + idToken + ", mProviderId: " + providerId;
        }


        /**
         * Stores both values as given, with no null check; a null only matters to equals and the
         * request body.
         */
        public static FirebaseAuthParams of(String idToken, String providerId) {
            FirebaseAuthParams params = new FirebaseAuthParams();
            params.idToken = idToken;
            params.providerId = providerId;

            return params;
        }
    }

}
