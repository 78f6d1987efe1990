package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for Google Analytics (play-services-analytics, not on Maven Central).
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // The library uses the key &t.
            hit.put("type", "screenview");
            return hit;
        }
    }
}
