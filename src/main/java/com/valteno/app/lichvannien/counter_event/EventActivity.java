package com.valteno.app.lichvannien.counter_event;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The "Đếm Xuôi Ngược" route: the counter screen opened on its day-counter tab.
 */
public class EventActivity extends CounterEventActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager.setCurrentItem(1, false);
    }
}
