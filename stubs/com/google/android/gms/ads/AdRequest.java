package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central). No network is
 * called: a load succeeds on the main thread, and the ad is a plain placeholder View.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
