/*
 * Adapts an AdMob AdListener to two optional runnables: a click runs clickCallback, and a failed
 * load runs failCallback. Other events keep AdListener's default behaviour.
 */
package com.valteno.utils.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class RunnableAdListener extends AdListener {
    final Runnable failCallback;
    final Runnable clickCallback;

    /**
     * The click runnable comes first and the fail runnable second in the argument order.
     */
    RunnableAdListener(Runnable clickCallback, Runnable failCallback) {
        this.clickCallback = clickCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void onAdClicked() {
        if (clickCallback != null) clickCallback.run();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (failCallback != null) failCallback.run();
    }
}
