/*
 * Stores a spinner position as the overview fragment's ownerSex and calls refreshOwnerDetail,
 * doing nothing when the position equals the stored value.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman;

import android.view.View;
import android.widget.AdapterView;

class LaManAgeListener implements AdapterView.OnItemSelectedListener {

    final XemTuoiLamAnOverviewFragment fragment;

    LaManAgeListener(XemTuoiLamAnOverviewFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The equality check skips redundant refreshes, such as a repeat callback for the current
        // item.
        if (position == fragment.ownerSex) {
            return;
        }
        fragment.ownerSex = position;
        fragment.refreshOwnerDetail();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
