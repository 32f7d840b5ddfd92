package com.valteno.app.lichvannien.viewhelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the screens' tab pagers: subclasses give the pages (getItem), their number and titles.
 */
public abstract class TabPagerAdapter extends FragmentStatePagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
