/*
 * Loads a MoPub interstitial for the configured placement and reports the result to an
 * AdLoadListener. doLoad creates a MopubInterstitialAdapter up front, attaches the listener and
 * then calls load. On success the loaded interstitial is stored in the adapter and the adapter is
 * passed to onLoaded. On failure the error enum's name is passed instead. Shown, clicked and
 * dismissed events are forwarded to AdManager against the same adapter.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;

import com.teltavo.my.ads.ilcrgs.factory.adapters.MopubInterstitialAdapter;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.NetworkAdRequest;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialLoader extends NetworkAdRequest {

    public MoPubInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        // The adapter exists before loading so the failure callback can also pass it to the
        // listener.
        final MopubInterstitialAdapter adapter = new MopubInterstitialAdapter(config);
        final MoPubInterstitial interstitial = new MoPubInterstitial(context, config.getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The callback's interstitial is stored before onLoaded so the receiver can show
                // it through the adapter.
                adapter.setInterstitial(interstitial);
                listener.onLoaded(MoPubInterstitialLoader.this, adapter);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // MoPub reports an enum, so its constant name is used as the error text rather
                // than a number.
                listener.onFailedWithCode(MoPubInterstitialLoader.this, adapter, errorCode.name());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                AdManager.onAdDisplayed(adapter);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdManager.onAdClicked(adapter);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdManager.onAdDismissed(adapter);
            }
        });
        // load is called only after the listener is attached.
        interstitial.load();
    }

}
