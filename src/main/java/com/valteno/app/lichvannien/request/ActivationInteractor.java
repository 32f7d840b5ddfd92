/*
 * Posts an activation request and saves the AuthToken from the response through AccountManager.
 * execute resets the retry count and sends a request with default headers. ActivationObserver
 * records the server time and hands the response to onSuccess, which stores the access token,
 * refresh token and expiry. Failures other than LVNException are resent automatically while
 * retries remain, and only the final failure reaches the callback.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.api.net.request.RequestHeaders;
import com.valteno.app.lichvannien.api.net.response.AuthToken;
import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.observer.CallbackObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivationInteractor extends BaseRequestInteractor<SingleItemResponse, Void, Void> {

    private final LVNApi.Activation api;

    public ActivationInteractor(@NonNull LVNApi.Activation api) {
        super();
        this.api = api;
        // setMaxRetry caps this at 3; with 2, one execute can make up to three attempts in total.
        setMaxRetry(2);
    }

    private void requestActivation() {
        RequestHeaders.RequestHeadersBuilder requestHeadersBuilder = new RequestHeaders.RequestHeadersBuilder();
        requestHeadersBuilder.fillDefaults();
        RequestHeaders requestHeaders = requestHeadersBuilder.build();
        setLoading(true);
        sendRequest(requestHeaders, new ActivationObserver(this));
    }

    @Override
    public void execute(Void v) {
        // A request already in flight is not duplicated, so this call is dropped.
        if (isLoading()) return;
        // Each new execute gets a fresh retry budget, separate from retries started by onError.
        retryCount = 0;
        requestActivation();
    }

    @Override
    public void onSuccess(SingleItemResponse response) {
        try {
            // If data is missing or of another type, this throws; onError then treats it as a
            // failure that can be retried.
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
        setLoading(false);
        boolean callFailed = true;
        // Server errors parsed as LVNException are reported at once, and other failures are
        // resent. Trace with maxRetry 2: failures at retryCount 0 and 1 each resend and count up,
        // and the third failure sees 2 < 2 as false, resets the count and reports.
        if (!(throwable instanceof LVNException)) {
            if (hasRetriesLeft()) {
                callFailed = false;
                requestActivation();
                retryCount++;
            } else {
                retryCount = 0;
            }
        } else {
            retryCount = 0;
        }

        if (callFailed && callback != null) callback.onError(throwable);
    }

    private void sendRequest(@NonNull RequestHeaders requestHeaders, @NonNull CallbackObserver<SingleItemResponse> subscriber) {
        addDisposable(api.post(requestHeaders, AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        );
    }

}
