/*
 * Handles the confirm button of the error dialog that the list fragment opens for an API error. If
 * horoscopes are already shown, it closes the dialog and stops the loading indicators so the list
 * stays; if nothing was loaded, it finishes the activity. Cancel does nothing.
 */
package com.valteno.app.lichvannien.extend.dailyhoro.page;

import com.valteno.app.lichvannien.BaseActivity;

class BackPressListener implements BaseActivity.ActionCallback {

    final HoroscopeListFragment fragment;

    BackPressListener(HoroscopeListFragment page) {
        this.fragment = page;
    }

    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void onConfirm() {
        if (fragment.items != null && !fragment.items.isEmpty()) {
            fragment.activity.dismissDialog();
            fragment.hideLoading();
        } else {
            fragment.activity.finish();
        }
    }
}
