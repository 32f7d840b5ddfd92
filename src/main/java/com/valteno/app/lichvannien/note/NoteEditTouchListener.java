/*
 * On any touch on the view it is set on, hides the keyboard and moves focus to the activity's root
 * view.
 */
package com.valteno.app.lichvannien.note;

import android.view.MotionEvent;
import android.view.View;

import com.valteno.app.lichvannien.MyApplication;

class NoteEditTouchListener implements View.OnTouchListener {

    final NoteEditActivity activity;

    NoteEditTouchListener(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyApplication.hideKeyboard(activity);
        activity.rootView.requestFocus();
        // Returning false leaves the event for the touched view to handle.
        return false;
    }
}
