package com.teltavo.my.clean.booster;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The app's worker threads poll with SystemClock.sleep; on a device that waits, so here too
 * (Robolectric would only move its clock on, and the polling loops would spin).
 */
@Implements(SystemClock.class)
public class RealSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        // On the main thread, the fake clock just moves on, so looper timing stays as Robolectric
        // drives it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            // Worker threads block for real, so their polling waits between checks instead of
            // spinning.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
