/*
 * Callback for an AdvanceActivity request that has no input or result. On success it refreshes the
 * activity and then lets LoginHelper handle the logged-out state. On error it prints the stack
 * trace and shows a generic retry-later message. Unlike DataLoadCallback it never touches the
 * progress HUD, and execute, onComplete and reload do nothing.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.login.LoginHelper;
import com.valteno.app.lichvannien.callback.InteractorCallback;

/**
 * {@link InteractorCallback} of {@link AdvanceActivity}: on success it
 * refreshes the activity and hands it to {@link LoginHelper#handleLoggedOut}.
 */
class ProfileSyncCallback implements InteractorCallback<Void, Void> {

    final AdvanceActivity activity;

    ProfileSyncCallback(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void val) {
        activity.refreshAll();
        LoginHelper.handleLoggedOut(activity);
    }

    @Override
    public void execute(Void val) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        MyApplication.showMessage(
                "Đã xảy ra lỗi. Vui lòng quay lại và thực hiện lại thao tác sau giây lát!");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void reload() {
    }
}
