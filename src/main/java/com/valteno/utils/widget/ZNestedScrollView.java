/*
 * Extends NestedScrollView without adding behaviour or state; the context-only constructor serves
 * code and the attribute constructor serves layout inflation.
 */
package com.valteno.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The app's nested scroll view.
 */
public class ZNestedScrollView extends NestedScrollView {

    public ZNestedScrollView(Context context) {
        super(context);
    }

    public ZNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
