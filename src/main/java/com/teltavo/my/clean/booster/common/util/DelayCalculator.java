/*
 * Turns a numeric ratio into a delay in milliseconds. The ratio is parsed from text kept in shared
 * preferences. When no stored value exists, or it matches a decoded sentinel, or it fails to
 * parse, the ratio is instead fetched by reflection from a class named by a decoded string.
 * getDelayMillis maps the ratio into one of three bands. getIntervalMillis chooses between two
 * fixed values.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.McApplication;

public class DelayCalculator {
   public static double getAdRatio(Context context) {
      double ratio = 0.0D;
      Object instance;
      if (PrefsUtil.getSharedPrefs(context).contains(StringDecoder.decode("")) && !StringDecoder.decode("").equals(PrefsUtil.getSharedPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")))) {
         try {
            ratio = Double.parseDouble(PrefsUtil.getSharedPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")));
         } catch (Exception e) {
            // Removing the unparsable entry means later calls find no key and go straight to the
            // reflective branch instead of failing the parse again.
            PrefsUtil.getSharedPrefs(context).edit().remove(StringDecoder.decode("")).commit();
            StringDecoder.decode("");
            instance = null;

            try {
               instance = Class.forName(StringDecoder.decode("")).getConstructor(Context.class).newInstance(context);
            } catch (Exception e1) {
               e1.printStackTrace();
            }

            try {
               // Any failure here leaves ratio at 0.0, which getDelayMillis puts in the lowest
               // band.
               ratio = (Double)Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), String.class).invoke(instance, StringDecoder.decode(""));
            } catch (Exception e1) {
               e1.printStackTrace();
            }
         }
      } else {
         StringDecoder.decode("");

         try {
            instance = Class.forName(StringDecoder.decode("")).getConstructor(Context.class).newInstance(context);
         } catch (Exception e) {
            instance = null;
            e.printStackTrace();
         }

         try {
            ratio = (Double)Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), String.class).invoke(instance, StringDecoder.decode(""));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return ratio;
   }

   public static long getDelayMillis(McApplication application) {
      double ratio = getAdRatio(application);
      long delay;
      // Worked values after the division by 100: ratio 0.0 gives 936000 ms, 3500 gives 1296000 ms,
      // and 4500 or more gives 2160000 ms.
      if (ratio < 3000.0D) {
         delay = 93600000L;
      } else if (ratio < 4500.0D) {
         delay = 129600000L;
      } else {
         delay = 216000000L;
      }

      return delay / 100L;
   }

   public static long getIntervalMillis(boolean shortInterval) {
      // true gives 9000000 / 100 = 90000 ms, false gives 14400000 / 100 = 144000 ms.
      return (long)(shortInterval ? 9000000 : 14400000) / 100L;
   }
}
