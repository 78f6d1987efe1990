package com.facebook.appevents;

import android.app.Application;

/*
 * Stand-in for the Facebook SDK's app events: nothing is logged or sent.
 */
public class AppEventsLogger {
    /**
     * Does nothing here, unlike the SDK.
     */
    public static void activateApp(Application application) {
    }
}
