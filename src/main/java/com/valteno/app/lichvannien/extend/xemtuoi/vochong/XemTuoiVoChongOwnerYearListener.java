/*
 * Turns a position in the husband's year spinner into a year, by adding it to yearOffset (the
 * first year in the list), and hands that year to the overview fragment.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.vochong;

import android.view.View;
import android.widget.AdapterView;

class XemTuoiVoChongOwnerYearListener implements android.widget.AdapterView.OnItemSelectedListener {

    final XemTuoiVoChongOverviewFragment overviewFragment;
    final int yearOffset;

    XemTuoiVoChongOwnerYearListener(XemTuoiVoChongOverviewFragment fragment, int yearOffset) {
        this.overviewFragment = fragment;
        this.yearOffset = yearOffset;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skips a callback for the year already stored, so the details are not redrawn; for
        // example, yearOffset 1940 and position 50 give 1990.
        if (yearOffset + position == overviewFragment.ownerYear) return;

        overviewFragment.ownerYear = yearOffset + position;
        overviewFragment.refreshOwnerDetail();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
