/*
 * Adds a createContentView step to AdViewHolder for holders that build their content view
 * separately.
 */
package com.teltavo.my.ads.ilcrgs.factory.base;

import android.content.Context;
import android.view.View;

public abstract class NativeAdViewHolder extends AdViewHolder {
    public NativeAdViewHolder(final AdItem adItem, final Context context) {
        super(adItem, context);
    }

    public abstract View createContentView();
}
