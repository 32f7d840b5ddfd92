/*
 * Adds the first listed year to a spinner position to get the partner's birth year, stores it as
 * partnerYear on the overview fragment and calls refreshPartnerDetail only when it changed.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman;

import android.view.View;
import android.widget.AdapterView;

class LaManYearListener implements AdapterView.OnItemSelectedListener {

    final XemTuoiLamAnOverviewFragment fragment;
    final int offset;

    LaManYearListener(final XemTuoiLamAnOverviewFragment f, final int offset) {
        fragment = f;
        this.offset = offset;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (offset + position == fragment.partnerYear) {
            return;
        }
        fragment.partnerYear = offset + position;
        fragment.refreshPartnerDetail();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
