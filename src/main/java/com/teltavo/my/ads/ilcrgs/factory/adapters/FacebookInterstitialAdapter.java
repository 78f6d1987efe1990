/*
 * Shows a Facebook InterstitialAd, stored with setAd, through SdkInterstitialAdapter's view-less
 * holder, and reports whether it has been shown.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;

public class FacebookInterstitialAdapter extends SdkInterstitialAdapter {

    public FacebookInterstitialAdapter(AdConfig config) {
        super(config);
    }

    public void setAd(com.facebook.ads.InterstitialAd ad) {
        setData(ad);
    }

    public boolean isShown() {
        // A shown time of 0 counts as not yet shown.
        return getShownTime() != 0;
    }

    @Override
    protected void show(Object ad) {
        ((com.facebook.ads.InterstitialAd) ad).show();
    }
}
