package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/*
 * Stand-in for Facebook Audience Network 4.x (not on Maven Central). No network is called:
 * a load succeeds on the main thread with plain placeholder content, and a click on a
 * registered view reports the ad clicked.
 */
public class AdChoicesView extends View {
    /**
     * Ignores the ad and expandable, and is plain gray.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
