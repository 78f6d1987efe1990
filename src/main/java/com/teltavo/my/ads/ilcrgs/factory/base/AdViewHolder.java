/*
 * Builds and fills an ad's view for an AdItem in a given Context. AdItem calls createView, then
 * bindData with its stored data, and attaches what bindData returns.
 */
package com.teltavo.my.ads.ilcrgs.factory.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewHolder {
    protected Context context;
    public AdItem adItem;

    public AdViewHolder(final AdItem adItem, final Context context) {
        this.adItem = adItem;
        this.context = context;
    }

    public abstract View createView(final ViewGroup container);

    public abstract View bindData(final Object data);
}
