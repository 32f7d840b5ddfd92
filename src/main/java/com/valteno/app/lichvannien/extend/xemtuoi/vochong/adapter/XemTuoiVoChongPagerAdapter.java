/*
 * Feeds the XemTuoiVoChong tab pager through TabPagerAdapter with exactly two pages. getCount
 * reports 2, and getItem constructs a new fragment for whichever of the two positions it receives.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.vochong.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.xemtuoi.vochong.XemTuoiVoChongOverviewFragment;
import com.valteno.app.lichvannien.extend.xemtuoi.vochong.XemTuoiVoChongDetailFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: overview at position 0 and detail at position 1.
 */
public class XemTuoiVoChongPagerAdapter extends TabPagerAdapter {

    public XemTuoiVoChongPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new XemTuoiVoChongOverviewFragment();
            case 1: return new XemTuoiVoChongDetailFragment();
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
