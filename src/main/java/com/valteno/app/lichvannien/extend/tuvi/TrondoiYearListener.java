/*
 * Turns a position in the lifetime year spinner into a calendar year and reloads the page when
 * that year differs from the activity's stored one.
 */
package com.valteno.app.lichvannien.extend.tuvi;

import android.view.View;
import android.widget.AdapterView;

class TrondoiYearListener implements AdapterView.OnItemSelectedListener {
    final TuViActivity activity;

    TrondoiYearListener(TuViActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int pos, long l) {
        // Positions map onto the 1903–2081 list built in onCreate, so position 87 gives 1990, the
        // default.
        int year = pos + 1903;
        if (year == activity.selectedYear) return;

        activity.selectedYear = year;
        activity.reloadPage(activity.selectedYear, activity.selectedSex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
