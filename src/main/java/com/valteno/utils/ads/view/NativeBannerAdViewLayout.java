/*
 * Custom layout that shows a Facebook Audience Network NativeBannerAd in one of two banner
 * layouts. Each show method inflates its layout once into the adView field, unregisters the ad,
 * rebuilds the options container, and styles the call-to-action with two theme shades. It then
 * fills the advertiser name, social context and sponsored label and registers the layout with the
 * icon view. Only showBannerAd applies a style; showBannerAdSimple keeps the layout's own look.
 */
package com.valteno.utils.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

public class NativeBannerAdViewLayout extends NativeAdLayout {
    //
    // A layout for showing a facebook native ad
    //
    private View adView;

    public NativeBannerAdViewLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the first inflation takes effect, so showBannerAdSimple after showBannerAd keeps the
     * first banner layout.
     */
    public void inflateBannerLayout(Context context) {
        if(adView==null) {
            adView = FrameLayout.inflate(context, R.layout.layout_native_ad_fb_banner, null);
            addView(adView);
        }
    }

    public void inflateBannerLayoutSecond(Context context) {
        if(adView==null) {
            adView = FrameLayout.inflate(context, R.layout.layout_native_ad_fb_banner_2, null);
            addView(adView);
        }
    }

    public NativeBannerAdViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeBannerAdViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * style picks the background: 1, 2 and 3 each have a drawable, and anything else uses the
     * default. Any nonzero value also makes the root white and sets fixed text colors, while 0
     * keeps the layout's own colors.
     */
    public void showBannerAd( final NativeBannerAd ad, int style ) {

        // Every later findViewById looks inside whichever banner layout was inflated first.
        inflateBannerLayout( getContext() );

        this.setVisibility(View.VISIBLE);
        // Unregistering first allows the same ad to be registered again with this layout.
        ad.unregisterView();

        RelativeLayout adChoicesContainer = this.findViewById(R.id.native_banner_ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), ad, this);
        // Clearing before adding keeps exactly one options view across repeated calls.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView titleView = this.findViewById(R.id.native_banner_ad_title);
        TextView socialContext = this.findViewById(R.id.native_banner_ad_social_context);
        TextView sponsoredLabel = this.findViewById(R.id.native_banner_ad_sponsored_label);
        MediaView iconView = this.findViewById(R.id.native_banner_icon_view);
        Button callToActionButton = this.findViewById(R.id.native_banner_ad_call_to_action);

        // The cast expects a GradientDrawable background, which gets theme shades 5 and 9 and an
        // 18 dp radius.
        GradientDrawable callToActionBtnBackground = (GradientDrawable) callToActionButton.getBackground();
        if(callToActionBtnBackground != null) {
            MaterialColor themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            MyApplication.applyGradientRadius(callToActionBtnBackground, themeColor.getColor(5), themeColor.getColor(9), MyApplication.dpToPx(18));
        }

        callToActionButton.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(ad.getAdvertiserName());
        socialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // For example, style 3 selects native_ad_bg_4, and style 4 falls back to native_ad_bg.
        int drawableResourceId = (style == 1 ? R.drawable.native_ad_bg_2 : (style == 2 ? R.drawable.native_ad_bg_3 :  (style == 3 ? R.drawable.native_ad_bg_4 : R.drawable.native_ad_bg)));
        adView.setBackgroundResource(drawableResourceId);

        if(style != 0) {
            // This lookup runs on the whole layout rather than on adView and is skipped when the
            // id is absent.
            View adRootView = findViewById(R.id.native_banner_ad_root);
            if(adRootView!=null) {
                adRootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }

            int color1 = Color.parseColor("#FF000000");
            int color2 = Color.parseColor("#FFF4842D");

            titleView.setTextColor(color2);
            // Here the social context takes the same color as the sponsored label; only the title
            // takes the second color.
            socialContext.setTextColor(color1);
            sponsoredLabel.setTextColor(color1);
        }

        // Only the icon view is passed, so no explicit list of clickable views is registered.
        ad.registerViewForInteraction(this, iconView);

        // Requests a new layout pass and a redraw so the new content is shown.
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Uses the second banner layout and never changes its background or text colors; the button
     * radius here is 15 dp.
     */
    public void showBannerAdSimple( final NativeBannerAd ad) {

        inflateBannerLayoutSecond( getContext() );

        this.setVisibility(View.VISIBLE);
        ad.unregisterView();

        RelativeLayout adChoicesContainer = this.findViewById(R.id.native_banner_ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), ad, this);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView titleView = this.findViewById(R.id.native_banner_ad_title);
        TextView socialContext = this.findViewById(R.id.native_banner_ad_social_context);
        TextView sponsoredLabel = this.findViewById(R.id.native_banner_ad_sponsored_label);
        MediaView iconView = this.findViewById(R.id.native_banner_icon_view);
        Button callToActionButton = this.findViewById(R.id.native_banner_ad_call_to_action);

        GradientDrawable callToActionBtnBackground = (GradientDrawable) callToActionButton.getBackground();
        if(callToActionBtnBackground != null) {
            MaterialColor themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            MyApplication.applyGradientRadius(callToActionBtnBackground, themeColor.getColor(5), themeColor.getColor(9), MyApplication.dpToPx(15));
        }

        callToActionButton.setText(ad.getAdCallToAction());
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(ad.getAdvertiserName());
        socialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // The icon view is the only view passed, as in showBannerAd.
        ad.registerViewForInteraction(this, iconView);

        this.requestLayout();
        this.invalidate();
    }
}
