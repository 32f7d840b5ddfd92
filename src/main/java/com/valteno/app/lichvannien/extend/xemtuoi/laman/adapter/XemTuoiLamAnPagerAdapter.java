/*
 * Feeds the XemTuoiLamAn tab pager through TabPagerAdapter with exactly two pages. getCount
 * reports 2, and getItem constructs a new fragment for whichever of the two positions it receives.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.xemtuoi.laman.XemTuoiLamAnOverviewFragment;
import com.valteno.app.lichvannien.extend.xemtuoi.laman.XemTuoiLamAnDetailFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: overview at position 0 and detail at position 1.
 */
public class XemTuoiLamAnPagerAdapter extends TabPagerAdapter {

    public XemTuoiLamAnPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new XemTuoiLamAnOverviewFragment();
            case 1: return new XemTuoiLamAnDetailFragment();
        }

        // Only positions 0 and 1 are mapped. Anything else returns null, which stays unreachable
        // while getCount returns 2.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
