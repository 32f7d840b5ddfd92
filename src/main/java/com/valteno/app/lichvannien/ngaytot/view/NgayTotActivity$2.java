package com.valteno.app.lichvannien.ngaytot.view;

import com.valteno.app.lichvannien.viewhelper.BaseBottomSheetFragment$OnActionSelected;

class NgayTotActivity$2 implements BaseBottomSheetFragment$OnActionSelected<NgayTotActivity.Duration> {
    NgayTotActivity activity;

    @Override
    public void onClickOnOutSide() {
        // Tapping outside closes the overlay. activity must be set beforehand.
        activity.initShareHelper();
    }
}
