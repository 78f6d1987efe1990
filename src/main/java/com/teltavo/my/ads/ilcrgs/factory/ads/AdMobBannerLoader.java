/*
 * Loads an AdMob banner for the configured placement and reports the outcome through an
 * AdLoadListener. doLoad builds an AdView sized by the adSize field, attaches a listener, and then
 * starts the request. On success the loaded view is stored in an AdmobNativeAdapter, and that
 * adapter is passed to onLoaded. On failure the numeric error code is passed as a string.
 * Leave-application and close events are forwarded to AdManager with the same adapter, so those
 * events tie back to this load.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teltavo.my.ads.ilcrgs.factory.adapters.AdmobNativeAdapter;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.NetworkAdRequest;

public class AdMobBannerLoader extends NetworkAdRequest {

    /**
     * Size given to every AdView this loader builds; each constructor sets it once.
     */
    private AdSize adSize = null;

    /**
     * Without an explicit size, banners are requested as medium rectangles.
     */
    public AdMobBannerLoader(AdConfig config) {
        super(config);
        adSize = AdSize.MEDIUM_RECTANGLE;
    }

    public AdMobBannerLoader(AdConfig config, AdSize size) {
        super(config);
        adSize = size;
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(config.getPlacementId());
        adView.setAdSize(adSize);
        final AdmobNativeAdapter adapter = new AdmobNativeAdapter(config);
        // The listener is attached before loadAd is called, so the load outcome reaches it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored in the adapter only after it has loaded, so whoever receives
                // onLoaded gets an adapter that already holds a filled view.
                adapter.setView(adView);
                listener.onLoaded(AdMobBannerLoader.this, adapter);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The error code is turned into text by concatenation; for example, code 3 becomes
                // "3".
                listener.onFailedWithCode(AdMobBannerLoader.this, adapter, "" + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app counts as this banner's click; opening the ad is not reported
                // anywhere.
                AdManager.onAdClicked(adapter);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdDismissed(adapter);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

}
