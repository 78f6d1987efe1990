package com.mopub.nativeads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public class NativeImageHelper {
    public static void loadImageView(String url, ImageView imageView) {
        if (imageView != null) {
            // Ignores the url and sets a flat color.
            imageView.setImageDrawable(new ColorDrawable(Color.rgb(255, 112, 67)));
        }
    }
}
