package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/*
 * Stand-in for Facebook Audience Network 4.x (not on Maven Central). No network is called:
 * a load succeeds on the main thread with plain placeholder content, and a click on a
 * registered view reports the ad clicked.
 */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad and only sets a color.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.rgb(187, 222, 251));
    }
}
