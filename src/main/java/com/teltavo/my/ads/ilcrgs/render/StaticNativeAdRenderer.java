/*
 * Renders a MoPub StaticNativeAd into views laid out by a ViewBinder. setViewBinder must be called
 * before createAdView or renderAd, since both read the binder. renderAd looks up a ViewHolder for
 * each view and builds it on first use, so repeated renders on the same view skip the id lookups.
 * supports tells the MoPub SDK that this renderer handles only StaticNativeAd.
 */
package com.teltavo.my.ads.ilcrgs.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class StaticNativeAdRenderer implements MoPubAdRenderer {
    private ViewBinder viewBinder;
    /**
     * Weak keys let a cached holder go away once its view is no longer referenced elsewhere.
     */
    private WeakHashMap<View, ViewHolder> viewHolders;

    public StaticNativeAdRenderer() {
        viewHolders = new WeakHashMap<>();
    }

    private void setHolderVisibility(ViewHolder viewHolder, int visibility) {
        // EMPTY_HOLDER has a null mainView, so no visibility is set for it.
        if (viewHolder.mainView != null) {
            viewHolder.mainView.setVisibility(visibility);
        }
    }

    private void bindAdToHolder(ViewHolder viewHolder, StaticNativeAd staticNativeAd) {
        NativeRendererHelper.addTextView(viewHolder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(viewHolder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(viewHolder.ctaView, staticNativeAd.getCallToAction());
        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), viewHolder.mainImageView);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), viewHolder.iconView);
        NativeRendererHelper.addPrivacyInformationIcon(viewHolder.privacyIconView, staticNativeAd.getPrivacyInformationIconImageUrl(), staticNativeAd.getPrivacyInformationIconClickThroughUrl());
    }

    public void renderAd(View view, StaticNativeAd staticNativeAd) {
        ViewHolder viewHolder = viewHolders.get(view);
        if (viewHolder == null) {
            // A view's holder is built with the binder current at its first render and is not
            // rebuilt if the binder later changes.
            viewHolder = ViewHolder.create(view, viewBinder);
            viewHolders.put(view, viewHolder);
        }
        bindAdToHolder(viewHolder, staticNativeAd);
        // Extras come from the binder's extras map; a binder made by ViewBinder.Builder has none.
        NativeRendererHelper.updateExtras(viewHolder.mainView, viewBinder.extras, staticNativeAd.getExtras());
        setHolderVisibility(viewHolder, View.VISIBLE);
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Inflated without attaching, so the caller decides where the view is added.
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd baseNativeAd) {
        // The cast assumes a StaticNativeAd, the only type supports accepts.
        renderAd(view, (StaticNativeAd) baseNativeAd);
    }

    @Override
    public boolean supports(BaseNativeAd baseNativeAd) {
        Preconditions.checkNotNull(baseNativeAd);
        return baseNativeAd instanceof StaticNativeAd;
    }

}
