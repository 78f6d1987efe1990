/*
 * Gives interstitial ads a holder that creates no view; when data is bound, it passes that data to
 * the subclass's show and returns null.
 */
package com.teltavo.my.ads.ilcrgs.factory.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdViewHolder;

// An ad network's own interstitial: it has no view of ours, showing it is all there is.
abstract class SdkInterstitialAdapter extends AdItem {

    SdkInterstitialAdapter(AdConfig config) {
        super(config);
    }

    /**
     * Each subclass casts the data to its network's interstitial type and calls that type's show.
     */
    protected abstract void show(Object ad);

    @Override
    protected AdViewHolder createHolder(Context context) {
        return new AdViewHolder(this, context) {
            @Override
            public View createView(ViewGroup container) {
                return null;
            }

            @Override
            public View bindData(Object data) {
                // Showing happens at bind time, so every bind call shows the ad again.
                show(data);
                return null;
            }
        };
    }
}
