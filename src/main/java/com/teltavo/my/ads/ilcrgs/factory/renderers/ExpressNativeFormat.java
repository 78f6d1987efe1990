/*
 * Hosts an already built ad view inside the shared ad layout. createView inflates that layout and
 * keeps its ad_container frame. bindData needs createView to have run first: it moves the passed
 * view into that frame and reports the display to AdManager.
 */
package com.teltavo.my.ads.ilcrgs.factory.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.clean.booster.R;

public class ExpressNativeFormat extends AdViewHolder {
    View rootView;
    FrameLayout adContainer;

    public ExpressNativeFormat(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.ad_layout, parent, false);

        adContainer = rootView.findViewById(R.id.ad_container);

        return rootView;
    }

    @Override
    public View bindData(Object data) {
        // The data must be a View; any other type throws ClassCastException here.
        View nativeExpressAdView = (View) data;
        ViewParent parent = nativeExpressAdView.getParent();
        // A view can have only one parent, so it is detached from any earlier host first; the cast
        // assumes that host is a FrameLayout, and removeAllViews clears all of that host's
        // children.
        if(parent != null) {
            ((FrameLayout)parent).removeAllViews();
        }
        adContainer.removeAllViews();
        adContainer.addView(nativeExpressAdView);
        AdManager.onAdDisplayed(adItem);
        return rootView;
    }
}
