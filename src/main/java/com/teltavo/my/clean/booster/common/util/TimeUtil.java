package com.teltavo.my.clean.booster.common.util;

public class TimeUtil {
   // Returns whole hours and the remaining minutes rounded up by one.
   public static long[] splitHoursMinutes(long millis) {
      long minutes = millis % 3600000L / 60000L;
      return new long[]{millis / 3600000L, 1L + minutes};
   }
}
