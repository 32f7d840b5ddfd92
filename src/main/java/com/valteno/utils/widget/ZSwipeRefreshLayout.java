/*
 * Extends SwipeRefreshLayout without adding behaviour or state of its own; the context-only
 * constructor serves code and the attribute constructor serves layout inflation.
 */
package com.valteno.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh layout.
 */
public class ZSwipeRefreshLayout extends SwipeRefreshLayout {

    public ZSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ZSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
