package com.facebook.ads;

/*
 * Stand-in for Facebook Audience Network 4.x (not on Maven Central). No network is called:
 * a load succeeds on the main thread with plain placeholder content, and a click on a
 * registered view reports the ad clicked.
 */
public interface Ad {
}
