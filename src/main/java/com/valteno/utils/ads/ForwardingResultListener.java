/*
 * Passes load results unchanged to an optional wrapped listener. When resultListener is null, both
 * onError and onLoaded are dropped.
 */
package com.valteno.utils.ads;

class ForwardingResultListener implements BaseAdLoader.LoadListener {
    final AdManager owner;
    final BaseAdLoader.LoadListener resultListener;

    ForwardingResultListener(AdManager adManager, BaseAdLoader.LoadListener resultListener) {
        this.owner = adManager;
        this.resultListener = resultListener;
    }


    @Override
    public void onError(Throwable error) {
        if (resultListener != null) {
            resultListener.onError(error);
        }
    }

    @Override
    public void onLoaded(String partner) {

        if (resultListener != null) {
            resultListener.onLoaded(partner);
        }
    }
}
