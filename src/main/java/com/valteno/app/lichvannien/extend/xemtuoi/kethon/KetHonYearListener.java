/*
 * Turns a year spinner position into a birth year by adding the first listed year, stores it as
 * the fragment's year and calls updateResult only when the year actually changed.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

import android.view.View;
import android.widget.AdapterView;

class KetHonYearListener implements AdapterView.OnItemSelectedListener {

    final XemTuoiKetHonFragment fragment;
    final int offset;

    KetHonYearListener(final XemTuoiKetHonFragment f, final int offset) {
        fragment = f;
        this.offset = offset;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (offset + position == fragment.year) {
            return;
        }
        fragment.year = offset + position;
        fragment.updateResult();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
