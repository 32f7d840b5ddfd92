/*
 * Keeps a solar date roll in step with a lunar one. Each lunar change is converted to a solar date
 * and pushed into the held roll.
 */
package com.valteno.app.lichvannien.photo;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class LunarChangeListener implements ZVnDateRollView.DateChangedListener {
    final PhotoSelectionActivity activity;
    final ZVnDateRollView view;

    LunarChangeListener(PhotoSelectionActivity activity, ZVnDateRollView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onValueChanged(int year, int month, int dayOfMonth, int leap) {
        int[] solarDate = LunarConverter.lunarToSolar(dayOfMonth, month, year, leap, 7.0d);
        // Result indices 2, 1, 0 are passed in that reversed order, with a leap flag of 0 for the
        // solar roll.
        view.selectDate(solarDate[2], solarDate[1], solarDate[0], 0);
    }
}
