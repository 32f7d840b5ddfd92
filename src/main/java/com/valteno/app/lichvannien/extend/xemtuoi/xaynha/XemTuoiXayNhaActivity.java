/*
 * Hosts a two-page ZViewPager built from XemTuoiXayNhaPagerAdapter and links its fragments. Each
 * fragment registers itself through a setter when its view is created. showDetail switches to page
 * 1 and passes the chosen born and view years to the registered detail fragment. Back on page 1
 * returns to page 0 with animation; on any other page it leaves the activity.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.xaynha;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.extend.xemtuoi.xaynha.adapter.XemTuoiXayNhaPagerAdapter;
import com.valteno.utils.widget.pagers.ZViewPager;

public class XemTuoiXayNhaActivity extends BaseActivity {
    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.XemTuoiXayNha";
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key steps from page 1 to page 0 instead of closing, so leaving the detail page
        // never ends the activity directly.
        if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0, true);
        } else {
            exitActivitySafely();
        }

        return false;
    }

    private ZViewPager pager;
    private XemTuoiXayNhaDetailFragment detailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xemtuoi_xaynha);

        AnalyticsLogger.logScreen(Screen.XemTuoiXayNha);
        pager = findViewById(R.id.xemtuoi_xaynha_pager);
        XemTuoiXayNhaPagerAdapter adapter = new XemTuoiXayNhaPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    public void setDetailFragment(XemTuoiXayNhaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    private XemTuoiXayNhaOverviewFragment overviewFragment;

    public void setOverviewFragment(XemTuoiXayNhaOverviewFragment overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    /**
     * Needs the detail fragment to have registered itself through setDetailFragment, which it does
     * in its onCreateView; until then detailFragment is null here.
     */
    public void showDetail(int selectedBornYear, int selectedViewYear) {
        pager.setCurrentItem(1, true);
        detailFragment.showYearInfo(selectedBornYear, selectedViewYear);
    }
}
