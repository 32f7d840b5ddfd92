/*
 * Empty onStop, onPause and onResume lifecycle hooks that subclasses may override.
 */
package com.valteno.app.lichvannien.interactor.base;

public abstract class BaseInteractor implements InteractorMarker {

    public void onStop() {

    }

    public void onPause() {

    }

    public void onResume() {

    }


}
