/*
 * Base for loaders that try a list of ad networks one at a time until one fills. load sets the
 * walk direction and start from rotationMode, nextPartner hands out names along that walk, and
 * loadWithPartner passes each to the subclass's loadPartner, moving on when a name is empty or
 * loadPartner throws. pendingPartner and loadedPartner track the partner in flight and the one
 * that filled; markLoaded moves one to the other, and retryWithNextPartner advances the walk. Once
 * the list runs out, the listener gets an error.
 */
package com.valteno.utils.ads;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import app.util.DebugLog;
import app.util.StringUtils;

import com.google.android.gms.ads.AdRequest;
import com.valteno.app.lichvannien.interactor.base.BaseInteractor;

public abstract class BaseAdLoader extends BaseInteractor {
    /**
     * Told when the user clicks an ad of the named partner.
     */
    public interface PartnerListener {
        void onAdClicked(String partner);
    }

    /**
     * onAdFailed: no ad could be shown; onAdOpening: a Facebook interstitial is about to show;
     * onAdShown: the partner's ad is on screen; onAdClosed: it was dismissed, true when it ran to
     * its end (for a rewarded ad, when the reward was earned).
     */
    public interface AdCallback extends PartnerListener {
        void onAdFailed();
        void onAdClosed(boolean completed);
        void onAdOpening();
        void onAdShown(String partner);
    }

    /**
     * Partner names in try order; load may replace the list with a non-empty new one.
     */
    protected String[] partners;
    protected String rotationMode = "";
    protected final Context context;
    protected String loadedPartner = "";
    /**
     * Non-empty while a partner's load is in flight; hasPendingPartner reads it and markLoaded
     * moves it to loadedPartner.
     */
    protected String pendingPartner = "";

    protected BaseAdLoader.LoadListener listener;
    protected BaseAdLoader.AdCallback callback;

    protected long lastLoadTime = 0;
    protected boolean isTest;

    BaseAdLoader(@NonNull final Context context, @NonNull final String[] partners, boolean isTest) {
        this.context = context;
        this.partners = partners;
        this.isTest = isTest;
    }

    private void loadWithPartner(final String partner) {
        // Both are cleared before every attempt, so a walk that runs out leaves nothing loaded or
        // pending.
        loadedPartner = pendingPartner = "";
        // A null name means nextPartner found no partner left or the list was empty, which ends
        // the load with an error.
        if (null == partner) {
            if (listener != null)
                listener.onError(new Exception("Partner is null"));
        } else if (StringUtils.isEmpty(partner)) {
            // Empty names are skipped.
            retryWithNextPartner(partner);
        } else {
            try {
                loadPartner(partner);
            } catch (Throwable e) {
                e.printStackTrace();
                retryWithNextPartner(partner);
            }
        }
    }

    protected void retryWithNextPartner(String partner) {
        // The failed name is not used; the walk continues from the current index.
        loadWithPartner(nextPartner());
    }

    protected abstract void loadPartner(String partner);

    private int partnerIndex = 0;
    private int partnerStep = 1;

    protected String nextPartner() {
        // Null once the index leaves the list in either direction, which stops forward and
        // backward walks alike.
        if (partners.length == 0
                || partnerIndex < 0
                || partnerIndex >= partners.length) {
            return null;
        }
        int index = partnerIndex % partners.length;
        this.partnerIndex += partnerStep;
        return partners[index];
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoaded(String partner);
        void onError(Throwable error);
    }

    public String getLoadedPartner() {
        return loadedPartner;
    }

    public boolean hasPendingPartner() {
        return !StringUtils.isEmpty(pendingPartner);
    }

    public final void load() {
        load(null, null);
    }

    public final void load(LoadListener listener) {
        load(listener, null);
    }

    static AdRequest.Builder newRequestBuilder() {
        return new AdRequest.Builder();
    }

    // In "loop" mode each load walks the partners in the opposite direction of the previous one.
    public final void load(LoadListener listener, String[] newPartners) {
        DebugLog.logDebugError(("load " + getClass().getSimpleName()) + " at " + System.currentTimeMillis());
        // A null or empty list keeps the current partners.
        if (newPartners != null && newPartners.length > 0) {
            this.partners = newPartners;
        }
        setListener(listener);
        // With two partners, the first load starts at index 0 going forward; the next finds the
        // index moved, flips to step −1 and starts at the last partner; the one after flips back
        // to forward from index 0.
        if ("loop".equals(rotationMode)) {
            if (partnerIndex == 0) {
                partnerStep = 1;
            } else {
                partnerStep *= -1;
            }
            if (partnerStep == 1) {
                partnerIndex = 0;
            } else {
                partnerIndex = partners.length - 1;
            }
        } else {
            // Other modes always walk forward from the first partner.
            partnerStep = 1;
            partnerIndex = 0;
        }
        loadWithPartner(nextPartner());
    }

    protected void markLoaded() {
        loadedPartner = pendingPartner;
        pendingPartner = "";
        // lastLoadTime records when the ad filled.
        lastLoadTime = System.currentTimeMillis();
    }

    AdRequest buildRequest() {
        return newRequestBuilder().build();
    }

    /**
     * Passing audible as true unmutes the music stream and false mutes it. Errors are only
     * printed.
     */
    public static void setMusicAudible(Context context, boolean audible) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !audible);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
