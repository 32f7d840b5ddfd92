package com.valteno.app.lichvannien.affiliate.adpager;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * Banner area that shows its pages one at a time and turns to the next every few seconds. Each page
 * is one child view, so getChildCount is the number of pages.
 */
public class AdViewPager extends ViewFlipper {

    public AdViewPager(Context context) {
        super(context);
        setFlipInterval(6000);
        setAutoStart(true);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void addPage(AdPageItem item) {
        insertPage(getChildCount(), item);
    }

    public void insertPage(int index, AdPageItem item) {
        addView(item.getView(), index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
