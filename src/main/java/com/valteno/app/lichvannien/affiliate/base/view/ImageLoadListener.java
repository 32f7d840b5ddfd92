/*
 * Sizes and places an InteractiveView once Glide has its image. The image keeps its aspect ratio
 * at a set width, and the container with the close button above it is pinned to the screen's right
 * edge, a set distance above the bottom. The view's listener is told of load, failure and image
 * clicks.
 */
package com.valteno.app.lichvannien.affiliate.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {
    final float widthDp;
    final float bottomMarginDp;
    final InteractiveView view;

    ImageLoadListener(InteractiveView view, float widthDp, float bottomMarginDp) {
        this.view = view;
        this.widthDp = widthDp;
        this.bottomMarginDp = bottomMarginDp;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = DisplayUtils.drawableToBitmap(resource);
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        float mainWidth = DisplayUtils.dpToPx(view.getContext(), widthDp);

        ViewGroup.LayoutParams lp = view.adImage.getLayoutParams();
        lp.width = (int) mainWidth;
        // Height keeps the image's aspect ratio: with mainWidth 200px and a 300x150 image, height
        // is 200 * 150 / 300 = 100px.
        lp.height = (int) (mainWidth * imageHeight / imageWidth);

        view.adImage.setLayoutParams(lp);

        // Listener for images
        view.adImage.setOnClickListener(v -> {
            if (view.listener != null) {
                view.listener.onAdClicked();
            }
        });

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Close button 30dp + image top margin 5dp
        float mainHeight = (mainWidth / imageWidth) * imageHeight + DisplayUtils.dpToPx(view.getContext(), 35);

        // Container size is the scaled image plus 35dp; new FrameLayout params carry no gravity,
        // so the margins alone set its place.
        FrameLayout.LayoutParams flps = new FrameLayout.LayoutParams((int) mainWidth, (int) mainHeight);
        flps.leftMargin = displayMetrics.widthPixels - (int) mainWidth;
        // Example: a 1080x1920 screen, a 200x170 container and a 100px bottom margin give
        // leftMargin 880 and topMargin 1920 - 170 - 100 = 1650.
        flps.topMargin = displayMetrics.heightPixels - (int) mainHeight - DisplayUtils.dpToPx(view.getContext(), bottomMarginDp);
        view.container.setLayoutParams(flps);

        if (view.listener != null) {
            view.listener.onLoaded();
        }
        // Shown only now; the container stays GONE from construction until the image loads.
        view.container.setVisibility(View.VISIBLE);

        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (view.listener != null) {
            view.listener.onLoadFailed();
        }
        view.container.setVisibility(View.GONE);

        return false;
    }
}
