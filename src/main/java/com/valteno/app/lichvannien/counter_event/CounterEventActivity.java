/*
 * Reads the deep-link extras and an optional display title from the launching intent, then fills a
 * tabbed pager from CounterPagerAdapter. Code holding this activity reads the stored host and path
 * through the getters, which return null until onCreate has run, and uses the three pass-through
 * methods for the progress indicator and interaction recording.
 */
package com.valteno.app.lichvannien.counter_event;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.counter_event.adapter.CounterPagerAdapter;
import com.valteno.app.lichvannien.scheme.FeatureHost;

/**
 * Two tabs: the event countdown (page 0) and the day counter (page 1). The "host" and "path"
 * extras put by DeepLinkRouter.launch let the countdown preselect the event whose slug is the
 * path.
 */
public class CounterEventActivity extends BaseActivity {

    /**
     * Set in onCreate, so a subclass may use it only after super.onCreate returns, as
     * EventActivity does to open page 1.
     */
    protected ViewPager pager;

    private String schemeHost;
    private String schemePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_event);

        schemeHost = getIntent().getStringExtra("host");
        schemePath = getIntent().getStringExtra("path");

        String title = getIntent().getStringExtra("displayTitle");
        TextView titleView = findViewById(R.id.counter_event_tv_title);
        // A missing or empty title falls back to the counter feature's own title.
        titleView.setText(StringUtils.isEmpty(title) ? FeatureHost.COUNTER_EVENT.getTitle() : title);

        pager = findViewById(R.id.counter_event_pager);
        pager.setAdapter(new CounterPagerAdapter(getSupportFragmentManager()));

        TabLayout tabs = findViewById(R.id.counter_event_tabs);
        // Tab labels come from the adapter's page titles, so the adapter must be set before this
        // call.
        tabs.setupWithViewPager(pager);
    }

    public String getSchemeHost() {
        return schemeHost;
    }

    public String getSchemePath() {
        return schemePath;
    }

    public void showLoading() {
        showProgressHud(true);
    }

    public void hideLoading() {
        dismissProgressHud();
    }

    public void onUserAction() {
        recordUserInteraction();
    }
}
