/*
 * A floating ad widget: a FrameLayout holding a vertical container with a close button above an ad
 * image, hidden until the image loads. create builds the view, attaches the listener and starts a
 * Glide load. ImageLoadListener then resizes and positions the container and shows it. The
 * listener receives load, failure, image-click and close events.
 */
package com.valteno.app.lichvannien.affiliate.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.R;

public class InteractiveView extends FrameLayout {
    /**
     * The vertical layout holding both children; ImageLoadListener replaces its layout params and
     * toggles its visibility.
     */
    View container;
    ImageView adImage;

    public interface InteractiveViewListener {
        void onLoaded();
        void onLoadFailed();
        void onAdClicked();

        void onClose();
    }

    /**
     * Package-visible so ImageLoadListener can report to it; may be null, and each call site
     * checks.
     */
    InteractiveViewListener listener;

    public void setListener(InteractiveViewListener listener) {
        this.listener = listener;
    }

    public InteractiveView(@NonNull Context context) {
        this(context, null);
    }

    public InteractiveView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(@NonNull Context context) {
        LinearLayout container = new LinearLayout(context);
        LayoutParams fparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // END gravity applies only until ImageLoadListener swaps these params for margin-based
        // ones.
        fparams.gravity = Gravity.END;
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, fparams);
        this.container = container;

        createViews(context, container);
        this.container.setVisibility(View.GONE);
    }

    private void createViews(Context context, LinearLayout verticalLayout) {
        final ImageView closeButton = new ImageView(context);
        int imageSize = DisplayUtils.dpToPx(context, 30);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(imageSize, imageSize);
        // The close button is a 30dp square with 3dp padding and a 10dp left margin, aligned right
        // above the image.
        closeLp.setMargins(DisplayUtils.dpToPx(context, 10), 0, 0, 0);
        closeLp.gravity = Gravity.END;
        int padding = DisplayUtils.dpToPx(context, 3);
        closeButton.setPadding(padding, padding, padding, padding);
        verticalLayout.addView(closeButton, closeLp);

        closeButton.setImageResource(R.drawable.ic_close);
        closeButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
        });

        adImage = new ImageView(context);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 64dp square is only the pre-load size; ImageLoadListener sets the real width and
        // height.
        int defaultSize = DisplayUtils.dpToPx(context, 64);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(defaultSize, defaultSize);
        iconLp.setMargins(0, DisplayUtils.dpToPx(context, 5), 0, 0);
        verticalLayout.addView(adImage, iconLp);
    }

    /**
     * Returns null for a null activity or an empty URL; the listener is set before loadImage so
     * the Glide callbacks can reach it.
     */
    public static InteractiveView create(BaseActivity context, float parentWidth, float dp, String iconUrl, InteractiveViewListener listener) {
        if (context == null || StringUtils.isEmpty(iconUrl)) {
            return null;
        }

        InteractiveView interactiveView = new InteractiveView(context);
        interactiveView.listener = listener;
        interactiveView.loadImage(iconUrl, parentWidth, dp);
        return interactiveView;
    }

    public void loadImage(String iconUrl, float parentWidth, float dp) {
        // No disk caching, but the memory cache stays in use; parentWidth becomes the image width
        // in dp and dp the bottom margin in dp.
        GlideHelper.getRequests(this)
                .load(iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .listener(new ImageLoadListener(this, parentWidth, dp))
                .into(adImage);
    }
}
