package com.valteno.app.lichvannien.affiliate.adpager;

import android.view.View;

/**
 * One page of an AdViewPager.
 */
public interface AdPageItem {
    View getView();
}
