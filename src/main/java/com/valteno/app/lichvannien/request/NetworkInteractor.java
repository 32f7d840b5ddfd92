/*
 * Adds stored params and automatic session recovery to the request base. NetworkObserver inspects
 * HTTP errors. For the session error codes it cancels current requests and asks AccountManager to
 * ensure a session, and InteractorStarter then runs execute again with the stored params. Other
 * server errors are unwrapped to their LVNException before they reach onError. The retry count is
 * reset when a request completes, fails for good or is reloaded.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.exception.ErrorBodyParser;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.api.net.response2.ApiResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import retrofit2.HttpException;

public abstract class NetworkInteractor<Response extends ApiResponse, ViewResponse, Params> extends BaseRequestInteractor<Response, ViewResponse, Params> {

    /**
     * Subclasses that take input must set this in execute, because a replay after a session
     * refresh reads it back through getParams.
     */
    protected Params params;

    public NetworkInteractor() {
        super();
    }

    @Override
    public void onComplete() {
        resetRetry();
        super.onComplete();
    }

    @Override
    public void reload() {
        resetRetry();
        super.reload();
    }

    public void resetRetry() {
        retryCount = 0;
    }

    protected Params getParams() {
        return params;
    }

    protected void refreshSession() {
        AccountManager.getInstance().ensureSession(new InteractorStarter(this));
        retryCount++;
    }

    @Override
    public void onError(Throwable throwable) {
        resetRetry();
        super.onError(throwable);
    }

    @Nullable
    protected abstract Class<Response> getResponseClass();

    /**
     * Subclasses return false to report session errors without a refresh.
     */
    protected boolean shouldRetry() {
        return true;
    }

    public class NetworkObserver extends ResponseSubscriber {

        @Override
        public void onNext(Response response) {
            if (response != null) {
                AccountManager.getInstance().setServerTime(response.timestamp);
            }
            super.onNext(response);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                ApiResponse response = ErrorBodyParser.parseErrorBody(httpException.response(), getResponseClass());

                if (response != null) {
                    AccountManager.getInstance().setServerTime(response.timestamp);
                    LVNException error = response.error;

                    if (error != null) {
                        // Session errors: refresh the session, then repeat the request
                        if (error.getErrorCode() == 401010
                                || error.getErrorCode() == 401012
                                || error.getErrorCode() == 401011) {

                            if (shouldRetry() && hasRetriesLeft()) {
                                // Clearing loading here lets the replayed execute pass its
                                // isLoading guard. Trace with the default maxRetry 1: the first
                                // session error refreshes and sets retryCount to 1. If the replay
                                // fails the same way, 1 < 1 is false, the error is reported, and
                                // onError resets the count.
                                cancelRequests();
                                refreshSession();
                                return;
                            }
                        }

                        e = error;
                    }
                }
            }
            NetworkInteractor.this.onError(e);
        }
    }
}
