package com.facebook.ads;

import android.content.Context;

/*
 * Stand-in for Facebook Audience Network 4.x (not on Maven Central). No network is called:
 * a load succeeds on the main thread with plain placeholder content, and a click on a
 * registered view reports the ad clicked.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdLoading.succeed(this, adListener);
    }

    /**
     * Returns true even before a load. The SDK returns false then.
     */
    public boolean show() {
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
        return true;
    }
}
