/*
 * Copies the spinner's selected position into the edited note's repeatType and refreshes the edit
 * screen.
 */
package com.valteno.app.lichvannien.note;

import android.view.View;
import android.widget.AdapterView;

class NoteEditSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NoteEditActivity activity;

    NoteEditSpinnerListener(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Bỏ qua nếu không thay đổi
        if (position == activity.note.repeatType) return;

        // Positions map one to one onto repeatType values, so the spinner entries must follow that
        // order.
        activity.note.repeatType = position;

        activity.refreshViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
