/*
 * renderAdView here fires onImpression right after each render, while MoPub tracks impressions
 * from prepare once the view has been on screen.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick(view);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
        if (eventListener != null) {
            eventListener.onImpression(view);
        }
    }
}
