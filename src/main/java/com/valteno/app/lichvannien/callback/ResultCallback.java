/*
 * Marker subtype of InteractorCallback that only adds a ViewResult type parameter.
 */
package com.valteno.app.lichvannien.callback;

public interface ResultCallback<Result, ViewResult, Params> extends InteractorCallback<Result, Params>  {

}
