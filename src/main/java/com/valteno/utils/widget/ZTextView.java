/*
 * Extends AppCompatTextView without adding behaviour; the context-only constructor serves code and
 * the attribute constructor serves layout inflation.
 */
package com.valteno.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class ZTextView extends AppCompatTextView {

    public ZTextView(Context context) {
        super(context);
    }

    public ZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
