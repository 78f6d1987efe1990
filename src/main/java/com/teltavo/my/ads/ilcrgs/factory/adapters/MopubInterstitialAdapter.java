/*
 * Shows a MoPubInterstitial, stored with setInterstitial, through SdkInterstitialAdapter's
 * view-less holder.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;

public class MopubInterstitialAdapter extends SdkInterstitialAdapter {

    public MopubInterstitialAdapter(AdConfig config) {
        super(config);
    }

    public void setInterstitial(com.mopub.mobileads.MoPubInterstitial ad) {
        setData(ad);
    }

    @Override
    protected void show(Object ad) {
        ((com.mopub.mobileads.MoPubInterstitial) ad).show();
    }
}
