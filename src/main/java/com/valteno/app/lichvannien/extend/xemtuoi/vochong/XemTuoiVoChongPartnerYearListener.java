/*
 * Works like the owner listener, but for the wife's year spinner: it converts a position to
 * yearOffset + position, writes partnerYear, and calls refreshPartnerDetail.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.vochong;

import android.view.View;
import android.widget.AdapterView;

class XemTuoiVoChongPartnerYearListener implements android.widget.AdapterView.OnItemSelectedListener {

    final XemTuoiVoChongOverviewFragment overviewFragment;
    final int yearOffset;

    XemTuoiVoChongPartnerYearListener(XemTuoiVoChongOverviewFragment fragment, int yearOffset) {
        this.overviewFragment = fragment;
        this.yearOffset = yearOffset;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position that gives the year already stored returns at once; a new year is saved
        // before the refresh, because the refresh reads the field.
        if (yearOffset + position == overviewFragment.partnerYear) return;

        overviewFragment.partnerYear = yearOffset + position;
        overviewFragment.refreshPartnerDetail();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
