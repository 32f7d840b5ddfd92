/*
 * Receives the result of loading a video ad. On either outcome it dismisses the progress HUD and
 * then stops if the activity is finishing. A loaded ad goes on to loadAdWithCallback with the same
 * callback, and a failure goes to the callback or to a message.
 */
package com.valteno.app.lichvannien;

import com.valteno.utils.ads.BaseAdLoader;

class VideoLoadCallback implements BaseAdLoader.LoadListener {
    final BaseActivity activity;
    final BaseAdLoader.AdCallback callback;

    VideoLoadCallback(BaseActivity activity, BaseAdLoader.AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.dismissProgressHud();

        // The HUD is dismissed first, even for a finishing activity; only the follow-up work is
        // skipped.
        if (activity.isFinishing()) return;

        if (callback != null) callback.onAdFailed();
        else MyApplication.showMessage("Không thể tải Video");
    }

    @Override
    public void onLoaded(String id) {
        activity.dismissProgressHud();

        if (activity.isFinishing()) return;

        // Passes the caller's callback on unchanged, so it receives the ad events once the ad is
        // shown.
        activity.loadAdWithCallback(callback);
    }
}
