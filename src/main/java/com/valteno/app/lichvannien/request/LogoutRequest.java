/*
 * Posts the logout call with the current authorization header and API key, then applies the reply.
 * When data is present, it updates user info from the returned device and shows any non-empty
 * success message. The callback then always receives null, because the result type is Void. A
 * second execute while one is loading is ignored, and any failure while handling the reply is
 * passed to onError.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.DeviceResponse;
import com.valteno.app.lichvannien.api.net.response2.ItemDetailsResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutRequest extends NetworkInteractor<ItemDetailsResponse, Void, Void> {

    private final LVNApi.Logout request;

    public LogoutRequest(@NonNull LVNApi.Logout request) {
        this.request = request;
    }

    @Nullable
    @Override
    protected Class<ItemDetailsResponse> getResponseClass() {
        return ItemDetailsResponse.class;
    }

    @Override
    public void execute(Void params) {
        // Returns at once while a logout is in flight, so repeated taps send only one post.
        if (isLoading()) return;
        setLoading(true);
        subscribe(new NetworkObserver());
    }

    @Override
    public void onSuccess(ItemDetailsResponse response) {
        try {
            // A reply without data skips the user info update and the message but still reaches
            // the callback.
            if (response.data != null) {
                // Assumes data is a DeviceResponse. Any other type throws ClassCastException,
                // which goes to onError.
                DeviceResponse deviceRes = (DeviceResponse) response.data;
                AccountManager.getInstance().updateUserInfo(deviceRes.device);

                if (!StringUtils.isEmpty(deviceRes.successMessage)) {
                    MyApplication.showMessage(deviceRes.successMessage);
                }
            }

            if (callback != null) {
                // The success callback gets null because there is no result to return.
                callback.onSuccess(null);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void subscribe(@NonNull NetworkObserver observer) {
        Disposable disposable = request.post(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        addDisposable(disposable);
    }
}
