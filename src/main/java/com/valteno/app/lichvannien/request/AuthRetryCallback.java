/*
 * Continues AuthInteractor's recovery after AccountManager reactivation. On success it retries
 * auth with the stored refresh token, and any failure goes to the interactor as an LVNException
 * with code 401011. That error is not an HttpException, so AuthInteractor.onError passes it
 * straight to its callback without another retry.
 */
package com.valteno.app.lichvannien.request;

import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.callback.InteractorCallback;

class AuthRetryCallback implements InteractorCallback<Void, Void> {

    final AuthInteractor owner;

    AuthRetryCallback(AuthInteractor owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(Void response) {
        try {
            owner.tryAuth(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onError(throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        owner.onError(new LVNException("Không thể xác thực phiên bản ứng dụng", 401011));
    }

    @Override
    public void reload() {

    }

    @Override
    public void execute(Void params) {

    }
}
