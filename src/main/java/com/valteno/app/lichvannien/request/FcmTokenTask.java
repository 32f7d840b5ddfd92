package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.TokenRequest;
import com.valteno.app.lichvannien.api.net.response2.EmptyResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers the push token with the backend. On success it stores firebaseToken as the Firebase token
 * preference and does not notify any callback.
 */
public class FcmTokenTask extends NetworkInteractor<EmptyResponse, Void, FcmTokenTask.FcmTokenParams> {

    private final LVNApi.FCMToken fcmTokenApi;
    private long lastSentTime = 0;

    public FcmTokenTask(@NonNull LVNApi.FCMToken fcmTokenApi) {
        this.fcmTokenApi = fcmTokenApi;
    }

    @Nullable
    @Override
    protected Class<EmptyResponse> getResponseClass() {
        return EmptyResponse.class;
    }

    @Override
    protected boolean shouldRetry() {
        // A retry is allowed only while AccountManager returns an authorization header.
        return AccountManager.getInstance().getAuthorizationHeader() != null;
    }

    @Override
    public void execute(final FcmTokenParams request) {
        if (isLoading())
            return;

        // params must be set before sendRequest reads token and firebaseToken from it.
        this.params = request;
        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(EmptyResponse response) {
        try {
            AnalyticsLogger.logAction(Action.SendTokenSuccess);
            // firebaseToken is the value persisted here, the same value sent as the Firebase token in
            // the request.
            AppPreferences.getDefaultInstance().setFirebaseToken(params.firebaseToken);
        } catch (Throwable e) {
            onError(e);
        }
    }

    /**
     * Base handling runs first, then the error is logged with its message, which may be null.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);

        AnalyticsLogger.logActionValue(Action.SendTokenError, Action.getErrorCategory(), e.getMessage());
    }

    private void sendRequest(@NonNull NetworkInteractor<EmptyResponse, Void, FcmTokenParams>.NetworkObserver observer) {
        TokenRequest.TokenRequestBuilder builder = new TokenRequest.TokenRequestBuilder();
        builder.setTokenCode(params.token);
        builder.setFirebaseToken(params.firebaseToken);
        TokenRequest data = builder.build();

        addDisposable(fcmTokenApi.post(
                AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public static class FcmTokenParams {
        private String token;
        private String firebaseToken;

        private FcmTokenParams() {}
        /**
         * Both fields of the other object must be non-null, so instances holding a null token or
         * firebaseToken never compare equal, not even to themselves.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FcmTokenParams) {
                FcmTokenParams targetObject = (FcmTokenParams)obj;
                return targetObject.firebaseToken != null
                        && targetObject.firebaseToken.equals(firebaseToken)
                        && targetObject.token != null
                        && targetObject.token.equals(token);
            }
            return false;
        }

        /**
         * The only way to build params. Values are stored as given, nulls included.
         */
        public static FcmTokenParams of(String token, String firebaseToken) {
            FcmTokenParams params = new FcmTokenParams();
            params.firebaseToken = firebaseToken;
            params.token = token;

            return params;
        }
    }
}
