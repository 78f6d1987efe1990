/*
 * Shows a Google Mobile Ads InterstitialAd, stored with setAd, through SdkInterstitialAdapter's
 * view-less holder.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;

public class AdmobInterstitialAdapter extends SdkInterstitialAdapter {

    public AdmobInterstitialAdapter(AdConfig config) {
        super(config);
    }

    public void setAd(com.google.android.gms.ads.InterstitialAd ad) {
        setData(ad);
    }

    @Override
    protected void show(Object ad) {
        ((com.google.android.gms.ads.InterstitialAd) ad).show();
    }
}
