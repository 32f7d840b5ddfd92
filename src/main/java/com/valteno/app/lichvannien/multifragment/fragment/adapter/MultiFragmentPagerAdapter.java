/*
 * Gives a ViewPager, through TabPagerAdapter, the two multi-fragment list pages. getCount fixes
 * the count at 2, and getItem builds a fresh OverviewFragment or DetailFragment on each call.
 */
package com.valteno.app.lichvannien.multifragment.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.multifragment.list.OverviewFragment;
import com.valteno.app.lichvannien.multifragment.list.DetailFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: overview list at position 0 and detail list at position 1.
 */
public class MultiFragmentPagerAdapter extends TabPagerAdapter {

    public MultiFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new OverviewFragment();
            case 1: return new DetailFragment();
        }

        // Any other position yields null, which getCount keeps the pager from requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
