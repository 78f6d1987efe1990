/*
 * Loads a MoPub native ad for the configured placement and hands it to an AdmobBannerAdapter.
 * doLoad creates the adapter and the MoPubNative request, whose network listener stores the ad and
 * calls onLoaded, or passes the error enum's name to onFailedWithCode. A StaticNativeAdRenderer is
 * registered before the request is made. No click or dismiss events are forwarded from this
 * loader.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;

import com.teltavo.my.ads.ilcrgs.factory.adapters.AdmobBannerAdapter;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.NetworkAdRequest;
import com.teltavo.my.ads.ilcrgs.render.StaticNativeAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubNativeLoader extends NetworkAdRequest {

    public MoPubNativeLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        // The adapter is created first so that both network callbacks report the same instance.
        final AdmobBannerAdapter adapter = new AdmobBannerAdapter(config);
        MoPubNative moPubNative = new MoPubNative(context, config.getPlacementId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                adapter.setAd(nativeAd);
                listener.onLoaded(MoPubNativeLoader.this, adapter);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                listener.onFailedWithCode(MoPubNativeLoader.this, adapter, errorCode.name());
            }
        });
        // The renderer is registered before makeRequest, so it is in place when the request is
        // sent.
        moPubNative.registerAdRenderer(new StaticNativeAdRenderer());
        moPubNative.makeRequest();
    }

}
