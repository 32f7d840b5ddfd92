/*
 * Abstract DisposableObserver that adds no members; subclasses supply all callbacks.
 */
package com.valteno.app.lichvannien.observer;

import io.reactivex.observers.DisposableObserver;

public abstract class CallbackObserver<T> extends DisposableObserver<T> {

}
