/*
 * Sends the delete-account request and, on success, refreshes the stored device info, shows any
 * success message from the server and signals the callback. execute ignores calls while a request
 * is loading. The request runs on the io scheduler and the reply is handled on the main thread.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response2.ItemDetailResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeleteAccountTask extends NetworkInteractor<ItemDetailResponse, Void, Void> {

    private final LVNApi.DeleteAccount deleteAccountApi;

    public DeleteAccountTask(@NonNull LVNApi.DeleteAccount deleteAccountApi) {
        this.deleteAccountApi = deleteAccountApi;
    }

    @Nullable
    @Override
    protected Class<ItemDetailResponse> getResponseClass() {
        return ItemDetailResponse.class;
    }

    @Override
    public void execute(Void request) {
        if (isLoading())
            return;

        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(ItemDetailResponse response) {
        try {

            // A reply without data skips the device update and the message but still reports
            // success.
            if (response.data != null) {
                AccountManager.getInstance().updateUserInfo(response.data.device);
                // An empty or missing message shows nothing.
                if (!StringUtils.isEmpty(response.data.successMessage)) {
                    MyApplication.showMessage(response.data.successMessage);
                }
            }

            if (callback != null) {
                // The result type is Void, so null is the only value the callback can get.
                callback.onSuccess(null);
            }

        } catch (Throwable e) {
            // Failures from updating account state, showing the message or the callback end up
            // here like network errors.
            onError(e);
        }
    }

    private void sendRequest(@NonNull NetworkInteractor<ItemDetailResponse, Void, Void>.NetworkObserver observer) {
        addDisposable(deleteAccountApi.delete(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
