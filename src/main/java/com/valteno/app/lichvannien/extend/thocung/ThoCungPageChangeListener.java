package com.valteno.app.lichvannien.extend.thocung;

import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;

/**
 * Logs the page the user lands on: page 0 is the ancestor altar, page 1 the wealth god.
 */
class ThoCungPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ThoCungActivity activity;

    ThoCungPageChangeListener(ThoCungActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.recordUserInteraction();
        AnalyticsLogger.logScreen(position == 0 ? Screen.Thocung : Screen.ThanTai);
    }
}
