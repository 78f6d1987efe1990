/*
 * Keeps ad bookkeeping in a private SharedPreferences file. It stores a set of shown ad
 * identifiers and a timestamp that lets a refresh through once 30 minutes have passed. It also
 * holds the event key names the ad formats pass to AdEventReporter. All keys are decoded once,
 * when the class loads.
 */
package com.teltavo.my.ads.ilcrgs.render;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.teltavo.my.clean.booster.common.util.AppUtil;

public class AdPrefs {

   public static final String errorEventKey= StringDecoder.decode("");
   public static final String loadedEventKey= StringDecoder.decode("");
   public static final String shownEventKey= StringDecoder.decode("");
   public static final String clickedEventKey= StringDecoder.decode("");

   private static final String prefsName = StringDecoder.decode("");

    public static final String lastTimeKey = StringDecoder.decode("");

    private static final String shownAdsKey = StringDecoder.decode("");

    public static void addShownAd(Context context, String ad) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Read, copy, add and write: adding a value already in the set leaves it unchanged, and
        // apply writes to disk asynchronously.
        Set<String> stored = readShownAds(context);
        // a copy: SharedPreferences keeps no change made to the set it handed out
        Set<String> adSet = stored == null ? new HashSet<String>() : new HashSet<>(stored);

        adSet.add(ad);
        prefs.edit().putStringSet(shownAdsKey, adSet).apply();
    }

    public static synchronized boolean isRefreshDue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to -1 when no time has been saved, so the first check always finds the gap over
        // 30 minutes.
        long lastTime = (Long) AppUtil.getPreference(context, prefsName, lastTimeKey, Long.class, -1L);
        long now = System.currentTimeMillis();
        // 30*60*1000 is 1,800,000 ms, which fits in an int before the comparison widens it to
        // long.
        if (now- lastTime > 30*60*1000) {
            // Stores 0 synchronously, so every later call also returns true until saveRefreshTime
            // records a new time.
            prefs.edit().putLong(lastTimeKey, 0).commit();
            return true;
        }
        return false;
    }

    public static synchronized void saveRefreshTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit writes synchronously, so the next isRefreshDue reads the new time.
        prefs.edit().putLong(lastTimeKey, System.currentTimeMillis()).commit();
    }

    public static boolean containsShownAd(Context context, String ad) {
        Set<String> adSet = readShownAds(context);

        // A null ad, or a missing or empty set, counts as not shown.
        if (ad == null || adSet == null || adSet.size() <= 0) {
            return false;
        }

        Iterator<String> iterator = adSet.iterator();
        while(iterator.hasNext()) {
            // The match ignores case, which Set.contains cannot do, hence the manual loop.
            if(ad.equalsIgnoreCase(iterator.next())) {
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> readShownAds(Context context) {
        // Returns an empty set when nothing is stored under the key.
        return (Set<String>) AppUtil.getPreference(context, prefsName, shownAdsKey, Set.class, new HashSet<String>());
    }
}
