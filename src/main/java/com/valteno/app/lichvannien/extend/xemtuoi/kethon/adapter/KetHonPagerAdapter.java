/*
 * Supplies the two fragments of the KetHon tabs to a ViewPager through TabPagerAdapter. getCount
 * fixes the page count at 2, and getItem creates a fresh fragment on every call.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.xemtuoi.kethon.XemTuoiKetHonFragment;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.XemTuoiKetHonDetailFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Two tabs: input form at position 0 and matching years at position 1.
 */
public class KetHonPagerAdapter extends TabPagerAdapter {

    public KetHonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new XemTuoiKetHonFragment();
            case 1: return new XemTuoiKetHonDetailFragment();
        }

        // Any position beyond 0 and 1 gives null. The fixed count of 2 means the pager should
        // never request one.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
