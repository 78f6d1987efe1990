/*
 * Renders a MoPub NativeAd into the shared ad layout. createView inflates the layout and keeps its
 * ad_container. bindData attaches a listener that reports clicks to AdManager. If the ad's
 * renderer is a StaticNativeAdRenderer, it gets this holder's ViewBinder. The ad then creates,
 * prepares and renders its own view, which replaces the container's contents. getViewBinder builds
 * one of two binders on first use, chosen by ProductIdFilter for the item's style, and returns
 * that same binder afterwards.
 */
package com.teltavo.my.ads.ilcrgs.factory.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltavo.my.ads.elsdra.config.ProductIdFilter;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.render.StaticNativeAdRenderer;
import com.teltavo.my.ads.ilcrgs.render.ViewBinder;
import com.teltavo.my.clean.booster.R;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeFormat extends AdViewHolder {
    private View rootView;
    private FrameLayout adContainer;
    private ViewBinder viewBinder;

    public MoPubNativeFormat(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);

        adContainer = rootView.findViewById(R.id.ad_container);

        return rootView;
    }

    @Override
    public View bindData(Object data) {
        NativeAd nativeAd = (NativeAd) data;
        // Only clicks are forwarded to AdManager; impressions are ignored, and the display is
        // reported directly at the end of bindData.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {
                AdManager.onAdClicked(adItem);
            }
        });
        final MoPubAdRenderer moPubAdRenderer = nativeAd.getMoPubAdRenderer();
        // The binder has to be in place before createAdView, because StaticNativeAdRenderer
        // inflates the binder's layout there and reads its ids when rendering.
        if (moPubAdRenderer instanceof StaticNativeAdRenderer) {
            ((StaticNativeAdRenderer)moPubAdRenderer).setViewBinder(getViewBinder());
        }
        View adView = nativeAd.createAdView(context, adContainer);
        // prepare runs on the new view before renderAdView fills it.
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        // Any earlier ad view is removed first, so the container holds exactly one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdManager.onAdDisplayed(adItem);

        return rootView;
    }

    public ViewBinder getViewBinder() {
        ViewBinder ret = null;
        // Once cached, the binder is reused, so the style is checked only on the first call.
        if(viewBinder != null){
            ret = viewBinder;
        } else if(ProductIdFilter.isSupported(adItem.getStyle())) {
            // Both binders map the same view ids and differ only in the layout they inflate.
            viewBinder = new ViewBinder.Builder(R.layout.kuklu_native_ads_no_image)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconId(R.id.iv_little_image)
                    .setCtaId(R.id.btn_ad_download)
                    .setPrivacyIconId(R.id.iv_privacy_icon)
                    .build();
            ret = viewBinder;
        } else {
            viewBinder = new ViewBinder.Builder(R.layout.kuklu_native_ads)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconId(R.id.iv_little_image)
                    .setCtaId(R.id.btn_ad_download)
                    .setPrivacyIconId(R.id.iv_privacy_icon)
                    .build();
            ret = viewBinder;
        }
        return ret;
    }
}
