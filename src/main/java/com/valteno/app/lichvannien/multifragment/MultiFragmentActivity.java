/*
 * Base screen that hosts two pages in a view pager, an overview list at position 0 and a detail
 * list at position 1, and keeps the title and the logged analytics screen in step with the page
 * shown. Subclasses supply the titles, the screens and the callbacks that drive both fragments.
 * Each fragment registers itself through the setters, which attach the subclass callback.
 * showDetail opens the detail page with new items, and the back key goes from detail back to
 * overview before leaving. The progress layout shows at creation until the overview fragment hides
 * it.
 */
package com.valteno.app.lichvannien.multifragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.multifragment.fragment.adapter.MultiFragmentPagerAdapter;
import com.valteno.app.lichvannien.multifragment.list.DetailFragment;
import com.valteno.app.lichvannien.multifragment.list.OverviewFragment;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.widget.pagers.ZViewPager;

import java.util.ArrayList;

public abstract class MultiFragmentActivity extends BaseActivity {

    protected View rootView;
    protected ZViewPager viewPager;
    protected MultiFragmentPagerAdapter adapter;

    protected OverviewFragment overviewFragment;
    protected DetailFragment detailFragment;

    private TextView titleView;
    private View progressLayout;

    /**
     * Called by the fragment itself while its view is created, so the fragment holds the subclass
     * callback before it builds its list.
     */
    public void setOverviewFragment(@NonNull OverviewFragment fragment) {
        this.overviewFragment = fragment;
        this.overviewFragment.setCallback(createOverviewCallback());
    }

    public void setDetailFragment(@NonNull DetailFragment fragment) {
        this.detailFragment = fragment;
        this.detailFragment.setCallback(createDetailCallback());
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multifragment);

        rootView = findViewById(R.id.multifragment_layout_root);

        titleView = findViewById(R.id.multifragment_tv_title);

        progressLayout = findViewById(R.id.base_send_progress_wheel_layout);
        // Progress is visible from the start; OverviewFragment.finishRefresh hides it once the
        // list is filled or a refresh ends.
        showProgress();

        viewPager = findViewById(R.id.multifragment_viewpager);
        adapter = new MultiFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setAni(true);

        // Starts on the overview page; titleView must already be found, because selectPage sets
        // its text.
        selectPage(0);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // On the detail page, back returns to the overview. The page switch is handed to
        // runWithReviewCheck with the exit rate instead of running at once.
        if(viewPager.getCurrentItem() == 1) {
            // Back to the List
            runWithReviewCheck(AdManager.getInstance().getInterBeforeExitRate(), () -> {
                selectPage(0);
            });
            return false;
        }

        // On the overview page (position 0), back leaves the screen.
        exitActivitySafely();
        return false;
    }

    @NonNull
    protected abstract OverviewFragment.OverviewCallback createOverviewCallback();

    @NonNull
    protected abstract DetailFragment.DetailCallback createDetailCallback();

    protected abstract String getTitle(int position);

    protected abstract Screen getOverviewScreen();

    protected abstract Screen getDetailScreen();


    /**
     * Any position other than 0 is logged as the detail screen; the title comes from getTitle with
     * the same position.
     */
    protected void selectPage(int position) {
        viewPager.setCurrentItem(position);
        titleView.setText(getTitle(position));
        if (position == 0) {
            AnalyticsLogger.logScreen(getOverviewScreen());
        } else {
            AnalyticsLogger.logScreen(getDetailScreen());
        }
    }

    public void showDetail(ArrayList<Object> items){
        // The page is switched and scrolled to the top before the new items are set; setItems does
        // nothing if the detail fragment's view is not yet created.
        selectPage(1);
        detailFragment.scrollToTop();
        detailFragment.setItems(items);
    }
}
