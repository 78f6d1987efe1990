/*
 * Startup setup that stores the application context in AdConstants, configures Umeng analytics and
 * MoPub location reporting, passes the context to AdEventReporter and asks AdPrefs for the Android
 * id. Call init before anything reads AdConstants.appContext.
 */
package com.teltavo.my.ads.elsdra.config;

import android.content.Context;

import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.mopub.common.MoPub;
import com.umeng.analytics.MobclickAgent;

public class SdkInitializer {

    public static void init(Context context) {
        AdConstants.appContext = context.getApplicationContext();
        initAnalytics(AdConstants.appContext);
        AdEventReporter.setContext(AdConstants.appContext);
        // Locations sent to MoPub are truncated to four decimal digits.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);
        AdPrefs.getAndroidId(AdConstants.appContext);
    }

    private static void initAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }
}
