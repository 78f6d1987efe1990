/*
 * Holds a Facebook ad, passed in through setAd, as the item's data and lays it out with
 * ExpressNativeFormat.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import android.content.Context;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.renderers.ExpressNativeFormat;

public class FacebookNativeAdapter extends AdItem {

    public FacebookNativeAdapter(AdConfig config) {
        super(config);
    }

    /**
     * Takes the general Ad type, so any Facebook ad object can be stored here.
     */
    public void setAd(com.facebook.ads.Ad ad) {
        setData(ad);
    }

    @Override
    protected AdViewHolder createHolder(Context context) {
        return new ExpressNativeFormat(this, context);
    }
}
