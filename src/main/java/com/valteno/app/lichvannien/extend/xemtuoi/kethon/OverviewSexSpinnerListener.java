/*
 * Keeps the lessAge field of a XemTuoiKetHonFragment in step with a spinner by writing that field
 * directly; onNothingSelected leaves the stored value unchanged.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the selected position in overview.lessAge. Selecting the position already stored does
 * nothing.
 */
class OverviewSexSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * This is the fragment whose package-visible lessAge field this listener writes.
     */
    final XemTuoiKetHonFragment overview;
    OverviewSexSpinnerListener(XemTuoiKetHonFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == overview.lessAge) return;

        overview.lessAge = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
