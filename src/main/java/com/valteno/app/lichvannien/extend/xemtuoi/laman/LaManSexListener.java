/*
 * Stores a spinner position as the overview fragment's partnerSex and calls refreshPartnerDetail,
 * skipping the call when the value is unchanged.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman;

import android.view.View;
import android.widget.AdapterView;

class LaManSexListener implements AdapterView.OnItemSelectedListener {

    final XemTuoiLamAnOverviewFragment fragment;

    LaManSexListener(XemTuoiLamAnOverviewFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == fragment.partnerSex) {
            return;
        }
        // The position itself is kept as the sex value.
        fragment.partnerSex = position;
        fragment.refreshPartnerDetail();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
