/*
 * Keeps the solar wheel in step with the lunar wheel: each lunar date change is converted and
 * pushed to the solar wheel of the same dialog.
 */
package com.valteno.app.lichvannien.dialog.solarlunar;

import app.util.lunar.LunarConverter;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class LunarToSolarListener implements ZVnDateRollView.DateChangedListener {

    final SolarLunarDialog dialog;
    final ZVnDateRollView solarRollView;

    LunarToSolarListener(SolarLunarDialog dialog, ZVnDateRollView solarRollView) {
        this.dialog = dialog;
        this.solarRollView = solarRollView;
    }

    @Override
    public void onValueChanged(int lunarYear, int lunarMonth, int lunarDay, int isLeap) {

        // Convert the date to the corresponding solar date
        final int[] solarDate = LunarConverter.lunarToSolar(lunarDay, lunarMonth, lunarYear, isLeap, 7.0);
        solarRollView.selectDate(solarDate[2], solarDate[1], solarDate[0], 0);
    }
}
