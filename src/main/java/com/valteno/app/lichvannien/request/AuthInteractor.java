/*
 * Obtains or renews the auth token and recovers from session errors. execute sends no refresh
 * token, while refreshAuth sends the stored one. Both go through tryAuth, which does nothing while
 * a request is in flight. AuthObserver records the server time and passes the response to
 * onSuccess, which saves the token. onError reads the server error code from an HTTP error body
 * and, while retries remain, either calls AccountManager.reactivate through AuthRetryCallback or
 * sends the request again. It reports to the callback only when it starts no recovery.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;

import app.util.DebugLog;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.exception.ErrorBodyParser;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.api.net.response.AuthToken;
import com.valteno.app.lichvannien.api.net.response2.ApiResponse;
import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.observer.CallbackObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class AuthInteractor extends BaseRequestInteractor<SingleItemResponse, Void, Void> {

    private static final String TAG = "i";

    private final LVNApi.Auth api;

    public AuthInteractor(@NonNull LVNApi.Auth api) {
        super();
        this.api = api;
        this.maxRetry = 2;
    }

    /**
     * The retry goes on asynchronously in AuthRetryCallback once reactivation reports back. The
     * count is raised here so that repeated reactivations use up the retry budget.
     */
    private void refreshAndRetry() {
        AccountManager.getInstance().reactivate(new AuthRetryCallback(this));
        retryCount++;
    }

    public void refreshAuth() {
        // The retry count is reset only when a request actually starts, so a call made while
        // loading leaves a running retry sequence untouched.
        boolean running = tryAuth(false);
        if (running) retryCount = 0;
    }

    /**
     * Returns false without sending when a request is already in flight; with forceLogin true, the
     * refresh token argument is null.
     */
    boolean tryAuth(boolean forceLogin) {
        if (isLoading()) return false;
        setLoading(true);
        sendRequest(new AuthObserver(this), forceLogin);
        return true;
    }

    @Override
    public void execute(Void params) {
        boolean running = tryAuth(true);
        if (running) retryCount = 0;
    }

    @Override
    public void onSuccess(SingleItemResponse response) {
        try {
            AccountManager.getInstance().saveToken(((AuthToken) response.data).accessToken,
                    ((AuthToken) response.data).refreshToken, ((AuthToken) response.data).expiry);
            lastUpdated = System.currentTimeMillis();
            if (callback != null) callback.onSuccess(null);
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Loading is cleared first so that the tryAuth(true) retry below is not blocked by its own
        // loading guard.
        setLoading(false);
        boolean callFailed = true;
        // handle auth error
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ApiResponse response = ErrorBodyParser.parseErrorBody(httpException.response(), SingleItemResponse.class);

            if (response != null) {
                AccountManager.getInstance().setServerTime(response.timestamp);

                LVNException error = response.error;
                if (error.getErrorCode() == 404001 && getRetryCount() < getMaxRetry()) { // user unknown to the server: reset local data and activate again
                    // This branch runs while retries remain; it clears local profile data and
                    // then retries through AuthRetryCallback.
                    AccountManager.getInstance().getProfile().reset();
                    AccountManager.getInstance().getUserInfo().resetDevice();
                    refreshAndRetry();
                    return;
                } else if (getRetryCount() < getMaxRetry()) {
                    // Trace with maxRetry 2 and repeated 401012: at counts 0 and 1 the request is
                    // sent again, and the third failure finds 2 < 2 false and is reported.
                    // retryCount is not reset here, only when execute or refreshAuth starts a
                    // request.
                    if (error.getErrorCode() == 401012) {
                        callFailed = false;
                        retryCount++;
                        tryAuth(true);
                    } else if (error.getErrorCode() == 401011) {
                        callFailed = false;
                        refreshAndRetry();
                    }
                }
            }
        }
        if (callFailed && callback != null) callback.onError(throwable);
    }

    private void sendRequest(@NonNull CallbackObserver<SingleItemResponse> subscriber, boolean force) {
        DebugLog.logDebugErrorTagged(TAG, "AppVersion: " + MyApplication.getInstance().getLatestVersion() +
                ", OsVersion: " + MyApplication.getInstance().getOsVersion());
        addDisposable(api.auth(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                force ? null : AccountManager.getInstance().getRefreshToken(),
                MyApplication.getInstance().getLatestVersion(),
                MyApplication.getInstance().getOsVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        );
    }


}
