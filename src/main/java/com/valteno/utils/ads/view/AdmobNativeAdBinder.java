/*
 * Fills AdMob NativeAd objects into inflated NativeAdView layouts and places them in a
 * caller-supplied FrameLayout. Each entry point inflates one of three layouts, clears the target,
 * adds the ad view at full width and wrapped height, registers the asset views, copies the ad's
 * text and images into them, and styles the call-to-action with two shades of the saved theme
 * color. The generic chain runs bindAdmobAd, bindAdmobAdWithStyle, inflateAndBindAd,
 * inflateAndBindAdStyled, attachAndBindAdView and then populateAdViewContent. The two banner
 * methods repeat these steps inline. setNativeAd is always the last step.
 */
package com.valteno.utils.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

public final class AdmobNativeAdBinder {

    /**
     * Style 0 keeps the default background and leaves the layout's own text colors untouched.
     */
    public static void bindAdmobAd(Context context, NativeAd nativeAd, FrameLayout targetLayout) {
        bindAdmobAdWithStyle(context, nativeAd, targetLayout, 0);
    }

    public static void bindAdmobAdWithStyle(Context context, NativeAd nativeAd, FrameLayout targetLayout, int style) {
        inflateAndBindAd(context, R.layout.layout_native_ad_admob, nativeAd, targetLayout, style);
    }

