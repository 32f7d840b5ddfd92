/*
 * Adapts the AdMob AdListener to two optional Runnables. A failed load runs onFailed and a click
 * runs onClicked, and each is skipped when null; other events keep the AdListener defaults.
 */
package com.valteno.utils.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class RunnableAdListener2 extends AdListener {
    final Runnable onFailed;
    final Runnable onClicked;

    RunnableAdListener2(Runnable onClicked, Runnable onFailed) {
        this.onClicked = onClicked;
        this.onFailed = onFailed;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (onFailed != null) {
            onFailed.run();
        }
    }

    @Override
    public void onAdClicked() {
        if (onClicked != null) {
            onClicked.run();
        }
    }
}
