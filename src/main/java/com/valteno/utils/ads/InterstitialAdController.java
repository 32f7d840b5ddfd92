package com.valteno.utils.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.facebook.ads.InterstitialAd;

/**
 * Loads interstitials from the configured partners and shows each loaded object at most once.
 */
public class InterstitialAdController extends BaseAdLoader {

    static final String TAG = "v";

    com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    private InterstitialAd facebookInterstitial;

    @Override
    public void onStop() {
        // With loadedPartner empty, isReady returns false until a new load is marked.
        this.loadedPartner = "";

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
    }

    @Override
    public boolean hasPendingPartner() {
        // True while a partner name is recorded as loading. An empty name counts as none.
        return !StringUtils.isEmpty(pendingPartner);
    }

    /**
     * Ready only within 3,300,000 ms (55 minutes) of lastLoadTime, and only if the partner named
     * in loadedPartner still holds a loaded object.
     */
    public boolean isReady() {
        long currentTime = System.currentTimeMillis();
        long actualExpiryTime = lastLoadTime + 3300000L;

        if ("admob".equals(loadedPartner)) {
            return adMobInterstitial != null && actualExpiryTime > currentTime;
        } else if ("facebook".equals(loadedPartner)) {
            return facebookInterstitial != null
                    && facebookInterstitial.isAdLoaded()
                    && actualExpiryTime > currentTime;
        }

        return false;
    }

    public void show(Activity activity, BaseAdLoader.AdCallback callback) {
        // The callback is stored first so that every path reports through it. Both the not-ready
        // path and the unknown-partner path get onAdClosed(false).
        this.setCallback(callback);

        if (isReady()) {
            if ("admob".equals(loadedPartner)) {
                // The full-screen callback must be set before show so that dismissal reaches
                // onStop and the caller.
                this.adMobInterstitial.setFullScreenContentCallback(new AdMobFullScreenCallback(this));
                this.adMobInterstitial.show(activity);

                // Always Renew Object to prevent multiple time shown
                this.adMobInterstitial = null;
            } else if ("facebook".equals(loadedPartner)) {
                if (this.callback != null) {
                    this.callback.onAdOpening();
                }

                this.facebookInterstitial.show();

                // Always Renew Object to prevent multiple time shown
                this.facebookInterstitial = null;
            } else {
                if (this.callback != null) {
                    this.callback.onAdClosed(false);
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onAdClosed(false);
            }
        }
    }

    /**
     * Creates the controller.
     *
     * @param context        The context used to load ads.
     * @param formatPriority The order in which ad partners are tried.
     * @param debug          The flag passed to the base loader.
     */
    private InterstitialAdController(
            @NonNull Context context,
            @NonNull String[] formatPriority,
            boolean debug) {
        super(context, formatPriority, debug);
    }

    @Override
    protected void loadPartner(String partner) {
        // Cleared before loading so isReady stays false until the new load succeeds.
        // pendingPartner records the partner that is in flight.
        this.loadedPartner = "";
        this.pendingPartner = partner;

        if ("admob".equals(partner)) {
            String adId = AdManager.getInstance().getAdmobInterstitialId();
            if (StringUtils.isEmpty(adId)) {
                retryWithNextPartner(partner);
                return;
            }

            // The loaded ad arrives in the callback, which stores it in adMobInterstitial. Nothing
            // is kept here.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adId, buildRequest(),
                    new AdMobInterstitialLoadCallback(this, partner)
            );
        } else if ("facebook".equals(partner)) {
            String adId = AdManager.getInstance().getFacebookInterstitialId();
            if (StringUtils.isEmpty(adId)) {
                retryWithNextPartner(partner);
                return;
            }

            // Kept in the field so that isReady can check isAdLoaded on it later.
            this.facebookInterstitial = new InterstitialAd(context, adId);
            this.facebookInterstitial.loadAd(
                    this.facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(new FacebookInterstitialListener(this, partner))
                            .build()
            );
        } else {
            retryWithNextPartner(partner);
        }
    }

    /**
     * Builder class for aggregating configuration parameters and creating an interstitial ad controller.
     */
    static class InterstitialAdBuilder {
        private Context context;
        private String[] networks;
        /**
         * Forwarded to the controller as its debug argument.
         */
        private boolean debug;

        /**
         * Sets the list of ad networks to be used.
         *
         * @param networks An array of network identifiers, for example: new String[]{"admob", "facebook"}
         * @return The current builder instance for method chaining.
         */
        public InterstitialAdBuilder setNetworks(String[] networks) {
            this.networks = networks;
            return this;
        }

        /**
         * Sets the flag passed to the controller.
         *
         * @param debug The flag value.
         * @return The current builder instance for method chaining.
         */
        public InterstitialAdBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Sets the context for the ad building process.
         *
         * @param context The context in which the ad will be used.
         * @return The current builder instance for method chaining.
         */
        public InterstitialAdBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Constructs and returns an InterstitialAdController instance based on the configured properties.
         *
         * @return A new InterstitialAdController instance.
         */
        InterstitialAdController build() {
            return new InterstitialAdController(context, networks, debug);
        }
    }
}
