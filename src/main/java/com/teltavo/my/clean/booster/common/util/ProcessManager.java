/*
 * Lists running apps, each with its private dirty memory in bytes, and asks ActivityManager to
 * kill the background processes for a given list. It reports that list's summed memory as a
 * formatted size. listRunningProcesses stores each process name as the bean's label, which
 * killProcesses passes on as the package name to kill.
 */
package com.teltavo.my.clean.booster.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.format.Formatter;

import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessManager {

    /**
     * Adds up the stored size of every entry, whether or not the kill freed anything. For example,
     * 1048576 and 524288 bytes give 1572864, formatted for display; an empty list formats zero.
     */
    public static String killProcesses(List<RunningProcessBean> processList,Context context){
        List<String> childs = new ArrayList<String>();

        long killSize=0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningProcessBean ph : processList){
            // killBackgroundProcesses expects a package name, so labels must hold package names.
            am.killBackgroundProcesses(ph.getLabel());
            long size = ph.getMemorySize();
            killSize=killSize+size;

        }
        return Formatter.formatFileSize(context,killSize);
    }


    /**
     * 获取正在运行的进程列表
     */
    public static List<RunningProcessBean> listRunningProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        List<RunningProcessBean> processList = new ArrayList<RunningProcessBean>();

        // Below API 21, every running app process is listed.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo rap : runningApps) {
                String packageName = rap.processName;

                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{rap.pid});
                // Only one pid is requested, so only index 0 is read.
                Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
                long dalvikPrivateDirty = memoryInfo.getTotalPrivateDirty() * 1024; // KB to Byte

                try {
                    // A process whose name is not an installed package name throws
                    // NameNotFoundException. That process is logged and left out.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    String label = applicationInfo.loadLabel(packageManager).toString();

                    RunningProcessBean process = new RunningProcessBean();
                    process.setLabel(packageName);
                    process.setMemorySize(dalvikPrivateDirty);
                    processList.add(process);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
        else {// From API 21 on, running services are listed instead of app processes
            // Returns at most 10 services, one entry per service, so a process running several
            // services is listed several times.
            List<ActivityManager.RunningServiceInfo> runningServices=activityManager.getRunningServices(10);
            for(ActivityManager.RunningServiceInfo rap : runningServices){
                String packageName = rap.process;
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{rap.pid});
                Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
                long dalvikPrivateDirty = memoryInfo.getTotalPrivateDirty() * 1024; // KB to Byte
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    String label = applicationInfo.loadLabel(packageManager).toString();

                    RunningProcessBean process = new RunningProcessBean();
                    process.setLabel(packageName);
                    process.setMemorySize(dalvikPrivateDirty);
                    processList.add(process);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        // May be empty, and is never null.
        return processList;
    }
}
