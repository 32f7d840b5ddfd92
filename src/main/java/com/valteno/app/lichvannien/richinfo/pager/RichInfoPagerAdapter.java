/*
 * Supplies the tabs of the rich-info pager. The page count and tab labels come from the titles
 * given to setTitles, and each page is a new RichInfoPageFragment for its position.
 */
package com.valteno.app.lichvannien.richinfo.pager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.richinfo.fragment.RichInfoPageFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RichInfoPagerAdapter extends TabPagerAdapter {
    private List<String> titles = new ArrayList<>();

    public RichInfoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Replaces the titles rather than appending; passing null or nothing leaves the pager with
     * zero pages.
     */
    public void setTitles(String... titles) {
        this.titles.clear();
        if (titles == null) {
            return;
        }

        Collections.addAll(this.titles, titles);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call, passing only the index; the page content comes from
        // the host activity.
        return RichInfoPageFragment.newInstance(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
