/*
 * Base screen with two pages. onCreate inflates the container layout, attaches a
 * SupportPagerAdapter to a ZViewPager and shows the title for page 0. The hosted fragments
 * register themselves through setPage and setSwipePage when their views are created. Back on page
 * 1 hands the return to page 0 to runWithReviewGate, and back on any other page exits the
 * activity. Page titles and the logged labels come from getTitle, getSelectable and getHeader.
 */
package com.valteno.app.lichvannien.support.page;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.support.page.paging.PageSource;
import com.valteno.utils.widget.pagers.ZViewPager;

public abstract class SupportPageActivity extends BaseActivity implements PageSource {

    protected View rootView;
    protected View progressWheel;
    protected ZViewPager viewPager;
    protected SupportPagerAdapter pagerAdapter;
    protected SupportPageFragment page;
    protected SwipeSupportPageFragment swipePage;

    private TextView titleView;

    /**
     * Returns false without side effects when the page is already current. Otherwise it moves the
     * pager, updates the title and logs an event with the selectable's label for page 0 or the
     * header's label for page 1, if that item is present.
     */
    private boolean selectPage(int pageNum) {

        if (pageNum == viewPager.getCurrentItem()) {
            return false;
        }

        viewPager.setCurrentItem(pageNum);
        titleView.setText(getTitle(pageNum));

        if (pageNum == 0 && getSelectable() != null) {
            AnalyticsLogger.logEvent(getSelectable().getLabel());
        }
        else if (pageNum == 1 && getHeader() != null) {
            AnalyticsLogger.logEvent(getHeader().getLabel());
        }

        return true;
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {

        if (viewPager.getCurrentItem() == 1) {
            // The switch to page 0 is passed as a callback to runWithReviewGate instead of being
            // made directly; in both branches the method returns false.
            runWithReviewGate(() -> selectPage(0));
            return false;
        }

        exitActivitySafely();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support_container);
        rootView = findViewById(R.id.support_container_layout_root);
        progressWheel = findViewById(R.id.base_send_progress_wheel_layout);

        titleView = findViewById(R.id.support_container_tv_title);

        viewPager = findViewById(R.id.support_container_pager);

        pagerAdapter = new SupportPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAni(true);
        // selectPage returns early for the page that is already current, so it never sets the
        // title for the initial page 0; the title has to be set here.
        titleView.setText(getTitle(0));
    }

    public void setSwipePage(@NonNull SwipeSupportPageFragment page) {
        this.swipePage = page;
    }

    public void setPage(@NonNull SupportPageFragment page) {
        this.page = page;
    }
}
