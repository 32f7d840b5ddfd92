/*
 * For the edit screen, each lunar date reported by the roll view, with its leap flag, is converted
 * to solar and selected back in that view.
 */
package com.valteno.app.lichvannien.note;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class NoteEditDateRollWithDayListener implements ZVnDateRollView.DateChangedListener {

    final NoteEditActivity activity;
    final ZVnDateRollView rollView;

    NoteEditDateRollWithDayListener(NoteEditActivity activity, ZVnDateRollView rollView) {
        this.activity = activity;
        this.rollView = rollView;
    }

    @Override
    public void onValueChanged(int year, int month, int day, int leap) {
        int[] solar = LunarConverter.lunarToSolar(day, month, year, leap, 7d);
        // A solar date carries no leap month, so the leap flag is 0.
        rollView.selectDate(solar[2], solar[1], solar[0], 0);
    }
}
