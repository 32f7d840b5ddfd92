/*
 * Loads one native ad for a layout, trying partners in order: "admob" through an AdLoader and
 * "facebook" through a NativeBannerAd. When an id is missing, creation fails or the load fails,
 * retryWithNextPartner moves on to the next partner. An admob success replaces and destroys the
 * earlier ad, draws the new one into the layout if it still exists, and notifies the listener. A
 * loaded ad counts as usable for 55 minutes after lastLoadTime. showWithStyle chooses the Facebook
 * view or the AdMob binder by partner and style.
 */
package com.valteno.utils.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.util.DebugLog;
import app.util.StringUtils;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valteno.utils.ads.view.AdmobNativeAdBinder;
import com.valteno.utils.ads.view.NativeBannerAdViewLayout;

import java.lang.ref.WeakReference;

public final class NativeAdLoader extends BaseAdLoader {
    private NativeAd nativeAd = null;
    private NativeBannerAd nativeBannerAd = null;

    private String facebookPlacementId;
    private String admobUnitId;
    PartnerListener partnerListener;

    @NativeAdOptions.AdChoicesPlacement
    private int adChoicesPlacement;

    /**
     * A weak reference, so the loader does not keep the layout alive. Once it is cleared, a loaded
     * ad is no longer drawn automatically.
     */
    WeakReference<FrameLayout> layoutRef;
    private AdLoader adLoader = null;

    NativeAdLoader(@NonNull Context context,
                   @NonNull FrameLayout layout,
                   String facebookPlacementId,
                   String admobUnitId,
                   @NativeAdOptions.AdChoicesPlacement
                   int adChoicesPlacement,
                   String[] partners, boolean debug) {
        super(context, partners, debug);
        this.facebookPlacementId = facebookPlacementId;
        this.admobUnitId = admobUnitId;
        this.layoutRef = new WeakReference<>(layout);
        this.adChoicesPlacement = adChoicesPlacement;
    }

    @Override
    public void onStop() {
        // Destroying and nulling both ads makes hasLoadedAd and canShow return false until a new
        // load succeeds.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeBannerAd getNativeBannerAd() {
        return nativeBannerAd;
    }

    public boolean hasLoadedAd() {
        // Example: with lastLoadTime at t, this expires at t + 55 min. Checked at t + 56 min, it
        // returns false whatever the partner is.
        long expires = lastLoadTime + 55 * DateUtils.MINUTE_IN_MILLIS;
        if (expires < System.currentTimeMillis()) {
            // Timeout, can expire soon
            return false;
        }

        // loadedPartner decides which ad object is checked. An empty or unknown partner gives
        // false.
        if ("admob".equals(loadedPartner)) {
            return nativeAd != null;
        } else if ("facebook".equals(loadedPartner)) {
            return nativeBannerAd != null && nativeBannerAd.isAdLoaded();
        }

        return false;
    }

    public boolean canShow() {
        if (!hasLoadedAd()) {
            return false;
        }

        // A loaded Facebook ad takes precedence, and it must not be invalidated. Otherwise an
        // admob ad counts if one is held.
        if (nativeBannerAd != null && nativeBannerAd.isAdLoaded()) {
            return !nativeBannerAd.isAdInvalidated();
        } else return nativeAd != null;
    }

    public void setPartnerListener(PartnerListener partnerListener) {
        this.partnerListener = partnerListener;
    }

