/*
 * Keeps every value of this class in one private SharedPreferences file, each under a key made of
 * a fixed prefix and an integer index, so the index constants below are all that tells values
 * apart. User feature switches are booleans with their own defaults. Remote switches are strings
 * with fixed fallbacks. Remote numbers sit at index 100 plus their own index. Timestamps, counters
 * and a cached device id share the same file. Every write goes through apply, so it reaches disk
 * in the background while a read right after already sees the new value.
 */
package com.teltavo.my.ads.elsdra.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.teltavo.my.ads.elsdra.config.AdConstants;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.DeviceInfo;
import com.teltavo.my.clean.booster.lock.LockScreenManager;

/**
 * The remote config (written by DataSyncManager) and the user's own feature switches.
 * One key per value.
 */
public class AdPrefs {
    /**
     * Both are decoded once, when the class loads; changing either one reads a different file or
     * different keys, so every value stored earlier would no longer be found.
     */
    private static final String PREFS_FILE = StringDecoder.decode("");
    private static final String KEY_PREFIX = StringDecoder.decode("");

    // the user's switches
    private static final int LOCK = 1;
    private static final int SHORTCUT = 2;
    private static final int UNLOCK = 3;
    private static final int NOTIFICATION_BAR = 4;
    private static final int APP_CLEAN = 5;
    // remote switches 1..7 ("impressions, clicks, window, frequency, max" strings, and one int)
    private static final int LOCK_SWITCH = 11;
    private static final int SHORTCUT_SWITCH = 12;
    private static final int UNLOCK_SWITCH = 13;
    private static final int NOTIFICATION_BAR_SWITCH = 14;
    private static final int APP_CLEAN_SWITCH = 15;
    private static final int EXIT_AD_SWITCH = 16;
    private static final int FINISH_AD_SWITCH = 17;
    // other remote values
    private static final int AD_CACHE_FLAG = 20;
    private static final int WEATHER = 21;
    private static final int RESULT_DIALOG = 22;
    private static final int WIFI_SCREEN = 23;
    private static final int WIFI_INTERVAL = 24;
    private static final int WIFI_AD = 25;
    /**
     * Offset for getLongByIndex: remote number n is kept at index 100 + n, for example n = 5 at
     * index 105, which keeps non-negative n clear of the fixed indices below.
     */
    private static final int CONFIG_LONGS = 100;
    // times and counters
    private static final int WIFI_LAST_SHOWN = 30;
    private static final int UNLOCK_TIME = 31;
    private static final int TIME_D = 32;
    private static final int TIME_E = 33;
    private static final int FIRST_LAUNCH = 34;
    private static final int STARTUP_FLAG = 35;
    private static final int ANDROID_ID = 36;
    /**
     * The counter for mode m is kept at index 40 + m, so mode 60 or above would reach the
     * remote-number range starting at 100.
     */
    private static final int MODE_COUNTERS = 40;

    // remote switch value 2: "the user's choice"
    private static final String USER_CHOICE = TextUtils.join(StringDecoder.decode(""), new String[]{"2", "0", "1", "1", "1"});
    /**
     * Default for the exit-ad switch; it differs from USER_CHOICE only in its first field, which
     * is 0.
     */
    private static final String SWITCH_OFF = TextUtils.join(StringDecoder.decode(""), new String[]{"0", "0", "1", "1", "1"});

    /**
     * Called on every access; the framework caches SharedPreferences per file name, so repeated
     * calls share one instance.
     */
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The key is the prefix followed by the decimal index; for example, index 12 gives the prefix
     * followed by "12".
     */
    private static String key(int index) {
        return KEY_PREFIX + index;
    }

    private static boolean getBoolean(Context c, int index, boolean def) {
        return prefs(c).getBoolean(key(index), def);
    }

    private static void putBoolean(Context c, int index, boolean value) {
        prefs(c).edit().putBoolean(key(index), value).apply();
    }

    /**
     * A missing key reads as 0L, so every long getter here returns 0 until a value has been
     * written.
     */
    private static long getLong(Context c, int index) {
        return prefs(c).getLong(key(index), 0L);
    }

    private static void putLong(Context c, int index, long value) {
        prefs(c).edit().putLong(key(index), value).apply();
    }

    private static String getString(Context c, int index, String def) {
        return prefs(c).getString(key(index), def);
    }

    // lock (charging) screen
    public static boolean isLockEnabled(Context c) {
        return getBoolean(c, LOCK, false);
    }

    public static void setLockEnabled(Context c, boolean enabled) {
        putBoolean(c, LOCK, enabled);
    }

    /**
     * Stores the choice first and then passes it to LockScreenManager, so the stored value is
     * already in place when that manager acts.
     */
    public static void setLockEnabledAndApply(Context c, boolean enabled) {
        setLockEnabled(c, enabled);
        LockScreenManager.setLockEnabled(enabled);
    }

    // shortcut
    public static boolean isShortcutEnabled(Context c) {
        return getBoolean(c, SHORTCUT, false);
    }

    public static void setShortcutEnabled(Context c, boolean enabled) {
        putBoolean(c, SHORTCUT, enabled);
    }

    // unlock clean
    public static boolean isUnlockEnabled(Context c) {
        return getBoolean(c, UNLOCK, false);
    }

    public static void setUnlockEnabled(Context c, boolean enabled) {
        putBoolean(c, UNLOCK, enabled);
    }

