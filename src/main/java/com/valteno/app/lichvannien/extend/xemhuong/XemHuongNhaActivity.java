/*
 * Hosts the two pages of the house-direction feature in a ZViewPager: page 0 collects the input
 * and page 1 shows the result. Both fragments register themselves through the setters when their
 * views are created. showDirection switches to page 1 and passes the year and gender to the
 * registered detail fragment.
 */
package com.valteno.app.lichvannien.extend.xemhuong;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.extend.xemhuong.adapter.XemHuongPagerAdapter;
import com.valteno.utils.widget.pagers.ZViewPager;

public class XemHuongNhaActivity extends BaseActivity {

    private ZViewPager viewPager;
    private XemHuongDetailFragment detailFragment;
    private XemHuongOverviewFragment overviewFragment;

    @Override
    public boolean handleBackKey(int i, KeyEvent keyEvent) {
        // On the result page, the back key returns to the input page instead of leaving; on any
        // other page the activity exits.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0,true);
        } else {
            exitActivitySafely();
        }

        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xem_huong_nha);

        AnalyticsLogger.logScreen(Screen.XemHuongNha);

        viewPager = (ZViewPager) findViewById(R.id.xem_huong_nha_pager);

        XemHuongPagerAdapter pager = new XemHuongPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pager);
    }

    public void setDetailFragment(XemHuongDetailFragment detailFragment) {
        // This stays null until the detail fragment's onCreateView runs.
        this.detailFragment = detailFragment;
    }

    public void setOverviewFragment(XemHuongOverviewFragment overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    /**
     * Switches to the result page before filling it. This relies on the detail fragment having
     * already registered through setDetailFragment.
     */
    public void showDirection(int bornYear, int gender) {
        viewPager.setCurrentItem(1, true);

        detailFragment.showDirection(bornYear, gender);
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.XemHuongNha";
    }
}
