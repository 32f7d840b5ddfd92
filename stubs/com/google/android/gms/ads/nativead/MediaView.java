// Stand-in for Google Mobile Ads' native MediaView, written from this app's calls: it shows a plain
// grey placeholder for the media it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        if (mediaContent == null) {
            setBackground(null);
            setMinimumHeight(0);
        } else {
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
        }
    }
}
