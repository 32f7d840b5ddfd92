package com.valteno.utils.widget.pagers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container a pager page may be wrapped in; the page itself is its first child.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
