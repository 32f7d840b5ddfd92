/*
 * Feeds the XemTuoiXayNha tab pager through TabPagerAdapter with exactly two pages. getCount
 * reports 2, and getItem constructs a new fragment for whichever of the two positions it receives.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.xaynha.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.xemtuoi.xaynha.XemTuoiXayNhaOverviewFragment;
import com.valteno.app.lichvannien.extend.xemtuoi.xaynha.XemTuoiXayNhaDetailFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: overview at position 0 and detail at position 1.
 */
public class XemTuoiXayNhaPagerAdapter extends TabPagerAdapter {

    public XemTuoiXayNhaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new XemTuoiXayNhaOverviewFragment();
            case 1: return new XemTuoiXayNhaDetailFragment();
        }

        // Unmapped positions return null. Adding a third tab needs a new case here and a larger
        // count below.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