    @Override
    protected void loadPartner(String partnerName) {
        // Only one load runs at a time, and a new load starts only after the held ad has expired
        // or been destroyed.
        if (hasPendingPartner() || hasLoadedAd()) {
            return;
        }

        if ("admob".equals(partnerName)) {
            String id = this.admobUnitId;
            // An empty unit id skips admob at once and moves on to the next partner.
            if (StringUtils.isEmpty(id)) {
                retryWithNextPartner("admob");
                return;
            }

            // pendingPartner is set before the asynchronous load, so further loadPartner calls
            // return early until it resolves.
            pendingPartner = "admob";
            // The lambda parameter nativeAd shadows the field; this.nativeAd refers to the field.
            adLoader = createAdLoader(context, id, adChoicesPlacement, (nativeAd) -> {
                try {
                    markLoaded();
                    // The earlier ad is destroyed before the field is overwritten, since nothing
                    // else would release it.
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }
                    this.nativeAd = nativeAd;
                    if (layoutRef != null && layoutRef.get() != null) {
                        show(layoutRef.get());
                    }

                    if (listener != null) {
                        listener.onLoaded("admob");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }, () -> {
                // A failed admob load moves on to the next partner. The third runnable forwards
                // clicks to partnerListener.
                retryWithNextPartner("admob");
            }, () -> {
                if (partnerListener != null) {
                    partnerListener.onAdClicked("admob");
                }
            });

        } else if ("facebook".equals(partnerName)) {
            String placementId = this.facebookPlacementId;
            if (StringUtils.isEmpty(placementId)) {
                retryWithNextPartner("facebook");
                return;
            }

            pendingPartner = "facebook";
            // AdManager may return null here; that case is logged and treated like a failed
            // partner.
            nativeBannerAd = AdManager.getInstance().createNativeBannerAd(placementId);
            if (nativeBannerAd != null) {
                nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(new FacebookNativeAdHandler(this))
                        .build());
            } else {
                DebugLog.logError("loadNativeAd error FBAd can not create");
                retryWithNextPartner("facebook");
            }
        } else {
            // Partner names other than "admob" and "facebook" are skipped.
            retryWithNextPartner(partnerName);
        }
    }

    private static AdLoader createAdLoader(Context context, String loadAdUnitId, @NativeAdOptions.AdChoicesPlacement
            int adChoicesPlacement, NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener, Runnable onFail, Runnable onClick) {
        // With no load listener, nothing is built or requested and null is returned.
        if (onNativeAdLoadedListener == null) {
            return null;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context,loadAdUnitId);
        builder.forNativeAd(onNativeAdLoadedListener);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        // Video ads start muted, and AdChoices are placed where the caller asked.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(adChoicesPlacement).build());
        AdLoader adLoader = builder.withAdListener(new RunnableAdListener(onClick, onFail)).build();
        // Extras for the mediated Facebook adapter ask for a regular native ad, not a native
        // banner.
        AdRequest request = newRequestBuilder().addNetworkExtrasBundle(FacebookAdapter.class,
                new FacebookExtras().setNativeBanner(false).build()).build();
        adLoader.loadAd(request);
        return adLoader;
    }

    public void show(FrameLayout layout) {
        // Style 1 is the default layout style.
        showWithStyle(layout, 1);
    }

    public void showWithStyle(FrameLayout layout, int style) {
        if (layout == null) {
            return;
        }

        // Does nothing when the ad has expired or none is loaded, so the layout keeps its current
        // content.
        if (!hasLoadedAd()) {
            return;
        }

        // For Facebook, the layout's children are replaced by a new NativeBannerAdViewLayout and
        // the layout is made visible. Style 4 uses the simple banner.
        if ("facebook".equals(loadedPartner) && nativeBannerAd != null) {
            NativeBannerAdViewLayout adViewLayout =
                    new NativeBannerAdViewLayout(context);
            FrameLayout.LayoutParams  params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            layout.addView(adViewLayout, params);
            if (style != 4) {
                adViewLayout.showBannerAd(nativeBannerAd, style);
            } else {
                adViewLayout.showBannerAdSimple(nativeBannerAd);
            }
        } else if (nativeAd != null) {
            // For AdMob, style 4 goes to the second binder layout, and every other style is passed
            // through to bindAdmobBannerAd.
            if (style == 4) {
                AdmobNativeAdBinder.bindAdmobBannerSecondAd(context, this.nativeAd, layout);
            } else {
                AdmobNativeAdBinder.bindAdmobBannerAd(context, this.nativeAd, layout, style);
            }
        }
    }
}
