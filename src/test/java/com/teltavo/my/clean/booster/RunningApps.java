package com.teltavo.my.clean.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Installed apps with running processes and their memory, as the device would report them. */
@Implements(ActivityManager.class)
public class RunningApps extends ShadowActivityManager {
    /**
     * Static so the helper methods can fill it; it outlives a test until reset is called.
     */
    private static final Map<Integer, Integer> pssKbByPid = new HashMap<>();
    private static final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    public static void reset() {
        pssKbByPid.clear();
        processes.clear();
    }

    public static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // For example ApplicationInfo.FLAG_SYSTEM; run passes 0, which makes a user app.
        info.applicationInfo.flags = flags;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
    }

    /** An installed user app running as one process of pid, using pssKb of memory. */
    public static void run(String packageName, String label, int pid, int pssKb) {
        install(packageName, label, 0);
        running(packageName, pid, pssKb);
    }

    /** A process of an app that is installed already. */
    public static void running(String packageName, int pid, int pssKb) {
        // The process name is the package name, running that one package only.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        processes.add(process);
        pssKbByPid.put(pid, pssKb);
        ActivityManager am = (ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Hands over a copy of the whole list, so processes build up across calls until reset.
        shadowOf(am).setProcesses(new ArrayList<>(processes));
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer pss = pssKbByPid.get(pids[i]);
            // Only dalvikPss is set and the other fields stay zero, so the total PSS equals pssKb.
            // An unknown pid reports 0.
            infos[i].dalvikPss = pss == null ? 0 : pss;
        }
        return infos;
    }
}
