/*
 * Writes debug-level log messages tagged with this class's simple name.
 */
package com.teltavo.my.clean.booster.common.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = LogUtils.class.getSimpleName();

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
