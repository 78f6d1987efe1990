package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central). No network is
 * called: a load succeeds on the main thread, and the ad is a plain placeholder View.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
