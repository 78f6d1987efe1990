package com.mopub.nativeads;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public abstract class BaseNativeAd {
}
