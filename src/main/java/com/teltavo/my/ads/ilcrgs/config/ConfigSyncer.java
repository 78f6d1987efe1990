/*
 * Lazily creates one shared instance that holds the application context; each syncConfig call
 * starts a new thread that fetches a URL through HttpFetcher and saves a non-null response as a
 * preference string under a fixed key.
 */
package com.teltavo.my.ads.ilcrgs.config;

import android.content.Context;

import com.teltavo.my.ads.core.request.HttpFetcher;
import com.teltavo.my.ads.elsdra.tracking.TrackingConstants;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;

// Fetches the device's location record, which LocationInfoBean reads back.
public class ConfigSyncer {
    private static final String LOCATION_URL = StringDecoder.decode("");
    private static final String LOCATION_KEY = StringDecoder.decode("");
    private static ConfigSyncer instance;
    private final Context context;

    private ConfigSyncer(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored.
     */
    public static synchronized ConfigSyncer getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigSyncer(context);
        }
        return instance;
    }

    public void syncConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = new HttpFetcher(context, LOCATION_URL, null).fetch();
                // A null fetch leaves the previously saved value in place.
                if (json != null) {
                    AppUtil.putPreference(context, TrackingConstants.eventPrefix, LOCATION_KEY, json);
                }
            }
        }).start();
    }
}
