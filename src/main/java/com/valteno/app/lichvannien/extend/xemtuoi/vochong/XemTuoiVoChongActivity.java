/*
 * Hosts a pager for the husband and wife age check and keeps references to its two fragments,
 * which register themselves from their own onCreateView. showCompatibilityResult hands the chosen
 * years to the detail fragment and turns to page 1 only if that fragment accepted them. The back
 * key returns from page 1 to page 0 before leaving the screen.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.vochong;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.extend.xemtuoi.vochong.adapter.XemTuoiVoChongPagerAdapter;
import com.valteno.utils.widget.pagers.ZViewPager;

public class XemTuoiVoChongActivity extends BaseActivity {

    private ZViewPager pager;
    private XemTuoiVoChongDetailFragment detailFragment;
    private XemTuoiVoChongOverviewFragment overviewFragment;

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // On the second page, back slides to the first instead of leaving; on any other page it
        // exits through exitActivitySafely.
        if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0, true);
        } else {
            exitActivitySafely();
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xemtuoi_vochong);
        AnalyticsLogger.logScreen(Screen.XemTuoiVoChong);

        pager = (ZViewPager) findViewById(R.id.xemtuoi_vochong_pager);
        XemTuoiVoChongPagerAdapter adapter = new XemTuoiVoChongPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.XemTuoiVoChong";
    }

    public void setDetailFragment(XemTuoiVoChongDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void setOverviewFragment(XemTuoiVoChongOverviewFragment overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    /**
     * detailFragment is set only once the detail fragment has run onCreateView. The page turns
     * only when showCompatibility returns true, which happens when neither year is -1.
     */
    public void showCompatibilityResult(int year1, int year2) {
        if (detailFragment.showCompatibility(year1, year2)) {
            pager.setCurrentItem(1, true);
        }
    }
}
