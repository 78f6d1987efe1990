package com.mopub.mobileads;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public enum MoPubErrorCode {
    NO_FILL, NETWORK_INVALID_STATE
}
