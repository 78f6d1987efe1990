/*
 * Renders a Facebook NativeAd into the shared ad layout. createView switches to the parent's
 * context when it is an Activity and inflates the outer layout. It then inflates one of two inner
 * layouts into ad_container, chosen by ProductIdFilter for the item's style, and caches the child
 * views. bindData needs those cached views: it fills text, icon and media, adds an AdChoices icon,
 * registers clickable views by a configured click type and reports the display. The call-to-action
 * button's tag marks the holder as bound, so only the first ad passed to a holder is ever shown in
 * it.
 */
package com.teltavo.my.ads.ilcrgs.factory.renderers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.elsdra.core.AdSettings;
import com.teltavo.my.ads.elsdra.config.ProductIdFilter;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.render.AdPrefs;
import com.teltavo.my.ads.core.loader.DisplayUtil;
import com.teltavo.my.clean.booster.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeFormat extends AdViewHolder {
    View rootView;
    ImageView iconView;
    TextView titleView;
    TextView bodyView;
    MediaView mediaView;
    Button ctaButton;
    AdChoicesView choicesView;
    ViewGroup adContainer;
    FrameLayout imageContainer;

    public FacebookNativeFormat(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        if (parent != null) {
            Context tmpContext = parent.getContext();
            // The stored context is replaced only by an Activity context; any other parent
            // context, or a null parent, keeps the one given to the constructor.
            if (tmpContext != null && tmpContext instanceof Activity) {
                context = tmpContext;
            }
        }
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.ad_layout, parent, false);

        FrameLayout frame = rootView.findViewById(R.id.ad_container);

        // With attachToRoot true, inflate returns the root it was given, so adContainer is the
        // ad_container frame itself, not the inflated layout's top view; the child views are found
        // inside it.
        if(ProductIdFilter.isSupported(adItem.getStyle())) {
            adContainer = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.facebook_native_ads_no_image, frame, true);
        } else {
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads, frame, true);
        }

        iconView = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        bodyView = adContainer.findViewById(R.id.nativeAdBody);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        imageContainer = adContainer.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View bindData(Object data) {
        // The data must be a Facebook NativeAd; any other type throws ClassCastException.
        NativeAd ad = (NativeAd) data;
        View result = null;
        // Set the Text.
        if (this.ctaButton.getTag() != null) {
            // Already bound: the existing view is returned with no new display or shown event
            // reported.
            return this.rootView;
        } else {
            // The tag is set before any view is filled, so a later call returns early even if this
            // one throws partway through.
            this.ctaButton.setTag(ad);
        }
        this.ctaButton.setText(ad.getAdCallToAction());
        this.ctaButton.setVisibility(View.VISIBLE);
        titleView.setText(ad.getAdTitle());
        bodyView.setText(ad.getAdBody());
        // A null or empty body hides the body view so it takes no space in the layout.
        if(TextUtils.isEmpty(ad.getAdBody())) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
        }

        // Download and display the ad icon.
        NativeAd.Image adIcon = ad.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, iconView);

        // Size the media view from the cover image, capped at a third of the screen height.
        NativeAd.Image coverImage = ad.getAdCoverImage();
        int adCoverWidth = coverImage.getWidth();
        int adCoverHeight = coverImage.getHeight();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Media width is the screen width less 16dp of margin.
        final int realWidth = metrics.widthPixels- DisplayUtil.dpToPx(context, 16);
        // Example: a 1080px wide screen where 16dp is 48px gives realWidth 1032. A 1200x628 cover
        // gives ratio 0.86 and height 540. On a 1920px tall screen the cap is 640, so the media
        // view is 1032x540.
        double aspectRatio = (double) realWidth / adCoverWidth;
        final int realHeight = (int) (aspectRatio*adCoverHeight);
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(realWidth, Math.min(realHeight, metrics.heightPixels/3)));
        mediaView.setNativeAd(ad);

        // Add adChoices icon
        if (choicesView == null) {
            // Created only once per holder, as a 24dp square at the END edge. It goes on
            // adContainer for the styles ProductIdFilter supports and on the image container
            // otherwise.
            choicesView = new AdChoicesView(context, ad, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(context, 24),
                    DisplayUtil.dpToPx(context, 24));
            layoutParams.gravity = Gravity.END;
            if(ProductIdFilter.isSupported(adItem.getStyle())) {
                adContainer.addView(choicesView, layoutParams);
            } else {
                imageContainer.addView(choicesView, layoutParams);
            }
        }

        // Register the clickable views according to the configured click type.
        int clickType = AdSettings.getIntByIndex(context, adItem.getStyle());
        List<View> clickableViews = new ArrayList<>();
        // Type 2 makes only the call-to-action and media clickable, and type 3 only the
        // call-to-action. Type 1 and any other value register the whole container.
        if (clickType == 1) {
            ad.registerViewForInteraction(adContainer);
        } else if (clickType == 2) {
            clickableViews.add(this.ctaButton);
            clickableViews.add(mediaView);
            ad.registerViewForInteraction(adContainer, clickableViews);
        } else if (clickType == 3) {
            clickableViews.add(this.ctaButton);
            ad.registerViewForInteraction(adContainer, clickableViews);
        } else {
            ad.registerViewForInteraction(adContainer);
        }
        // The shown event's flag is the negation of the item's isNeverShown.
        AdEventReporter.reportFlaggedMessage(AdPrefs.shownEventKey, !adItem.isNeverShown());
        AdManager.onAdDisplayed(adItem);
        result = rootView;
        return result;
    }
}
