package com.valteno.utils.widget.pagers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's pager for two-page screens (overview and detail). setAni says whether a page change
 * made by code scrolls smoothly or jumps.
 */
public class ZViewPager extends ViewPager {
    private boolean animated = false;

    public ZViewPager(Context context) {
        super(context);
    }

    public ZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAni(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, animated);
    }
}
