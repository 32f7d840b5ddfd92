package com.valteno.app.lichvannien.request;

import app.util.DebugLog;

import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.callback.InteractorCallback;

/**
 * Runs the interactor again with its stored params once the session has been refreshed.
 */
class InteractorStarter implements InteractorCallback<Void, Void> {

    final NetworkInteractor interactor;

    InteractorStarter(NetworkInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(Void response) {
        try {
            // These are the params stored by the last execute. cancelRequests has already cleared
            // loading, so execute is not skipped.
            Object params = interactor.getParams();
            DebugLog.logDebugErrorTagged("AbsLVNInteractor", "params: " + (params != null ? params.toString() : "null"));
            interactor.execute(params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onError(throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // Goes straight to onError rather than through NetworkObserver, so this error is reported
        // and never starts another session refresh.
        interactor.onError(new LVNException("Không thể xác thực phiên bản ứng dụng", 401011));
    }

    @Override
    public void reload() {

    }

    @Override
    public void execute(Void params) {

    }
}
