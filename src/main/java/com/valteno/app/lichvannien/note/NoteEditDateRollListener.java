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
    public void onValueChanged(int year, int month, int day, int hour) {
        // The first three result entries are passed back-to-front and the fourth goes last, moving
        // the roll view to the converted date.
        int[] solar = LunarConverter.solarToLunar(day, month, year, 7d);
        rollView.selectDate(solar[2], solar[1], solar[0], solar[3]);
    }
}
