/*
 * Holds a MoPub NativeAd, passed in through setAd, as the item's data and lays it out with a
 * MoPubNativeFormat holder.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import android.content.Context;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.renderers.MoPubNativeFormat;

public class AdmobBannerAdapter extends AdItem {

    public AdmobBannerAdapter(AdConfig config) {
        super(config);
    }

    public void setAd(com.mopub.nativeads.NativeAd ad) {
        setData(ad);
    }

    @Override
    protected AdViewHolder createHolder(Context context) {
        // A new holder is built on every call.
        return new MoPubNativeFormat(this, context);
    }
}
