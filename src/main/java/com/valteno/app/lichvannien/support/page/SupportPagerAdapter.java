/*
 * Supplies the two pages of this pager, building a fresh fragment on every getItem call rather
 * than reusing one.
 */
package com.valteno.app.lichvannien.support.page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: main page at position 0 and swipe page at position 1.
 */
public class SupportPagerAdapter extends TabPagerAdapter {

    public SupportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new SupportPageFragment();
            case 1: return new SwipeSupportPageFragment();
        }

        // Only positions 0 and 1 are expected, since getCount reports 2; any other position gets
        // null.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
