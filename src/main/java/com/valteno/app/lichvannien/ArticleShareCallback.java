/*
 * Handles the outcome of sharing an article to Facebook. A supplied callback receives every event.
 * Without one, success and error each show a fixed message to the user, and a cancel does nothing.
 */
package com.valteno.app.lichvannien;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ArticleShareCallback implements FacebookCallback<Sharer.Result> {
    final BaseActivity activity;
    final FacebookCallback callback;

    ArticleShareCallback(BaseActivity activity, FacebookCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // A supplied callback fully replaces the default message; the message is shown only when
        // callback is null.
        if (callback != null) callback.onSuccess(result);
        else MyApplication.showMessage("Bài viết đã được chia sẻ trên facebook của bạn! Cám ơn bạn đã sử dụng Lịch Vạn Niên của Examplesoft!");
    }

    @Override
    public void onCancel() {
        if (callback != null) callback.onCancel();
    }

    @Override
    public void onError(FacebookException exception) {
        if (callback != null) callback.onError(exception);
        else MyApplication.showMessage("Đã xảy ra lỗi, Không thể chia sẻ nội dung lên dòng thời gian của bạn!");
    }
}
