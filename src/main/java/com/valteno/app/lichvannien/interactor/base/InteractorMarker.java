/*
 * Empty marker interface with no methods, implemented by BaseInteractor.
 */
package com.valteno.app.lichvannien.interactor.base;

public interface InteractorMarker {
}
