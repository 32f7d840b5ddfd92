/*
 * Supplies the two fragments of the XemHuong tabs to a ViewPager through TabPagerAdapter. getCount
 * fixes the page count at 2, and getItem builds a new fragment each time it is asked.
 */
package com.valteno.app.lichvannien.extend.xemhuong.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.xemhuong.XemHuongOverviewFragment;
import com.valteno.app.lichvannien.extend.xemhuong.XemHuongDetailFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: overview at position 0 and detail at position 1.
 */
public class XemHuongPagerAdapter extends TabPagerAdapter {

    public XemHuongPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new XemHuongOverviewFragment();
            case 1: return new XemHuongDetailFragment();
        }

        // Positions other than 0 and 1 fall through to null. getCount keeps the pager from asking
        // for them.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
