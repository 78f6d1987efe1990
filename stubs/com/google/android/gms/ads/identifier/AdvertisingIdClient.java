package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/*
 * Stand-in for Google's advertising id client (not on Maven Central): it hands out one random
 * id per process, as no Play services are on this host.
 */
public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    /**
     * Allowed on the main thread, where the real client throws.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return new Info(ID);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
