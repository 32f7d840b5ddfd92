/*
 * Sync listener that ignores success and shows one fixed message on any error, without reporting
 * the throwable.
 */
package com.valteno.app.lichvannien.note;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.remoteconfig.NoteSyncManager;

class NoteErrorCallback implements NoteSyncManager.Listener {

    final NoteActivity outer;

    NoteErrorCallback(NoteActivity noteActivity) {
        outer = noteActivity;
    }

    @Override
    public void onSuccess(long newId) {

    }

    @Override
    public void onError(Throwable e) {
        MyApplication.showMessage("Không thể tải lên ghi chú vào lúc này!");
    }
}
