/*
 * Stateless static helpers for package and text handling. They read an app label from an installed
 * package, or from an APK file on disk with the file name as fallback. They also replace control
 * characters, expand a leading placeholder marker, and format the current time with a decoded
 * pattern in English locale.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PackageUtil {
   public static String currentTimestamp() {
      return (new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH)).format(new Date());
   }

   public static String getAppLabelFromApk(Context context, String apkPath) {
      String label = "";
      // Flag 1 is PackageManager.GET_ACTIVITIES. A null result means the file could not be parsed
      // as a package.
      PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 1);
      if (packageInfo != null) {
         ApplicationInfo applicationInfo = packageInfo.applicationInfo;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // An archive's ApplicationInfo has no installed location. Pointing both source
            // directories at the file lets loadLabel read the label resource from it.
            applicationInfo.sourceDir = apkPath;
            applicationInfo.publicSourceDir = apkPath;
         }

         try {
            label = applicationInfo.loadLabel(context.getPackageManager()).toString();
         } catch (Exception e) {
         }
      }

      // Reached when the archive could not be read, when loadLabel threw, or when it returned an
      // empty label. For example, "/sdcard/x.apk" yields "x.apk".
      if (label.equals("")) {
         label = (new File(apkPath)).getName();
      }

      return label;
   }

   // Replaces control characters with spaces.
   public static String sanitize(String text) {
      // Null and empty input both return "", so the result is never null. For example, "a\tb"
      // becomes "a b".
      if (text != null && text.length() > 0) {
         char[] chars = text.toCharArray();

         for(int index = 0; index < chars.length; ++index) {
            // Covers codes 0 to 31 and DEL (127). Other characters, including non-ASCII, are kept.
            if (chars[index] < 32 || chars[index] == 127) {
               chars[index] = 32;
            }
         }

         text = new String(chars);
      } else {
         text = "";
      }

      return text;
   }

   // Replaces a leading "@1", "@2" or "@3" marker with the matching prefix built around the given value.
   public static String expandPlaceholder(String text, String value) {
      // Requires text of at least two characters. Shorter text throws
      // StringIndexOutOfBoundsException, and null throws NullPointerException.
      char marker = text.charAt(0);
      char kind = text.charAt(1);
      String firstPrefix = StringDecoder.decode("") + value + StringDecoder.decode("");
      String secondPrefix = StringDecoder.decode("") + value + StringDecoder.decode("");
      String thirdPrefix = StringDecoder.decode("") + value + StringDecoder.decode("");
      // Any other first character, or a kind other than 1 to 3, returns text unchanged. For
      // example, "@2abc" becomes secondPrefix followed by "abc".
      if (marker == '@') {
         switch(kind) {
         case '1':
            text = (new StringBuilder(text.length() - 2 + firstPrefix.length())).append(firstPrefix).append(text.substring(2)).toString();
            break;
         case '2':
            text = (new StringBuilder(text.length() - 2 + secondPrefix.length())).append(secondPrefix).append(text.substring(2)).toString();
            break;
         case '3':
            text = (new StringBuilder(text.length() - 2 + thirdPrefix.length())).append(thirdPrefix).append(text.substring(2)).toString();
         }
      }

      return text;
   }

   public static String getAppLabel(Context context, String packageName) {
      String label = null;
      if (!TextUtils.isEmpty(packageName)) {
         try {
            PackageManager packageManager = context.getPackageManager();
            // 8192 is PackageManager.GET_UNINSTALLED_PACKAGES, so packages removed but with data
            // kept can still resolve.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 8192);
            if (applicationInfo != null) {
               label = applicationInfo.loadLabel(packageManager).toString();
            }
         } catch (Exception e) {
         }
      }

      // Null for an empty name, an unknown package or any failure. Callers must handle null,
      // unlike getAppLabelFromApk.
      return label;
   }
}
