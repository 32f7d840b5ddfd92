/*
 * Shows a scrolling list of palm-reading texts loaded from the shared CommonDatabase, with a
 * banner ad in the banner frame. onCreate loads the texts, fills the list and creates the banner.
 * onDestroy stops that banner, and the back key leaves through exitActivitySafely.
 */
package com.valteno.app.lichvannien.extend.hoatay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CommonDatabase;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;

/**
 * Palm lines (Xem hoa tay): lists what each number of whorls on the fingertips tells, one text per
 * row of the hoa_tay table.
 */
public class HoatayActivity extends BaseActivity {

    private BannerAdController adsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoatay);
        AnalyticsLogger.logScreen(Screen.Hoatay);

        String[] contents = CommonDatabase.getInstance().getHoaTayContents();
        ListView listView = findViewById(R.id.hoatay_listview);
        listView.setDivider(null);
        // Each string fills the item_hoatay_tv view of one row. A null result from the database
        // becomes an empty array, so the adapter never gets a null array and the screen just shows
        // no rows.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_hoatay, R.id.item_hoatay_tv,
                contents == null ? new String[0] : contents));

        adsBanner = AdManager.getInstance().createBanner(this, (RelativeLayout) findViewById(R.id.banner_ads_frame));
    }

    @Override
    protected void onDestroy() {
        // The null check covers a banner that was never created, since onCreate stores
        // createBanner's result without checking it.
        if (adsBanner != null) {
            adsBanner.onStop();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        exitActivitySafely();
        return false;
    }
}
