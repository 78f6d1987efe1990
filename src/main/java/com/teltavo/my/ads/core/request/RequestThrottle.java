/*
 * Rate limiter that lets a request through only when the configured interval has passed since the
 * last request it allowed.
 */
package com.teltavo.my.ads.core.request;

import android.content.Context;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;

public class RequestThrottle {
    private long currentTime;
    private long lastRequestTime;
    private long intervalMillis = 30000L;
    private Context appContext;

    /**
     * The interval is read from AdPrefs by index and stored in seconds; for example, 60 gives
     * 60000 ms, while 0 or less keeps the 30000 ms default.
     */
    public RequestThrottle(Context context, int i) {
        // stored interval is in seconds; non-positive values keep the default
        long intervalSeconds = AdPrefs.getLongByIndex(context, i);
        if (intervalSeconds > 0) {
            this.intervalMillis = intervalSeconds * 1000;
        }
        this.appContext = context;
    }

    /**
     * lastRequestTime starts at 0, so the first call passes, and a denied call does not move the
     * window. With 30000 ms, calls at t, t+10s and t+30s give allow, deny, allow.
     */
    public boolean allowRequest() {
        currentTime = System.currentTimeMillis();
        boolean allow = false;

        if (currentTime - lastRequestTime >= this.intervalMillis) {
            lastRequestTime = currentTime;
            allow = true;
        }

        return allow;
    }
}
