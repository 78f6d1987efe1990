package com.mopub.nativeads;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL, NATIVE_RENDERER_CONFIGURATION_ERROR
}
