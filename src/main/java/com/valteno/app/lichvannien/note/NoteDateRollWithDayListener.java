/*
 * Each lunar date that the roll view reports, with its leap flag, is converted to a solar date and
 * selected back in the same view.
 */
package com.valteno.app.lichvannien.note;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class NoteDateRollWithDayListener implements ZVnDateRollView.DateChangedListener {

    final NoteActivity activity;
    final ZVnDateRollView rollView;

    NoteDateRollWithDayListener(NoteActivity activity, ZVnDateRollView rollView) {
        this.activity = activity;
        this.rollView = rollView;
    }

    @Override
    public void onValueChanged(int year, int month, int day, int leap) {
        int[] solar = LunarConverter.lunarToSolar(day, month, year, leap, 7d);
        // Solar dates have no leap month, so 0 is passed as the flag.
        rollView.selectDate(solar[2], solar[1], solar[0], 0);
    }
}
