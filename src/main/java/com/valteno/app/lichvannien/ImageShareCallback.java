/*
 * Reports the outcome of sharing an image to Facebook. When a callback was supplied, it receives
 * success and error, and the activity is not told that the share ended. Without a callback, a
 * message is shown and then activity.onShareFinished runs.
 */
package com.valteno.app.lichvannien;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ImageShareCallback implements FacebookCallback<Sharer.Result> {
    final BaseActivity activity;
    final FacebookCallback callback;

    ImageShareCallback(BaseActivity activity, FacebookCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        if (callback != null) callback.onSuccess(result);
        else {
            MyApplication.showMessage("Ảnh đã được chia sẻ lên dòng thời gian của bạn!");
            // Runs after the message so that the activity can end its share state on the default
            // path.
            activity.onShareFinished();
        }
    }

    @Override
    public void onCancel() {
        // A cancel bypasses the callback and always ends the activity's share state, whether or
        // not a callback was given.
        activity.onShareFinished();
    }

    @Override
    public void onError(FacebookException exception) {
        if (callback != null) callback.onError(exception);
        else {
            MyApplication.showMessage("Không thể chia sẻ ảnh!");
            activity.onShareFinished();
        }
    }
}
