/*
 * For the edit screen, each solar date reported by the roll view is converted to lunar, passing 7d
 * to the converter, and selected back in that same view.
 */
package com.valteno.app.lichvannien.note;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class NoteEditDateRollListener implements ZVnDateRollView.DateChangedListener {

    final NoteEditActivity activity;
    final ZVnDateRollView rollView;

    NoteEditDateRollListener(NoteEditActivity activity, ZVnDateRollView rollView) {
        this.activity = activity;
        this.rollView = rollView;
    }

    @Override
    public void onValueChanged(int year, int month, int day, int leap) {
        int[] lunar = LunarConverter.solarToLunar(day, month, year, 7d);
        // The converter's result is read at indices 2, 1 and 0, then 3.
        rollView.selectDate(lunar[2], lunar[1], lunar[0], lunar[3]);
    }
}
