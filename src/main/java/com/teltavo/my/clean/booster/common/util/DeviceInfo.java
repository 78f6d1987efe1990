/*
 * Reads device facts through McApplication.appContext: the Android ID, whether an active network
 * exists, and an upper-case country code. getAndroidId and isConnected catch exceptions and return
 * empty text or false instead of throwing.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.McApplication;

import java.util.Locale;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(McApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isConnected() {
        boolean connected = false;
        // Both permission checks must pass before the connectivity service is queried; if either
        // is missing, false is returned.
        if (!AppUtil.hasPermission(StringDecoder.decode("")))
            return connected;

        if (!AppUtil.hasPermission(StringDecoder.decode("")))
            return connected;

        try {
            ConnectivityManager cm = (ConnectivityManager) McApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the presence of an active network is checked, so a network that exists but is
            // not usable still counts as connected.
            if (cm != null && cm.getActiveNetworkInfo() != null) {
                connected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Get the SIM country iso, falling back to the locale's country, in upper case.
     */
    public static String getCountryCode() {

        String countryCode = StringDecoder.decode("");
        // Without this permission the SIM is never read, and countryCode keeps its decoded start
        // value until the locale check below.
        if (AppUtil.hasPermission(StringDecoder.decode(""))) {
            TelephonyManager telephone = (TelephonyManager) McApplication.appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = telephone.getSimCountryIso();
        }
        if (CommonUtil.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        if (!CommonUtil.isEmpty(countryCode)) {
            countryCode = countryCode.toUpperCase();
        } else {
            // When both the SIM and the locale give empty text, this decoded fallback is returned
            // without upper-casing.
            countryCode = StringDecoder.decode("");
        }
        return countryCode;
    }
}
