/*
 * Extends ScrollView without adding behaviour; the context-only constructor serves code and the
 * attribute constructor serves layout inflation.
 */
package com.valteno.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The app's scroll view.
 */
public class ZScrollView extends ScrollView {

    public ZScrollView(Context context) {
        super(context);
    }

    public ZScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
