/*
 * Supplies the two fixed pages of the horoscope pager to TabPagerAdapter.
 */
package com.valteno.app.lichvannien.extend.dailyhoro.page.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.dailyhoro.page.HoroscopeDetailFragment;
import com.valteno.app.lichvannien.extend.dailyhoro.page.HoroscopeListFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

/**
 * Page 0 is the list of signs and page 1 the detail of the chosen one.
 */
public class HoroscopePagerAdapter extends TabPagerAdapter {

    public HoroscopePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HoroscopeListFragment();
        }
        return new HoroscopeDetailFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
