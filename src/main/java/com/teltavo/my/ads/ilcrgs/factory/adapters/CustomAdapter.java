/*
 * Holds a Google Mobile Ads NativeExpressAdView, passed in through setView, as the item's data and
 * lays it out with ExpressNativeFormat.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import android.content.Context;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.renderers.ExpressNativeFormat;

public class CustomAdapter extends AdItem {

    public CustomAdapter(AdConfig config) {
        super(config);
    }

    public void setView(com.google.android.gms.ads.NativeExpressAdView ad) {
        setData(ad);
    }

    @Override
    protected AdViewHolder createHolder(Context context) {
        // A new ExpressNativeFormat is built on every call, sharing nothing with earlier holders.
        return new ExpressNativeFormat(this, context);
    }
}
