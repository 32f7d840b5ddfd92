/*
 * Reacts to a change in the sex spinner by storing the new index on the activity and loading the
 * matching page.
 */
package com.valteno.app.lichvannien.extend.tuvi;

import android.view.View;
import android.widget.AdapterView;

class SexSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TuViActivity activity;

    SexSpinnerListener(TuViActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int sexIndex, long l) {
        // selectedSex starts at -1, so the first reported index 0 passes this check, and picking
        // the current index again loads nothing.
        if (sexIndex == activity.selectedSex) return;

        activity.selectedSex = sexIndex;
        activity.loadPage(activity.trondoiPagePath(activity.selectedYear, activity.selectedSex));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
