/*
 * Supplies a two-page tab pager. The title array sets both the page count and each tab's title,
 * and getItem builds a new fragment for each request: the event countdown list at position 0 and
 * the date counter at position 1.
 */
package com.valteno.app.lichvannien.counter_event.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.counter_event.fragment.CounterDateFragment;
import com.valteno.app.lichvannien.counter_event.fragment.EventListFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

public class CounterPagerAdapter extends TabPagerAdapter {

    private final String[] pageTitles = {"Đếm Ngược Sự Kiện", "Đếm Ngày"};

    public CounterPagerAdapter(@NonNull FragmentManager p_fragment_fm) {
        super(p_fragment_fm);
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 falls through to the event list, so this test must stay in
        // step with the order of pageTitles.
        if (position == 1) {
            return new CounterDateFragment();
        } else
            return new EventListFragment();
    }
}
