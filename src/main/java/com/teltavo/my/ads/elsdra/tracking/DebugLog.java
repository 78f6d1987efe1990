/*
 * Wraps android.util.Log so that every level passes through one isLoggingEnabled gate; while that
 * gate returns false, none of these methods prints anything.
 */
package com.teltavo.my.ads.elsdra.tracking;

import android.util.Log;

public class DebugLog {

    public static void logError(String tag, String message)
    {
        if (isLoggingEnabled()) {
            Log.e(tag, message);
        }
    }

    // Logging is switched off.
    private static boolean isLoggingEnabled() {
        return false;
    }

    public static void logWarning(String tag, String message)
    {
        if (isLoggingEnabled()) {
            Log.w(tag, message);
        }
    }

    public static void logInfo(String tag, String message)
    {
        if (isLoggingEnabled()) {
            Log.i(tag, message);
        }
    }

    public static void logWarningAlt(String tag, String message)
    {
        if (isLoggingEnabled()) {
            Log.w(tag, message);
        }
    }

}