    /**
     * Binds into the banner layout. Style 1 or 2 picks its own background with an opaque white
     * root. Any other value uses the default background with a translucent root. Any nonzero value
     * also recolors the headline, advertiser and body. If targetLayout or nativeAd is null, the
     * view is inflated but nothing else happens.
     */
    public static void bindAdmobBannerAd(Context context, NativeAd nativeAd, FrameLayout targetLayout, int style) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_native_ad_admob_banner, null);

        if(targetLayout!=null && adView != null && nativeAd != null) {
            // Wrap the NativeAdView in the FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Clearing first means a repeat call replaces the previous ad instead of stacking a
            // second ad view in the same container.
            targetLayout.removeAllViews();
            targetLayout.addView(adView, layoutParams);
            targetLayout.setVisibility(View.VISIBLE);

            MediaView mediaView = adView.findViewById(R.id.admob_native_ad_media);
            // The media view is optional in this layout; without it no media content is attached.
            if(mediaView != null) {
                adView.setMediaView(mediaView);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }

            TextView headline = adView.findViewById(R.id.admob_native_ad_headline);
            TextView body = adView.findViewById(R.id.admob_native_ad_body);
            TextView advertiser = adView.findViewById(R.id.admob_native_ad_advertiser);
            Button ctaButton = adView.findViewById(R.id.admob_native_ad_call_to_action);

            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(ctaButton);
            adView.setIconView(adView.findViewById(R.id.admob_native_ad_app_icon));
            adView.setAdvertiserView(advertiser);

            // The cast expects the button's background to be a GradientDrawable. It gets shades 5
            // and 9 of the theme color and an 18 dp radius.
            GradientDrawable callToActionBtnBackground = (GradientDrawable) ctaButton.getBackground();
            if(callToActionBtnBackground != null) {
                MaterialColor themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
                MyApplication.applyGradientRadius(callToActionBtnBackground, themeColor.getColor(5), themeColor.getColor(9), MyApplication.dpToPx(18));
            }

            headline.setText(nativeAd.getHeadline());

            // The body is made visible even when the ad has no body text, unlike
            // populateAdViewContent, which hides it in that case.
            body.setVisibility(View.VISIBLE);
            body.setText(nativeAd.getBody());

            // GONE takes the button out of layout so its space is released.
            if (nativeAd.getCallToAction() == null) {
                ctaButton.setVisibility(View.GONE);
            } else {
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if(advertiser != null) {
                if (nativeAd.getAdvertiser() == null) {
                    // INVISIBLE rather than GONE keeps the advertiser's space, so neighbouring
                    // views do not shift.
                    advertiser.setVisibility(View.INVISIBLE);
                } else {
                    advertiser.setText(nativeAd.getAdvertiser());
                    advertiser.setVisibility(View.VISIBLE);
                }
            }

            if(style != 0) {
                int color1 = Color.parseColor("#FF000000");
                int color2 = Color.parseColor("#FFF4842D");

                headline.setTextColor(color2);
                if(advertiser != null) {
                    advertiser.setTextColor(color2);
                }
                body.setTextColor(color1);
            }

            // Example: style 1 gives native_ad_bg_2 and style 2 gives native_ad_bg_3, while style
            // 0 and style 5 both give native_ad_bg.
            int drawableResourceId = (style == 1 ? R.drawable.native_ad_bg_2 : (style == 2 ? R.drawable.native_ad_bg_3 :  R.drawable.native_ad_bg));
            adView.setBackgroundResource(drawableResourceId);

            // Only the two custom backgrounds get an opaque white root
            String adViewBackgroundColor = (style == 1 || style == 2) ? "#FFFFFFFF" : "#40FFFFFF";
            // This uses the banner-specific root id and is skipped when the layout lacks it; with
            // style 5 the root stays translucent even though the text colors above were changed.
            View adRootView = adView.findViewById(R.id.admob_native_banner_ad_root);
            if(adRootView != null) {
                adRootView.setBackgroundColor(Color.parseColor(adViewBackgroundColor));
            }

            // Called last so every asset view registered above is in place when the ad is bound to
            // the view.
            adView.setNativeAd(nativeAd);
        }
    }

    /**
     * Banner variant with no style parameter and no advertiser asset; the call-to-action gets a
     * newly built background instead of recoloring the layout's own.
     */
    public static void bindAdmobBannerSecondAd(Context context, NativeAd nativeAd, FrameLayout targetLayout) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_native_ad_admob_banner_2, null);

        if(targetLayout!=null && adView != null && nativeAd != null) {
            // Wrap the NativeAdView in the FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            targetLayout.removeAllViews();
            targetLayout.addView(adView, layoutParams);
            targetLayout.setVisibility(View.VISIBLE);

            MediaView mediaView = adView.findViewById(R.id.admob_native_ad_media);
            if(mediaView != null) {
                adView.setMediaView(mediaView);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }

            TextView headline = adView.findViewById(R.id.admob_native_ad_headline);
            TextView body = adView.findViewById(R.id.admob_native_ad_body);
            Button ctaButton = adView.findViewById(R.id.admob_native_ad_call_to_action);

            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(ctaButton);
            adView.setIconView(adView.findViewById(R.id.admob_native_ad_app_icon));
            // Passing null leaves no advertiser asset registered for this layout.
            adView.setAdvertiserView(null);

            // This replaces whatever background the layout gave the button with a 2 dp white
            // stroke, 16 dp corners and the same two theme shades used by the other methods.
            GradientDrawable drawable  = new GradientDrawable();
            MaterialColor themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            drawable.setStroke(MyApplication.dpToPx(2), Color.parseColor("#FFFFFF"));
            drawable.setCornerRadius(MyApplication.dpToPx(16));
            drawable.setColors(new int[] {themeColor.getColor(5) , themeColor.getColor(9)});
            ctaButton.setBackground(drawable);

            headline.setText(nativeAd.getHeadline());

            body.setVisibility(View.VISIBLE);
            body.setText(nativeAd.getBody());

            if (nativeAd.getCallToAction() == null) {
                ctaButton.setVisibility(View.GONE);
            } else {
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText(nativeAd.getCallToAction());
            }

            // A missing icon hides the icon view with GONE; otherwise the icon drawable is shown
            // in the registered ImageView.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // As in the other binders, setNativeAd follows all asset registration.
            adView.setNativeAd(nativeAd);
        }
    }

    /**
     * Passes conversionPopup as false, so nonzero styles get the fixed text colors and a 12.5 dp
     * button radius.
     */
    public static void inflateAndBindAd(Context context, int layoutResource, NativeAd nativeAd, FrameLayout targetLayout, int style) {
        inflateAndBindAdStyled(context, layoutResource, nativeAd, targetLayout, style, false);
    }

    public static void inflateAndBindAdStyled(
            Context context, int layoutResource, NativeAd nativeAd, FrameLayout targetLayout, int style,
            boolean conversionPopup)
    {
        // Inflated without a parent, so attachAndBindAdView supplies the layout params when it
        // adds the view.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layoutResource, null);
        if(adView==null) return;
        attachAndBindAdView(nativeAd, adView, targetLayout, style, conversionPopup);
    }

    /**
     * Works with an already-inflated NativeAdView; if any argument is null, the target layout is
     * left as it was.
     */
    public static void attachAndBindAdView(NativeAd nativeAd, NativeAdView adView, FrameLayout targetLayout, int style, boolean conversionPopup) {
        if(targetLayout!=null && adView != null && nativeAd != null) {
            // Wrap the NativeAdView in the FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            targetLayout.removeAllViews();
            targetLayout.addView(adView, layoutParams);
            targetLayout.setVisibility(View.VISIBLE);

            populateAdViewContent(nativeAd, adView, style, conversionPopup);
        }
    }


    /**
     * For callers that place the view themselves; nothing is added to any container here.
     */
    public static void populateAdView( NativeAd ad, NativeAdView adView, int style) {
        populateAdViewContent(ad, adView, style, false);
    }

    /**
     * Expects headline, body, call-to-action and icon views under the AdMob ids. The media, star
     * rating and advertiser views are optional and are skipped when absent.
     */
    public static void populateAdViewContent( NativeAd ad, NativeAdView adView, int style, boolean conversionPopup) {
        MediaView mediaView = adView.findViewById(R.id.admob_native_ad_media);
        if(mediaView != null) {
            adView.setMediaView(mediaView);
            adView.getMediaView().setMediaContent(ad.getMediaContent());
        }

        adView.setHeadlineView(adView.findViewById(R.id.admob_native_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.admob_native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.admob_native_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.admob_native_ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.admob_native_ad_stars));
        // The advertiser view is not looked up by id; it is whatever view is already registered on
        // adView, and if none is, advertiser is null and the advertiser block below is skipped.
        TextView advertiser = (TextView) adView.getAdvertiserView();
        adView.setAdvertiserView(advertiser);

        View callToActionButton = adView.findViewById(R.id.admob_native_ad_call_to_action);
        GradientDrawable callToActionBtnBackground = (GradientDrawable) callToActionButton.getBackground();
        if (callToActionBtnBackground != null) {
            MaterialColor themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            // conversionPopup picks the button radius: 20 dp when true, 12.5 dp otherwise.
            MyApplication.applyGradientRadius(callToActionBtnBackground, themeColor.getColor(5), themeColor.getColor(9), MyApplication.dpToPx(conversionPopup ? 20 : 12.5f));
        }

        int drawableResourceId = (style == 1 ? R.drawable.native_ad_bg_2 : (style == 2 ? R.drawable.native_ad_bg_3 :  R.drawable.native_ad_bg));
        adView.setBackgroundResource(drawableResourceId);

        // Only the two custom backgrounds get an opaque white root
        String adViewBackgroundColor = (style == 1 || style == 2) ? "#FFFFFFFF" : "#40FFFFFF";
        // This root id differs from the banner one, so each layout family only finds its own root.
        View adRootView = adView.findViewById(R.id.admob_native_ad_root);
        if(adRootView != null) {
            adRootView.setBackgroundColor(Color.parseColor(adViewBackgroundColor));
        }

        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(ad.getHeadline());
        // Text colors change only for a nonzero style outside the conversion popup. For example,
        // style 1 with conversionPopup true keeps the layout's colors but still gets
        // native_ad_bg_2 and the white root.
        if (style != 0 && !conversionPopup) headlineView.setTextColor(Color.parseColor("#0000FF"));
        // Unlike the banner methods, a missing body hides the body view entirely.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            TextView bodyText = (TextView) adView.getBodyView();
            bodyText.setVisibility(View.VISIBLE);
            bodyText.setText(ad.getBody());
            if (style != 0 && !conversionPopup) {
                bodyText.setTextColor(Color.parseColor("#CC000000"));
            }
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Both branches tolerate a layout with no star rating view; a missing rating keeps the
        // bar's space with INVISIBLE.
        if (ad.getStarRating() == null) {
            View starRating = adView.getStarRatingView();
            if (starRating != null) {
                starRating.setVisibility(View.INVISIBLE);
            }
        } else if (adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (advertiser != null) {
            if (ad.getAdvertiser() == null) {
                advertiser.setVisibility(View.INVISIBLE);
            } else {
                advertiser.setText(ad.getAdvertiser());
                advertiser.setVisibility(View.VISIBLE);
                if (style != 0 && !conversionPopup) {
                    advertiser.setTextColor(Color.parseColor("#CC000000"));
                }
            }
        }
        // Binding the ad last ensures the media, headline, body, button, icon, rating and
        // advertiser views are all registered first.
        adView.setNativeAd(ad);
    }

}
