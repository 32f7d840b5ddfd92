/*
 * Provides the two tabs of the Xongdat screen: position 0 creates a new XongdatOverviewFragment
 * and position 1 creates a new XongdatDetailFragment each time getItem is called.
 */
package com.valteno.app.lichvannien.extend.xongdat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.xongdat.XongdatDetailFragment;
import com.valteno.app.lichvannien.extend.xongdat.XongdatOverviewFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

public class XongdatPagerAdapter extends TabPagerAdapter {

    public XongdatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new XongdatOverviewFragment();
            case 1: return new XongdatDetailFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
