/*
 * Shared base for request interactors that holds the result callback, the loading flag, the retry
 * counters and a CompositeDisposable that owns the running subscriptions. Subclasses subscribe a
 * ResponseSubscriber, which forwards onNext, onComplete and onError to this interactor's own
 * methods, including any overrides. Loading is cleared in onComplete, onError, cancelRequests and
 * onStop, not in onSuccess.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.callback.ResultCallback;
import com.valteno.app.lichvannien.interactor.base.BaseInteractor;
import com.valteno.app.lichvannien.observer.CallbackObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRequestInteractor<Response, ViewResponse, Params> extends BaseInteractor
        implements ResultCallback<Response, ViewResponse, Params> {

    protected InteractorCallback<ViewResponse, Params> callback;
    protected final CompositeDisposable disposables;

    protected boolean loading = false;
    /**
     * Attempts used so far. Subclasses raise and reset it, and hasRetriesLeft compares it with
     * maxRetry.
     */
    protected int retryCount = 0;
    protected int maxRetry = 1;
    protected long lastUpdated = 0L;

    public BaseRequestInteractor() {
        this.disposables = new CompositeDisposable();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void reload() {
        cancelRequests();
        if (callback != null) callback.reload();
    }

    @Override
    public void onStop() {
        if (!disposables.isDisposed()) {
            // A disposed CompositeDisposable at once disposes anything added to it later, so
            // requests this instance starts after onStop are cancelled right away. cancelRequests
            // uses clear instead, which keeps the composite usable.
            this.disposables.dispose();
        }
        setLoading(false);
    }

    public boolean hasRetriesLeft() {
        return getRetryCount() < getMaxRetry();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isLoading() {
        return loading;
    }

    protected void cancelRequests() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        setLoading(false);
    }

    /**
     * Trong trạng thái có lỗi, tự động gọi request trở lại cấp server và tối ưu số lần thử lại không quá nhiều, tối đa 3 lần
     * @param maxRetry >0 chạy tự động
     */
    public void setMaxRetry(int maxRetry) {
        // Example: 5 becomes 3, -1 becomes 0 and 2 stays 2; with 0, hasRetriesLeft is never true.
        this.maxRetry = Math.max(0, Math.min(maxRetry, 3));
    }

    public void setCallback(InteractorCallback<ViewResponse, Params> callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        setLoading(false);
        if (callback != null) callback.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable != null) throwable.printStackTrace();
        setLoading(false);
        if (callback != null) callback.onError(throwable);
    }


    protected void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * An inner class, so each instance belongs to an interactor; subclasses declared elsewhere
     * bind one with owner.super().
     */
    public class ResponseSubscriber extends CallbackObserver<Response> {

        @Override
        public void onComplete() {
            BaseRequestInteractor.this.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            BaseRequestInteractor.this.onError(e);
        }

        @Override
        public void onNext(Response response) {
            // Stamped before onSuccess so the time is set even if onSuccess fails.
            lastUpdated = System.currentTimeMillis();
            BaseRequestInteractor.this.onSuccess(response);
        }
    }
}
