// Stand-in for Facebook Audience Network's MediaView, written from this app's calls: once its ad is
// registered it shows a plain grey placeholder for the ad's media or icon.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showPlaceholder() {
        setBackgroundColor(Color.LTGRAY);
    }
}
