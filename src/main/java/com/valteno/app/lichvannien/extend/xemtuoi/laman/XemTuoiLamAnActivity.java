/*
 * Hosts a two-page pager for age compatibility. The overview and detail fragments register
 * themselves here as they create their views. showResult asks the detail fragment to compute a
 * result and opens page 1 only when that succeeds. Back from page 1 returns to page 0; back from
 * any other page exits.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.extend.xemtuoi.laman.adapter.XemTuoiLamAnPagerAdapter;
import com.valteno.utils.widget.pagers.ZViewPager;

public class XemTuoiLamAnActivity extends BaseActivity {

    private ZViewPager pager;

    private XemTuoiLamAnOverviewFragment inputFragment;
    private XemTuoiLamAnDetailFragment detailFragment;

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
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
        setContentView(R.layout.activity_xemtuoi_laman);
        AnalyticsLogger.logScreen(Screen.XemTuoiLamAn);

        pager = (ZViewPager) findViewById(R.id.xemtuoi_laman_pager);
        XemTuoiLamAnPagerAdapter pagerAdapter = new XemTuoiLamAnPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Called from the detail fragment's onCreateView; showResult depends on this having happened
     * first.
     */
    public void setDetailFragment(XemTuoiLamAnDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void setInputFragment(XemTuoiLamAnOverviewFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    public void showResult(int ownerYear, int ownerSex, int partnerYear, int partnerSex) {
        // detailFragment.showResult returns false when any value is still -1, so the pager stays
        // where it is.
        if (detailFragment.showResult(ownerYear, ownerSex, partnerYear, partnerSex)) {
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.XemHopTuoi";
    }
}
