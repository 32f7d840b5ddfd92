/*
 * Stores the chosen sex spinner position as the marriage overview fragment's sex and asks it to
 * refresh its result, skipping the refresh when the position equals the stored value.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

import android.view.View;
import android.widget.AdapterView;

class KetHonSexListener implements AdapterView.OnItemSelectedListener {

    final XemTuoiKetHonFragment fragment;

    KetHonSexListener(XemTuoiKetHonFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == fragment.sex) {
            return;
        }
        fragment.sex = position;
        fragment.updateResult();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
