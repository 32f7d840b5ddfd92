/*
 * Extends ToggleButton without adding behaviour; the context-only constructor serves code and the
 * attribute constructor serves layout inflation.
 */
package com.valteno.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The app's toggle button.
 */
public class ZToggleButton extends ToggleButton {

    public ZToggleButton(Context context) {
        super(context);
    }

    public ZToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
