/*
 * Wraps a Facebook NativeAd as an AdItem and picks the holder that lays it out from the config's
 * format and the item's style.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import android.content.Context;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;
import com.teltavo.my.ads.ilcrgs.factory.AdFactory;
import com.teltavo.my.ads.ilcrgs.factory.renderers.FacebookNativeFormat;
import com.teltavo.my.ads.ilcrgs.factory.renderers.InterstitialFormat;
import com.teltavo.my.ads.ilcrgs.factory.renderers.MainChargeNativeFormat;

// A Facebook native ad, laid out full screen, on the lock screen or in a container
public class AdRouterAdapter extends AdItem {
    /**
     * The style that selects MainChargeNativeFormat.
     */
    private static final int LOCK_SCREEN_STYLE = 7;

    public AdRouterAdapter(AdConfig config) {
        super(config);
    }

    public void setAd(com.facebook.ads.NativeAd ad) {
        setData(ad);
    }

    @Override
    protected AdViewHolder createHolder(Context context) {
        // Format is checked first: a config with format 4 gets InterstitialFormat whatever the
        // style; otherwise style 7 gets MainChargeNativeFormat and any other style gets
        // FacebookNativeFormat.
        return config.getWeight() == AdFactory.FORMAT_INTERSTITIAL ? new InterstitialFormat(this, context)
                : style == LOCK_SCREEN_STYLE ? new MainChargeNativeFormat(this, context) : new FacebookNativeFormat(this, context);
    }
}