    // notification bar, on unless switched off
    public static boolean isNotificationEnabled(Context c) {
        // Of the five user switches, only this one defaults to true.
        return getBoolean(c, NOTIFICATION_BAR, true);
    }

    public static void setNotificationEnabled(Context c, boolean enabled) {
        putBoolean(c, NOTIFICATION_BAR, enabled);
    }

    // app (install / uninstall) clean
    public static boolean isAppCleanEnabled(Context c) {
        return getBoolean(c, APP_CLEAN, false);
    }

    public static void setAppCleanEnabled(Context c, boolean enabled) {
        putBoolean(c, APP_CLEAN, enabled);
    }

    // remote switches
    public static String getLockSwitch(Context c) {
        // Returns the synced string, or USER_CHOICE when nothing has been stored yet; the next
        // four getters follow the same pattern.
        return getString(c, LOCK_SWITCH, USER_CHOICE);
    }

    public static String getShortcutSwitch(Context c) {
        return getString(c, SHORTCUT_SWITCH, USER_CHOICE);
    }

    public static String getUnlockSwitch(Context c) {
        return getString(c, UNLOCK_SWITCH, USER_CHOICE);
    }

    public static String getNotificationBarSwitch(Context c) {
        return getString(c, NOTIFICATION_BAR_SWITCH, USER_CHOICE);
    }

    public static String getAppCleanSwitch(Context c) {
        return getString(c, APP_CLEAN_SWITCH, USER_CHOICE);
    }

    /**
     * Falls back to SWITCH_OFF instead of USER_CHOICE, so until a sync stores a value, this switch
     * has 0 as its first field.
     */
    public static String getExitAdSwitch(Context c) {
        return getString(c, EXIT_AD_SWITCH, SWITCH_OFF);
    }

    /**
     * Stored as an int and read with getInt; a value of another type under this key would make
     * getInt throw ClassCastException.
     */
    public static int getFinishAdSwitch(Context c) {
        return prefs(c).getInt(key(FINISH_AD_SWITCH), 0);
    }

    // remote numbers, in seconds; 0 lets the caller keep its default
    public static long getLongByIndex(Context c, int index) {
        // AdSettings reads remote numbers 199 and 200 + style through here, which end up at
        // indices 299 and 300 + style.
        return getLong(c, CONFIG_LONGS + index);
    }

    public static int getAdCacheFlag(Context c) {
        return prefs(c).getInt(key(AD_CACHE_FLAG), 0);
    }

    public static boolean isWeatherEnabled(Context c) {
        return getBoolean(c, WEATHER, false);
    }

    public static boolean isResultDialogEnabled(Context c) {
        return getBoolean(c, RESULT_DIALOG, false);
    }

    /**
     * Unlike the other remote booleans, this one defaults to true.
     */
    public static boolean isWifiScreenEnabled(Context c) {
        return getBoolean(c, WIFI_SCREEN, true);
    }

    public static int getWifiInterval(Context c) {
        return prefs(c).getInt(key(WIFI_INTERVAL), 0);
    }

    public static boolean isWifiAdEnabled(Context c) {
        return getBoolean(c, WIFI_AD, false);
    }

    // Wi-Fi screen, last shown
    public static long getWifiLastShown(Context c) {
        return getLong(c, WIFI_LAST_SHOWN);
    }

    public static void setWifiLastShown(Context c, long time) {
        putLong(c, WIFI_LAST_SHOWN, time);
    }

    // last unlock (lock screen left through its buttons or ad)
    public static long getUnlockTime(Context c) {
        return getLong(c, UNLOCK_TIME);
    }

    public static void setUnlockTime(Context c, long time) {
        putLong(c, UNLOCK_TIME, time);
    }

    public static void setLongWithKeyD(Context c, long time) {
        putLong(c, TIME_D, time);
    }

    public static void setLongWithKeyE(Context c, long time) {
        putLong(c, TIME_E, time);
    }

    public static long getFirstLaunchTime(Context c) {
        return getLong(c, FIRST_LAUNCH);
    }

    public static void setFirstLaunchTime(Context c, long time) {
        putLong(c, FIRST_LAUNCH, time);
    }

    public static void setStartupFlag(Context c, boolean flag) {
        putBoolean(c, STARTUP_FLAG, flag);
    }

    public static void incrementModeCounter(int mode) {
        // Uses the static AdConstants.appContext instead of a parameter, so a call made before
        // that field is set does nothing.
        if (AdConstants.appContext == null) {
            return;
        }
        SharedPreferences p = prefs(AdConstants.appContext);
        // A missing counter starts from 0 and grows by one per call; mode 3, for example, is kept
        // at index 43.
        p.edit().putInt(key(MODE_COUNTERS + mode), p.getInt(key(MODE_COUNTERS + mode), 0) + 1).apply();
    }

    public static String getAndroidId(Context c) {
        // The id is cached on the first call, so later calls return the stored copy without asking
        // DeviceInfo again.
        String id = getString(c, ANDROID_ID, null);
        if (id == null) {
            id = DeviceInfo.getAndroidId();
            // If DeviceInfo returns null, putString with null removes the key, so the next call
            // asks DeviceInfo again.
            prefs(c).edit().putString(key(ANDROID_ID), id).apply();
        }
        return id;
    }
}
