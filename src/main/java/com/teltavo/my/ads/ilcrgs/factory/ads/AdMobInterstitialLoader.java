/*
 * Loads an AdMob interstitial for the configured placement and reports the result to an
 * AdLoadListener. doLoad creates the InterstitialAd and wraps it in an AdmobInterstitialAdapter
 * once it has loaded. It then forwards the later lifecycle events to AdManager. Unlike the banner
 * loader, opening the ad is reported as a display. Leaving the app is reported as a click, and
 * closing is reported as a dismissal, all against the same adapter.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.teltavo.my.ads.ilcrgs.factory.adapters.AdmobInterstitialAdapter;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.NetworkAdRequest;

public class AdMobInterstitialLoader extends NetworkAdRequest {

    public AdMobInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(config.getPlacementId());
        final AdmobInterstitialAdapter adapter = new AdmobInterstitialAdapter(config);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is stored in the adapter before onLoaded is called, so the receiver can
                // show it through the adapter straight away.
                adapter.setAd(interstitialAd);
                listener.onLoaded(AdMobInterstitialLoader.this, adapter);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The numeric error code is passed on as text, for example 0 becomes "0".
                listener.onFailedWithCode(AdMobInterstitialLoader.this, adapter, "" + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // For interstitials, opening the ad is the moment counted as its display.
                AdManager.onAdDisplayed(adapter);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.onAdClicked(adapter);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdDismissed(adapter);
            }
        });
        // The request starts only after the listener is in place.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
