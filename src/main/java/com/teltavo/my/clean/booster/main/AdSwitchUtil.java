package com.teltavo.my.clean.booster.main;

import android.content.Context;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.ImpressionLimit;

public class AdSwitchUtil {
    public static boolean isLockSwitchOn(Context context) {
        int value = getLockSwitchValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isLockEnabled(context);
    }
    public static int getLockSwitchValue(Context context) {
        return new ImpressionLimit(AdPrefs.getLockSwitch(context)).impressions;
    }


    public static boolean isShortcutSwitchOn(Context context) {
        int value = getShortcutSwitchValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isShortcutEnabled(context);
    }
    public static int getShortcutSwitchValue(Context context) {
        return new ImpressionLimit(AdPrefs.getShortcutSwitch(context)).impressions;
    }


    public static boolean isUnlockSwitchOn(Context context) {
        int value = getUnlockSwitchValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isUnlockEnabled(context);
    }
    public static int getUnlockSwitchValue(Context context) {
        return new ImpressionLimit(AdPrefs.getUnlockSwitch(context)).impressions;
    }


    public static boolean isNotificationBarSwitchOn(Context context) {
        int value = getNotificationBarSwitchValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isNotificationEnabled(context);
    }

    public static int getNotificationBarSwitchValue(Context context) {
        return new ImpressionLimit(AdPrefs.getNotificationBarSwitch(context)).impressions;
    }



    public static boolean isAppCleanSwitchOn(Context context) {
        int value = getAppCleanSwitchValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
       return AdPrefs.isAppCleanEnabled(context);
    }
    public static int getAppCleanSwitchValue(Context context) {
        return new ImpressionLimit(AdPrefs.getAppCleanSwitch(context)).impressions;
    }


    public static boolean isExitAdSwitchOn(Context context) {
        return new ImpressionLimit(AdPrefs.getExitAdSwitch(context)).impressions != 0;
    }



    public static boolean isFinishAdSwitchOn(Context context) {
        return AdPrefs.getFinishAdSwitch(context) == 1;
    }

}
