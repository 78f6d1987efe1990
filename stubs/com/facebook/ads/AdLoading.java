package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for Facebook Audience Network 4.x (not on Maven Central). No network is called:
 * a load succeeds on the main thread with plain placeholder content, and a click on a
 * registered view reports the ad clicked.
 */
final class AdLoading {
    private AdLoading() {
    }

    /**
     * Never calls onError, unlike the real SDK.
     */
    static void succeed(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
