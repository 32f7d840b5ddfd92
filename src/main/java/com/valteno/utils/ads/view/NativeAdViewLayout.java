/*
 * Custom layout that inflates one of three layouts for a Facebook Audience Network NativeAd and
 * binds the ad's text, media, icon and options view into it. Each show method first inflates its
 * layout into the adView field and then calls bindAdViews. bindAdViews unregisters the ad,
 * rebuilds the options container, styles the call-to-action with theme shades, fills the text,
 * applies style-based background and colors, and registers the layout for interaction. adView is
 * shared state: after the first inflation, every later inflate call keeps that first layout.
 */
package com.valteno.utils.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewLayout extends NativeAdLayout {
    //
    // A layout for showing a facebook native ad
    //

    private View adView;

    public NativeAdViewLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Does nothing when a layout is already inflated or context is null; for example, showAd after
     * showAdCompact keeps the hub layout and binds into it.
     */
    public void setup(Context context) {
        if(adView==null && context!=null) {
            adView = FrameLayout.inflate(context, R.layout.layout_native_ad, null);
            addView(adView);
        }
    }
    public void inflateSecondLayout(Context context) {
        if(adView==null && context!=null) {
            adView = FrameLayout.inflate(context, R.layout.layout_native_ad_2, null);
            addView(adView);
        }
    }
    public void inflateFbHubLayout(Context context) {
        if(adView==null && context!=null) {
            adView = FrameLayout.inflate(context, R.layout.layout_native_ad_fb_hub, null);
            addView(adView);
        }
    }

    public NativeAdViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds into whatever layout is already inflated without inflating one itself, with portrait
     * false.
     */
    public void bindAd(NativeAd ad, int style, boolean useClickableViews){
        bindAdViews(ad, style, useClickableViews, false);
    }


    public void showAd( final NativeAd ad, int style ) {
        setup( getContext() );
        bindAd(ad, style, false);
    }

    public void showAdWithClickableViews( final NativeAd ad, int style, boolean portrait) {
        inflateSecondLayout( getContext() );
        bindAdViews(ad, style, true, portrait);
    }

    /**
     * Fixed to style 2 and portrait true, which gives native_ad_bg_3, a white root, the fixed text
     * colors and a 20 dp button radius.
     */
    public void showAdCompact( final NativeAd ad) {
        inflateFbHubLayout( getContext() );
        bindAdViews( ad, 2, false, true );
    }

    /**
     * style picks the background: 1 and 2 have their own drawables, and anything else uses
     * the default. Any nonzero value also makes the root white and sets fixed text colors.
     * portrait only changes the button corner radius.
     */
    private void bindAdViews(final NativeAd ad, int style, boolean useClickableViews, boolean portrait) {
        this.setVisibility(View.VISIBLE);
        // Unregistering first lets the same ad be registered again with this layout on a repeat
        // call.
        ad.unregisterView();

        LinearLayout adChoicesContainer = this.findViewById(R.id.native_ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), ad, this);
        // Clearing before adding keeps a single options view when binding runs more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = this.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.findViewById(R.id.native_ad_call_to_action);

        // The cast expects a GradientDrawable background. portrait true gives a 20 dp radius and
        // false gives 12.5 dp.
        GradientDrawable callToActionBtnBackground = (GradientDrawable) nativeAdCallToAction.getBackground();
        if(callToActionBtnBackground != null) {
            MaterialColor themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            MyApplication.applyGradientRadius(callToActionBtnBackground, themeColor.getColor(5), themeColor.getColor(9), MyApplication.dpToPx(portrait ? 20 : 12.5f));
        }

        // Setting the Text
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space when there is no call to action; its text is set
        // either way.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Example: style 1 gives native_ad_bg_2, style 2 gives native_ad_bg_3, and style 0 or 3
        // gives native_ad_bg.
        int drawableResourceId = (style == 1 ? R.drawable.native_ad_bg_2 : (style == 2 ? R.drawable.native_ad_bg_3 : R.drawable.native_ad_bg));
        adView.setBackgroundResource(drawableResourceId);

        if(style != 0) {
            // The root lookup is skipped when the inflated layout has no view with this id.
            View adLayoutRoot = adView.findViewById(R.id.native_ad_layout_root);
            if(adLayoutRoot != null) {
                adLayoutRoot.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
            int color1 = Color.parseColor("#FF000000");
            int color2 = Color.parseColor("#FFF4842D");

            nativeAdTitle.setTextColor(color2);
            nativeAdSocialContext.setTextColor(color2);
            nativeAdBody.setTextColor(color1);
            sponsoredLabel.setTextColor(color1);
        }

        // Clickable Widgets
        if(useClickableViews) {
            // Only with this list do the title, button, social context, body and media become the
            // registered clickable views; the other branch uses the registration without a list.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdSocialContext);
            clickableViews.add(nativeAdBody);
            clickableViews.add(nativeAdMedia);
            ad.registerViewForInteraction(this, nativeAdMedia, nativeAdIcon, clickableViews);
        }
        else {
            ad.registerViewForInteraction(this, nativeAdMedia, nativeAdIcon);
        }

        // Requests a new layout pass and a redraw so the text, visibility and background changes
        // above are shown.
        this.requestLayout();
        this.invalidate();
    }
}
