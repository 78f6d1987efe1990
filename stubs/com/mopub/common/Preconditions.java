package com.mopub.common;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public final class Preconditions {
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
