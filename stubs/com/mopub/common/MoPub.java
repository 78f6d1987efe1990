package com.mopub.common;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public class MoPub {
    public enum LocationAwareness { NORMAL, TRUNCATED, DISABLED }

    private static LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    private static int locationPrecision = 6;

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    public static void setLocationPrecision(int precision) {
        locationPrecision = precision;
    }
}
