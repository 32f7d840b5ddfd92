/*
 * Keeps a SolarPagerAdapter's pages in step with swiping in the settings preview. When the
 * selected page lies past the adapter's recorded center index, it asks the adapter to refresh in
 * that direction, then records the new page as the center. The scroll callbacks do nothing.
 */
package com.valteno.app.lichvannien.extend.setting;

import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.calendar.adapter.SolarPagerAdapter;

class CalendarPageListener implements ViewPager.OnPageChangeListener {

    final SettingActivity activity;
    final SolarPagerAdapter adapter;

    CalendarPageListener(SettingActivity activity, SolarPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectedPageNumber) {
        if (selectedPageNumber > adapter.centerIndex) {
            adapter.refreshNext();
        } else if (selectedPageNumber < adapter.centerIndex) {
            adapter.refreshPrev();
        }
        // Set after the refresh so the next selection is compared with this page; e.g. center 1,
        // select 2 calls refreshNext and the center becomes 2.
        adapter.centerIndex = selectedPageNumber;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
