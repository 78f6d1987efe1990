package com.teltavo.my.clean.booster.main;

import android.content.Context;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.ImpressionLimit;

public class AdSwitchUtil {
    public static boolean isSwitchOneOn(Context context) {
        int value = getSwitchOneValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isLockEnabled(context);
    }
    public static int getSwitchOneValue(Context context) {
        String result  = AdPrefs.getLockSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int Key1 = pair.impressions;
        return Key1;
    }


    public static boolean isSwitchTwoOn(Context context) {
        int value = getSwitchTwoValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isShortcutEnabled(context);
    }
    public static int getSwitchTwoValue(Context context) {
        String result  = AdPrefs.getShortcutSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int Key1 = pair.impressions;
        return Key1;
    }


    public static boolean isSwitchThreeOn(Context context) {
        int value = getSwitchThreeValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isUnlockEnabled(context);
    }
    public static int getSwitchThreeValue(Context context) {
        String result  = AdPrefs.getUnlockSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int Key1 = pair.impressions;
        return Key1;
    }


    public static boolean isSwitchFourOn(Context context) {
        int value = getSwitchFourValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
        return AdPrefs.isNotificationEnabled(context);
    }

    public static int getSwitchFourValue(Context context) {
        String result  = AdPrefs.getNotificationBarSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int Key1 = pair.impressions;
        return Key1;
    }



    public static boolean isSwitchFiveOn(Context context) {
        int value = getSwitchFiveValue(context);
        if (value == 0) return false;
        if (value == 1) return true;
       return AdPrefs.isAppCleanEnabled(context);
    }
    public static int getSwitchFiveValue(Context context) {
        String result  = AdPrefs.getAppCleanSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int Key1 = pair.impressions;
        return Key1;
    }


    public static boolean isSwitchSixOn(Context context) {
        String result = AdPrefs.getExitAdSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int value = pair.impressions;

        return value != 0;
    }



    public static boolean isSwitchSevenOn(Context context) {
        int value = AdPrefs.getFinishAdSwitch(context);
        return value == 1;
    }

}
