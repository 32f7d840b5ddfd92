/*
 * Keeps a lunar date roll in step with a solar one. Each solar change is converted to a lunar date
 * and pushed into the held roll.
 */
package com.valteno.app.lichvannien.photo;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class SolarChangeListener implements ZVnDateRollView.DateChangedListener {
    final PhotoSelectionActivity activity;
    final ZVnDateRollView view;

    SolarChangeListener(PhotoSelectionActivity activity, ZVnDateRollView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onValueChanged(int year, int month, int dayOfMonth, int leap) {
        int[] lunarDate = LunarConverter.solarToLunar(dayOfMonth, month, year, 7.0d);
        // The lunar result's fourth value is passed on as the leap flag.
        view.selectDate(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3]);
    }
}
