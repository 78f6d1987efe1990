package com.google.android.gms.analytics;

import android.content.Context;

/*
 * Stand-in for Google Analytics (play-services-analytics, not on Maven Central).
 * Nothing is sent: a Tracker keeps its hits in memory.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private int dispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
