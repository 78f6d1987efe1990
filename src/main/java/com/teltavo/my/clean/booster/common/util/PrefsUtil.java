/*
 * Returns the app's private SharedPreferences file (mode 0) under a decoded name. The method is
 * synchronized on the class, so concurrent lookups run one at a time.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class PrefsUtil {
   public static synchronized SharedPreferences getSharedPrefs(Context context) {
      return context.getSharedPreferences(StringDecoder.decode(""), 0);
   }
}
