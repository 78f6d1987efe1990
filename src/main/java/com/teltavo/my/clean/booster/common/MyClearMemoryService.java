/*
 * On each start command, walks the running app processes and picks every process whose package is
 * neither a system app nor this app and whose importance is above 100. For each package in such a
 * process, it asks the system to kill the package, first through killBackgroundProcesses and then
 * through an ActivityManager method looked up by reflection. The service keeps no state between
 * starts.
 */
package com.teltavo.my.clean.booster.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.teltavo.my.clean.booster.main.McApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 清理内存服务
 */
public class MyClearMemoryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("MyCleaner", "random: " + Math.random());
        //管理进程服务类
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //当前所有进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        //当前所有正在运行的服务
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(100);
        int count = 0;

        PackageManager pm = McApplication.getAppContext().getPackageManager();
        //遍历进程信息，杀死非系统的后台进程
        if (runningAppProcesses != null) {

            for (int i = 0; i < runningAppProcesses.size(); i++) {
                ActivityManager.RunningAppProcessInfo processInfo = runningAppProcesses.get(i);
                try {
                    // The process name is used as the package name, so a process whose name
                    // differs from its package, such as one with a ':suffix', throws
                    // NameNotFoundException and is skipped.
                    ApplicationInfo appInfo = pm.getApplicationInfo(processInfo.processName, 0);
                    //判断是否为系统进程
                    //判断是否为自己的进程
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || McApplication.getAppContext().getPackageName().equals(appInfo.packageName)) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // no package to check it against: leave it running
                    continue;
                }
                //判断进程的前端优先级(优先级最高的是前台进程)
                if (processInfo.importance > 100) {
                    //在一个进程中杀死所有的包
                    String[] pkgList = processInfo.pkgList;
                    // Reached only for processes ranked below foreground (importance above 100); a
                    // process can host several packages, so each of them is killed.
                    for (int j = 0; j < pkgList.length; j++) {
                        // Needs the KILL_BACKGROUND_PROCESSES permission.
                        manager.killBackgroundProcesses(pkgList[j]);
                        try {
                            // The method name is resolved at runtime from a decoded string; any
                            // reflection failure is printed and the loop moves on to the next
                            // package.
                            Method method = manager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                            method.setAccessible(true);
                            method.invoke(manager, pkgList[j]);

                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        count++;
                    }
                }
            }
        }
        // Returns the default start mode; all the killing has already happened synchronously on
        // the main thread.
        return super.onStartCommand(intent, flags, startId);
    }
}
