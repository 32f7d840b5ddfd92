/*
 * Callback for an AdvanceActivity request that has no input or result, and every outcome handled
 * here dismisses the progress HUD first. On success it refreshes the activity, lets LoginHelper
 * handle the deleted account and deletes the cloud notes from NoteDatabase. On error it prints the
 * stack trace and shows a generic retry-later message.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.login.LoginHelper;
import com.valteno.app.lichvannien.callback.InteractorCallback;

/**
 * {@link InteractorCallback} of {@link AdvanceActivity}: on success it logs
 * out and deletes the cloud notes.
 */
class DataLoadCallback implements InteractorCallback<Void, Void> {

    final AdvanceActivity activity;

    DataLoadCallback(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void val) {
        activity.dismissProgressHud();
        activity.refreshAll();
        LoginHelper.handleAccountDeleted(activity);
        NoteDatabase.getInstance().deleteCloudNotes();
    }

    @Override
    public void execute(Void val) {
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressHud();
        e.printStackTrace();
        MyApplication.showMessage("Đã xảy ra lỗi. Vui lòng quay lại và thực hiện lại thao tác sau giây lát!");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void reload() {
        // A reload only clears the HUD; no request is restarted from here.
        activity.dismissProgressHud();
    }
}
