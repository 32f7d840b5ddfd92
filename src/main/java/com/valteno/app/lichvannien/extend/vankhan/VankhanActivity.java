/*
 * Shows a divider-free list fed by VanKhanAdapter and logs the overview screen on opening; tapping
 * a row asks the adapter to open that row's detail and logs the detail screen.
 */
package com.valteno.app.lichvannien.extend.vankhan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;

public class VankhanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_vankhan);

        AnalyticsLogger.logScreen(Screen.VankhanOverView);

        ListView listview = (ListView) findViewById(R.id.listview_layout_listview);
        listview.setDivider(null);

        final VanKhanAdapter adapter = new VanKhanAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            // openDetail receives the clicked list position unchanged, and the detail screen is
            // logged after it returns.
            adapter.openDetail(position);
            AnalyticsLogger.logScreen(Screen.VankhanDetail);
        });
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        exitActivitySafely();
        return false;
    }

    @Override
    protected String getMissionKey() {
        // A fixed mission key, unlike TuViActivity, which derives its key from the type.
        return "com.valteno.app.lichvannien.mission.VanKhan";
    }
}
