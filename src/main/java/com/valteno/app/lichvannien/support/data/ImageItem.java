package com.valteno.app.lichvannien.support.data;

import android.widget.ImageView;

/**
 * An image row: the source is a URL or a drawable name, the fallback a drawable name shown while
 * a remote image loads or when it fails.
 */
public final class ImageItem {
    private final String source;
    private final String fallbackName;
    private final ImageView.ScaleType scaleType;

    public ImageItem(String source, String fallbackName, ImageView.ScaleType scaleType) {
        this.source = source;
        this.fallbackName = fallbackName;
        this.scaleType = scaleType;
    }

    public String getSource() {
        return source;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
