/*
 * Keeps the lunar wheel in step with the solar wheel: each solar date change is converted and
 * pushed to the lunar wheel of the same dialog.
 */
package com.valteno.app.lichvannien.dialog.solarlunar;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class SolarToLunarListener implements ZVnDateRollView.DateChangedListener {

    final ZVnDateRollView lunarRollView;
    final SolarLunarDialog dialog;

    SolarToLunarListener(SolarLunarDialog dialog, ZVnDateRollView lunarRollView) {
        this.dialog = dialog;
        this.lunarRollView = lunarRollView;
    }

    @Override
    public void onValueChanged(int solarYear, int solarMonth, int solarDay, int isLeap) {

        // Convert the date to the corresponding lunar date
        final int[] lunarDate = LunarConverter.solarToLunar(solarDay, solarMonth, solarYear, 7.0);
        lunarRollView.selectDate(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3]);

    }
}
