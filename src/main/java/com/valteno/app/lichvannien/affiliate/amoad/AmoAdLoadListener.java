/*
 * Relays the result of a Glide image load into an AmoAdView. A ready image reports onShown to the
 * view's show callback and makes the view visible, and a failed load reports onError and hides the
 * view.
 */
package com.valteno.app.lichvannien.affiliate.amoad;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DebugLog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AmoAdLoadListener implements RequestListener<Drawable> {
    final AmoAdView adView;

    AmoAdLoadListener(AmoAdView adView) {
        this.adView = adView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (adView.showCallback != null) {
            adView.showCallback.onShown();
        }

        DebugLog.logDebugErrorTagged(AmoAdView.TAG, "onAmoAdShowSuccess");

        adView.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on to put the drawable into its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (adView.showCallback != null) {
            adView.showCallback.onError(e);
        }

        DebugLog.logDebugErrorTagged(AmoAdView.TAG, "onAmoAdShowFailure: " + e);

        // GONE rather than INVISIBLE, so the failed ad takes no layout space; e may be null here.
        adView.setVisibility(View.GONE);
        return false;
    }
}
