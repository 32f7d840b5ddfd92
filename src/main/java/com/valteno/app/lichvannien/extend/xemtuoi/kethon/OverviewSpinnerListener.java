/*
 * Mirrors a spinner's selected position into the greaterAge field of the XemTuoiKetHonFragment
 * passed to the constructor; a repeat of the stored position and onNothingSelected change nothing.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

import android.view.View;
import android.widget.AdapterView;

class OverviewSpinnerListener implements AdapterView.OnItemSelectedListener {
    final XemTuoiKetHonFragment overview;
    OverviewSpinnerListener(XemTuoiKetHonFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == overview.greaterAge) return;

        overview.greaterAge = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
