/*
 * Queries the device for one Context about apps, processes and storage. It finds the foreground
 * and launcher packages, checks whether a package has a running process or service, collects
 * labels of installed packages, and finds which external storage roots hold files. The constructor
 * caches the PackageManager and the platform's default app icon. isProcessRunning and
 * isServiceRunning refresh the activityManager field on each call. getStoragePaths relies on
 * canWriteDir, StorageVolumeHelper and ReflectStringUtil. Most methods catch failures and return
 * an empty string, false or an empty collection.
 */
package com.teltavo.my.clean.booster.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessInfoHelper {
   private ActivityManager activityManager;
   PackageManager packageManager;
   public long availMemory = 0L;
   public long totalMemory = 0L;
   public long usedMemory = 0L;
   public long cachedMemory = 0L;
   long sizeE = 0L;
   long sizeF = 0L;
   long sizeG = 0L;
   long sizeH = 0L;
   long sizeI = 0L;
   long sizeJ = 0L;
   long sizeK = 0L;
   long sizeL = 0L;
   List runningList = new ArrayList();
   List installedList = new ArrayList();
   private int sdkFlag = 0;
   private double scale = 1.073741824D;
   Drawable defaultIcon;
   Context context;

   public ProcessInfoHelper(Context context) {
      this.context = context;
      this.packageManager = context.getPackageManager();
      this.defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
   }

   /**
    * A null context returns "". Otherwise the unit string resource is appended after the formatted
    * number.
    */
   public static String formatSize(Context context, long bytes) {
      int unit = R.string.kb;
      String result;
      if (context == null) {
         result = "";
      } else {
         float size = (float)bytes / 1024.0F;

         // The switch to the next unit happens above 900 rather than 1024. For example, 972800
         // bytes is 950 KB, which becomes 0.93 MB and takes the below-1 format.
         if (size > 900.0F) {
            unit = R.string.mb;
            size /= 1024.0F;
         }

         if (size > 900.0F) {
            unit = R.string.gb;
            size /= 1024.0F;
         }

         // One of three decoded patterns is chosen by magnitude: below 1, below 10, or larger. For
         // example, 2000000 bytes gives about 1.91 MB and uses the middle pattern.
         if (size < 1.0F) {
            result = String.format(StringDecoder.decode(""), size);
         } else if (size < 10.0F) {
            result = String.format(StringDecoder.decode(""), size);
         } else {
            result = String.format(StringDecoder.decode(""), size);
         }

         result = result + context.getString(unit);
      }

      return result;
   }

   public final String getForegroundPackage() {
      String packageName = "";

      try {
         // Above API 20 the first running app process's name is used, and below it the top task's
         // package. An empty list or null value throws and is caught, giving "".
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            packageName = ((ActivityManager.RunningAppProcessInfo)((ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(0)).processName;
         } else {
            packageName = ((ActivityManager.RunningTaskInfo)((ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity.getPackageName();
         }
      } catch (Exception e) {
      }

      return packageName;
   }

   // Cuts the length of the first entry found anywhere in the path off the path's start.
   public final String stripPrefix(List<String> prefixes, String path) {
      // The first match in list order wins. For example, prefix "/storage/emulated/0" and path
      // "/storage/emulated/0/DCIM" give "/DCIM". A null list is caught, and the path is returned
      // unchanged.
      try {
         for (String prefix : prefixes) {
            if (path.indexOf(prefix) != -1) {
               return path.substring(prefix.length());
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return path;
   }

   public final boolean canWriteDir(String path) {
      boolean writable;
      File file;
      try {
         // Probes writability by creating and deleting a file with a decoded name. The method
         // returns true whenever no exception is thrown, even if createNewFile returns false.
         file = new File(new File(path), StringDecoder.decode(""));
         if (!file.exists()) {
            file.createNewFile();
         }

         file.delete();
      } catch (Exception e) {
         writable = false;
         return writable;
      }

      writable = true;
      return writable;
   }

   public final String getLauncherPackage() {
      String packageName = "";

      try {
         Intent intent = new Intent(StringDecoder.decode(""));
         intent.addCategory(StringDecoder.decode(""));
         // 65536 is PackageManager.MATCH_DEFAULT_ONLY. If nothing resolves, the null dereference
         // is caught and "" is returned.
         packageName = this.context.getPackageManager().resolveActivity(intent, 65536).activityInfo.packageName;
      } catch (Exception e) {
      }

      return packageName;
   }

   public final boolean isProcessRunning(String packageName) {
      boolean running = false;
      if (!TextUtils.isEmpty(packageName)) {
         this.activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
         Iterator iterator = this.activityManager.getRunningAppProcesses().iterator();

         while(iterator.hasNext()) {
            // Each process can host several packages, so its whole pkgList is checked. The break
            // only leaves the inner loop, but running stays true.
            String[] pkgList = ((ActivityManager.RunningAppProcessInfo)iterator.next()).pkgList;
            if (pkgList != null) {
               for (String pkg : pkgList) {
                  if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
                     running = true;
                     break;
                  }
               }
            }
         }
      }

      return running;
   }

   /**
    * Maps package name to its label lowercased with the default locale. A package whose label
    * throws is left out of the map.
    */
   public final Map getInstalledAppLabels() {
      HashMap labels = new HashMap();

      try {
         PackageManager packageManager = this.context.getPackageManager();
         Iterator iterator = packageManager.getInstalledPackages(0).iterator();

         while(iterator.hasNext()) {
            PackageInfo info = (PackageInfo)iterator.next();

            try {
               String label = String.valueOf(info.applicationInfo.loadLabel(packageManager));
               if (!TextUtils.isEmpty(label)) {
                  label = label.toLowerCase();
               }

               labels.put(info.packageName, label);
            } catch (Exception e) {
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return labels;
   }

   public final boolean isServiceRunning(String packageName) {
      boolean running = false;
      if (!TextUtils.isEmpty(packageName)) {
         this.activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
         // Integer.MAX_VALUE asks for every running service.
         Iterator iterator = this.activityManager.getRunningServices(Integer.MAX_VALUE).iterator();

         while(iterator.hasNext()) {
            String servicePackage = ((ActivityManager.RunningServiceInfo)iterator.next()).service.getPackageName();
            if (servicePackage != null) {
               // When the package name contains a decoded separator, only the text before its
               // first occurrence is compared. String.split treats the separator as a regular
               // expression.
               if (servicePackage.contains(StringDecoder.decode(""))) {
                  servicePackage = servicePackage.split(StringDecoder.decode(""))[0];
               }

               if (!TextUtils.isEmpty(servicePackage) && servicePackage.equals(packageName)) {
                  running = true;
                  break;
               }
            }
         }
      }

      return running;
   }

   /**
    * From API 11 each storage volume's path is read reflectively. Five decoded values are
    * excluded, and only directories that list at least one entry are kept. From API 19 a kept
    * directory must also pass canWriteDir. Below API 11 only the primary external directory is
    * considered, and only when its state equals a decoded value.
    */
   public final List<String> getStoragePaths() {
      List<String> paths = new ArrayList<>();

      try {
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            StorageVolumeHelper volumeHelper = new StorageVolumeHelper(this.context);
            Object[] volumes = volumeHelper.invokeStorageMethod();

            for (Object volume : volumes) {
               String path = ReflectStringUtil.invokeStringGetter(volume);
               if (!path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode(""))) {
                  File dir = new File(path);
                  // listFiles returns null for an unreadable path or a non-directory, so that case
                  // is skipped.
                  if (dir.listFiles() != null && dir.listFiles().length > 0) {
                     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        paths.add(path);
                     } else if (this.canWriteDir(path)) {
                        paths.add(path);
                     }
                  }
               }
            }
         } else if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir.listFiles() != null && externalDir.listFiles().length > 0) {
               paths.add(externalDir.getPath());
            }
         }
      } catch (Exception e) {
      } catch (OutOfMemoryError e) {
      }

      try {
         // The fallback runs whenever the first pass found nothing, including after an exception
         // or OutOfMemoryError, so the result can still be empty.
         if (paths.size() == 0) {
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir.listFiles() != null && externalDir.listFiles().length > 0) {
               paths.add(externalDir.getPath());
            }
         }
      } catch (Exception e) {
      } catch (OutOfMemoryError e) {
      }

      return paths;
   }
}
