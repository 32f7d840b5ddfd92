/*
 * Loads and displays one native ad, trying AdMob or Facebook in the priority order handed to
 * BaseAdLoader. loadPartner starts a load for one partner and records it as pendingPartner. On
 * success, the AdMob lambda or FacebookNativeAdListener calls markLoaded, draws the ad into the
 * weakly held container through showIn and notifies listener. On failure it calls
 * retryWithNextPartner with that partner's name. Clicks go to partnerListener, a load counts for
 * 3,300,000 ms (55 minutes) after lastLoadTime, and onStop destroys both ad objects.
 */
package com.valteno.utils.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.util.DebugLog;
import app.util.StringUtils;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valteno.utils.ads.view.AdmobNativeAdBinder;
import com.valteno.utils.ads.view.NativeAdViewLayout;

import java.lang.ref.WeakReference;

public final class NativeAdController extends BaseAdLoader {
    private AdLoader adLoader = null;
    private NativeAd admobNativeAd = null;
    private com.facebook.ads.NativeAd facebookNativeAd = null;

    private String admobUnitId;
    private String facebookPlacement;

    /**
     * Held weakly so the controller does not keep the layout alive; once get() returns null,
     * loaded ads are no longer drawn automatically.
     */
    WeakReference<FrameLayout> container;
    /**
     * Receives clicks only; load results go to listener.
     */
    PartnerListener partnerListener;

    @Override
    public void onStop() {
        // Both ads are destroyed and nulled, so the getters return null and hasLoadedAd() is false
        // until a new load.
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
            facebookNativeAd = null;
        }
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
            admobNativeAd = null;
        }
    }

    public NativeAd getAdMobNativeAd() {
        return admobNativeAd;
    }

    public com.facebook.ads.NativeAd getFacebookNativeAd() {
        return facebookNativeAd;
    }

    public boolean hasLoadedAd() {
        long currentTime = System.currentTimeMillis();
        // Expiry example: an ad loaded at 1,000 ms expires at 3,301,000. At 3,301,000 it still
        // counts, and one millisecond later it does not.
        long actualExpiryTime = this.lastLoadTime + 3300000L;
        if (actualExpiryTime < currentTime) {
            return false;
        }

        // The partner recorded at load decides which object is checked, and a Facebook ad must
        // also report isAdLoaded().
        if ("admob".equals(this.loadedPartner)) {
            return this.admobNativeAd != null;
        } else if ("facebook".equals(this.loadedPartner)) {
            return this.facebookNativeAd != null && this.facebookNativeAd.isAdLoaded();
        }
        return false;
    }

    public boolean hasValidAd() {
        if (hasLoadedAd()) {
            // A loaded Facebook object is checked first, whatever loadedPartner says, and counts
            // only while not invalidated; otherwise any AdMob ad counts.
            if (facebookNativeAd != null && facebookNativeAd.isAdLoaded()) {
                return !facebookNativeAd.isAdInvalidated();
            }

            if (admobNativeAd != null) {
                return true;
            }
        }

        return false;
    }

    public void setPartnerListener(PartnerListener callback) {
        this.partnerListener = callback;
    }

    NativeAdController(@NonNull Context context,
                       @NonNull FrameLayout container,
                       String fbPlacementId,
                       String admobUnitId,
                       String[] priority, boolean debug) {
        super(context, priority, debug);

        this.facebookPlacement = fbPlacementId;
        this.admobUnitId = admobUnitId;
        this.container = new WeakReference<>(container);
    }

    @Override
    protected void loadPartner(String partner) {
        // Skips the call while hasPendingPartner() reports true or hasLoadedAd() holds, so
        // repeated calls neither start parallel loads nor replace a fresh ad.
        if (hasPendingPartner() || hasLoadedAd()) {
            return;
        }

        if ("admob".equals(partner)) {
            String adId = this.admobUnitId;
            if (StringUtils.isEmpty(adId)) {
                // An empty unit id skips AdMob at once and moves to the next partner.
                retryWithNextPartner("admob");
                return;
            }

            this.pendingPartner = "admob";

            this.adLoader = createAdLoader(context, adId, nativeAd -> {
                try {
                    markLoaded();

                    // The previous AdMob ad is destroyed before the new one replaces it.
                    if (admobNativeAd != null) {
                        admobNativeAd.destroy();
                    }
                    admobNativeAd = nativeAd;

                    if (container != null && container.get() != null) {
                        showIn(container.get());
                    }

                    if (listener != null) {
                        listener.onLoaded("admob");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }, () -> {
                // Runs from RunnableAdListener2.onAdFailedToLoad.
                retryWithNextPartner("admob");
            }, () -> {
                if (partnerListener != null) {
                    partnerListener.onAdClicked("admob");
                }
            });
        } else if ("facebook".equals(partner)) {
            String placementId = this.facebookPlacement;
            if (StringUtils.isEmpty(placementId)) {
                retryWithNextPartner("facebook");
                return;
            }

            this.pendingPartner = "facebook";

            // AdManager may return null here; that case is logged and moves on to the next
            // partner.
            this.facebookNativeAd = AdManager.getInstance().buildNativeAd(placementId);
            if (this.facebookNativeAd != null) {
                this.facebookNativeAd.loadAd(
                        this.facebookNativeAd.buildLoadAdConfig()
                                .withAdListener(new FacebookNativeAdListener(this))
                                .build()
                );
            } else {
                DebugLog.logError("loadNativeAd error FBAd can not create");
                retryWithNextPartner("facebook");
            }
        } else {
            retryWithNextPartner(partner);
        }
    }

    private static AdLoader createAdLoader(Context context, String adId, NativeAd.OnNativeAdLoadedListener listener, Runnable onFailed, Runnable onClicked) {
        // Returns null without loading when no ad listener is given; loadPartner always passes
        // one.
        if (listener == null) {
            return null;
        }

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adId);
        adLoaderBuilder.forNativeAd(listener);

        final VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoaderBuilder.withNativeAdOptions(adOptions);
        // RunnableAdListener2 takes onClicked first and onFailed second, the reverse of this
        // method's parameters.
        AdLoader adLoader = adLoaderBuilder.withAdListener(new RunnableAdListener2(onClicked, onFailed)).build();

        // Extras for the Facebook mediation adapter ask for a full native ad rather than a native
        // banner.
        Bundle extrasFB = new FacebookExtras().setNativeBanner(false).build();
        // Loading starts here, so the caller receives a loader that is already running.
        adLoader.loadAd(newRequestBuilder().addNetworkExtrasBundle(FacebookAdapter.class, extrasFB).build());

        return adLoader;
    }

    public void showIn(FrameLayout contentAdContainer) {
        if (contentAdContainer != null && hasLoadedAd()) {
            // A Facebook object kept from a failed load is not shown in place of a loaded AdMob ad.
            if ("facebook".equals(loadedPartner) && facebookNativeAd != null) {
                NativeAdViewLayout adView = new NativeAdViewLayout(context);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                contentAdContainer.setVisibility(View.VISIBLE);
                // Earlier views are removed so only this ad sits in the container.
                contentAdContainer.removeAllViews();
                contentAdContainer.addView(adView, layoutParams);

                adView.showAd(facebookNativeAd, 0);
            } else if (admobNativeAd != null) {
                AdmobNativeAdBinder.bindAdmobAd(context, this.admobNativeAd, contentAdContainer);
            }
        }
    }
}
