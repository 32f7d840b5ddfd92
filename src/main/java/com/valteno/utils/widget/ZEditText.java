/*
 * Extends AppCompatEditText without adding behaviour; the context-only constructor serves code and
 * the attribute constructor serves layout inflation.
 */
package com.valteno.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field.
 */
public class ZEditText extends AppCompatEditText {

    public ZEditText(Context context) {
        super(context);
    }

    public ZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
