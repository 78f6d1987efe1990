/*
 * Finds the ad's child views inside an inflated MoPub ad view by the ids in a ViewBinder.
 * StaticNativeAdRenderer caches one holder for each view so the lookups run only once.
 */
package com.teltavo.my.ads.ilcrgs.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    /**
     * A shared fallback whose fields are all null.
     */
    static final ViewHolder EMPTY_HOLDER = new ViewHolder();
    View mainView;
    TextView titleView;
    TextView textView;
    TextView ctaView;
    ImageView mainImageView;
    ImageView iconView;
    ImageView privacyIconView;

    private ViewHolder() {
    }

    static ViewHolder create(View view, ViewBinder viewBinder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mainView = view;
        try {
            // An id of 0, or one not found under the view, leaves the field null.
            viewHolder.titleView = (TextView) view.findViewById(viewBinder.titleId);
            viewHolder.textView = (TextView) view.findViewById(viewBinder.textId);
            viewHolder.ctaView = (TextView) view.findViewById(viewBinder.ctaId);
            viewHolder.mainImageView = (ImageView) view.findViewById(viewBinder.mainImageId);
            viewHolder.iconView = (ImageView) view.findViewById(viewBinder.iconId);
            viewHolder.privacyIconView = (ImageView) view.findViewById(viewBinder.privacyIconId);
            return viewHolder;
        } catch (ClassCastException unused) {
            return EMPTY_HOLDER;
        }
    }
}
