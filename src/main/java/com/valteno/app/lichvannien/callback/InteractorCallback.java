package com.valteno.app.lichvannien.callback;

/**
 * Contract between an interactor and its caller: execute starts work with Params, and the result
 * comes back through onSuccess, onComplete or onError.
 */
public interface InteractorCallback<Result, Params> {

    void onComplete();

    void onSuccess(Result result);

    void onError(Throwable throwable);

    void reload();

    void execute(Params params);

}
