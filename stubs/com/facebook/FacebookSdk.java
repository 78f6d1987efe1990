package com.facebook;

import android.content.Context;

/*
 * Stand-in for the Facebook SDK (an aar with Android dependencies, not usable here).
 * It only keeps the application context; nothing is sent.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    /**
     * Only stores the context, unlike the real SDK.
     */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
