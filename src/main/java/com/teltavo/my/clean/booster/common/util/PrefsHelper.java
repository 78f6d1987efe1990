/*
 * Reads and writes one int and one long in a single private SharedPreferences file whose name and
 * keys come from decoded strings. isExpired treats the saved long as an epoch-millisecond
 * timestamp.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.util.Date;

public class PrefsHelper {
   public static int getSavedInt(Context context) {
      return getPrefs(context).getInt(StringDecoder.decode(""), 0);
   }

   public static void saveInt(Context context, int value) {
      SharedPreferences.Editor editor = getPrefsEditor(context);
      editor.putInt(StringDecoder.decode(""), value);
      // commit writes synchronously and blocks until the value is on disk.
      editor.commit();
   }

   public static long getSavedLong(Context context) {
      return getPrefs(context).getLong(StringDecoder.decode(""), 0L);
   }

   public static SharedPreferences getPrefs(Context context) {
      return context.getSharedPreferences(StringDecoder.decode(""), 0);
   }

   public static SharedPreferences.Editor getPrefsEditor(Context context) {
      return getPrefs(context).edit();
   }

   // True when no time was saved or at least three days have passed since it.
   public static boolean isExpired(Context context) {
      // 259200000 ms is 72 hours, or 3 days. A stored 0, including the default when the key is
      // absent, counts as expired.
      return getSavedLong(context) == 0L || (new Date()).getTime() - getSavedLong(context) >= 259200000L;
   }
}
