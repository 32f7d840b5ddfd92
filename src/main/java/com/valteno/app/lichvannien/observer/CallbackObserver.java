package com.valteno.app.lichvannien.observer;

import io.reactivex.observers.c_2;

/**
 * Observer type that the sendRequest methods accept; ResponseSubscriber extends it to route events
 * back to its interactor.
 */
public class CallbackObserver<T> extends c_2<T> {

}
