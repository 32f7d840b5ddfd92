package com.valteno.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Controller that loads an AdMob or Facebook banner into a container.
 */
public final class BannerAdController extends BaseAdLoader {
    /**
     * The only parent this controller writes to. placeView does nothing while it is null.
     */
    private RelativeLayout container;
    AdView adMobView;
    com.facebook.ads.AdView facebookView;

    /**
     * Only the Facebook view is destroyed and cleared here. adMobView is left as it is.
     */
    @Override
    public void onStop() {
        if (facebookView != null) {
            facebookView.destroy();
            facebookView = null;
        }
    }

    private BannerAdController(
            @NonNull Context context,
            @NonNull RelativeLayout container,
            String[] formatPriority,
            boolean debug) {
        super(context, formatPriority, debug);
        this.container = container;
    }

    /**
     * Puts view into the container in place of any earlier banner. A null view or a null container
     * is ignored.
     */
    private void placeView(View view) {
        if (view != null && container != null) {
            // The view is already attached, so it only needs to be made visible again.
            if (view.getParent() == container) {
                container.setVisibility(View.VISIBLE);
                return;
            }

            // The container holds at most one banner, so the previous partner's view is removed
            // first.
            container.removeAllViews();

            // Full width, with the height taken from the banner itself.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, layoutParams);
            container.setVisibility(View.VISIBLE);
        }
    }

    void attachView(View view) {
        placeView(view);
    }

    /**
     * Starts a load for one partner name. An empty ad unit id or an unknown name goes straight to
     * retryWithNextPartner, and no view is created.
     */
    @Override
    protected void loadPartner(String partner) {
        if ("admob".equals(partner)) {
            String adId = AdManager.getInstance().getAdmobBannerId();
            if (StringUtils.isEmpty(adId)) {
                retryWithNextPartner(partner);
                return;
            }

            // Set before the load finishes so that click callbacks can report this partner.
            loadedPartner = partner;

            adMobView = new AdView(context);
            adMobView.setAdUnitId(adId);
            // The unit id and size are set before loadAd is called.
            adMobView.setAdSize(AdSize.BANNER);
            adMobView.setAdListener(new AdMobBannerListener(this, partner));

            adMobView.loadAd(buildRequest());

        } else if ("facebook".equals(partner)) {
            String adId = AdManager.getInstance().getFacebookBannerId();
            if (StringUtils.isEmpty(adId)) {
                retryWithNextPartner(partner);
                return;
            }

            loadedPartner = partner;

            // Fixed 50-high banner. The listener is attached through the load config, not set on
            // the view.
            facebookView = new com.facebook.ads.AdView(context, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookView.loadAd(
                    facebookView
                            .buildLoadAdConfig()
                            .withAdListener(new FacebookBannerListener(this, partner))
                            .build()
            );
        } else {
            retryWithNextPartner(partner);
        }
    }

    /**
     * Builder class for constructing BannerAdController instances.
     */
    static class BannerAdBuilder {
        private Activity activity;
        private RelativeLayout container;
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
        public BannerAdBuilder setNetworks(String[] networks) {
            this.networks = networks;
            return this;
        }

        /**
         * Sets the activity used as the context of the banner.
         *
         * @param activity The activity that hosts the banner.
         * @return The current builder instance for method chaining.
         */
        public BannerAdBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Sets the flag passed to the controller.
         *
         * @param debug The flag value.
         * @return The current builder instance for method chaining.
         */
        public BannerAdBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Sets the container parent to contain the banner view
         *
         * @param container A Relative layout
         * @return The current builder instance for method chaining.
         */
        public BannerAdBuilder setContainer(RelativeLayout container) {
            this.container = container;
            return this;
        }

        /**
         * Builds and returns a BannerAdController instance based on the configured parameters.
         *
         * @return A constructed BannerAdController instance.
         */
        BannerAdController build() {
            // The activity becomes the context. No field is checked here, and the constructor
            // expects a non-null activity and container.
            return new BannerAdController(activity, container, this.networks, this.debug);
        }
    }
}
