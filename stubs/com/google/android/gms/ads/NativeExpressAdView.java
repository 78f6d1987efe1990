package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central). No network is
 * called: a load succeeds on the main thread, and the ad is a plain placeholder View.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
