package com.valteno.app.lichvannien.callback;

/**
 * Contract between an interactor and its caller: execute starts work with Params, and the result
 * comes back through onSuccess, onComplete3 or onError3.
 */
public interface InteractorCallback<Result, Params> {

    void onComplete3();

    void onSuccess(Result result);

    void onError3(Throwable throwable);

    void reload();

    void execute(Params params);

}
