/*
 * Performs one polling step of the shake. If the animation is not on its last frame, it schedules
 * the next check through the adapter; otherwise it asks the adapter to draw the lot. The current
 * frame is compared by identity with the drawable at the last frame index.
 */
package com.valteno.app.lichvannien.extend.boique;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

class LotShakeRunnable implements Runnable {
    final LotPagerAdapter adapter;
    final AnimationDrawable drawable;

    LotShakeRunnable(LotPagerAdapter adapter, AnimationDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        Drawable current = drawable.getCurrent();
        if (current != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
            adapter.animateFrames(drawable);
            return;
        }
        adapter.drawLot();
    }
}
