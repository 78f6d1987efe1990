/*
 * Scans running app processes and services into ProcessInfo lists and stops packages on request,
 * all driven by EventBus events. A JunkStub event starts a scan when none is running: it builds
 * the must-kill set from the user whitelist and the protected set from getExcludedPackages, runs
 * scanProcesses then scanServices, and ends by posting IntHolder(1) and IntWrapper(2). Both scans
 * post IntPair progress and a BeanWrapper per kept entry, and both check the running flag, which
 * an EmptyMarker event clears to stop them early. A ScanResult event waits, then dispatchTask
 * picks a stop path by type, using the lists the last scan filled. registerBus must be called
 * before any of these handlers receive events.
 */
package com.teltavo.my.clean.booster.boost.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.teltavo.my.clean.booster.common.MyCleanLocalService;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.common.data.BeanWrapper;
import com.teltavo.my.clean.booster.common.data.EmptyMarker;
import com.teltavo.my.clean.booster.common.data.IntHolder;
import com.teltavo.my.clean.booster.common.data.IntPair;
import com.teltavo.my.clean.booster.common.data.IntWrapper;
import com.teltavo.my.clean.booster.common.data.ScanResult;
import com.teltavo.my.clean.booster.common.util.AppPackageUtils;
import com.teltavo.my.clean.booster.common.util.MemoryUtils;
import com.teltavo.my.clean.booster.common.util.ProcessInfoHelper;
import com.teltavo.my.clean.booster.common.util.StorageUtil;
import com.teltavo.my.clean.booster.jefe.cache.WhitelistManager;
import com.teltavo.my.clean.booster.jefe.model.JunkScanListener;
import com.teltavo.my.clean.booster.jefe.model.JunkStub;
import com.teltavo.my.clean.booster.jefe.model.JunkViewHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 进程处理类，获取进程运行情况/进程结束
 */

public class ProcessCleaner
{
    /**
     * The shared instance; getInstance builds it on first use and destroy clears it, so the next
     * getInstance builds a fresh one with the service then passed.
     */
    private static ProcessCleaner instance = null;

    private Set systemPackages;
    private Set pendingPackages;
    /**
     * The constructor replaces this empty set with the user package names from AppPackageUtils; a
     * scanned entry whose package is in it gets setIgnored(true).
     */
    private Set exemptPackages; //标记为忽略的包名

    /**
     * Reloaded from the service at the start of each scan; a package in this set is neither
     * dropped by the protected check nor auto-selected by the must-kill check.
     */
    private Set<String> trustedPackages; //不受排除限制的包名
    private Set<String> protectedPackages;

    /**
     * Entries kept by the latest scan. scanProcesses clears and refills it, scanServices appends
     * service processes not seen yet, and killByPid searches it by pid.
     */
    private ArrayList<ProcessInfo> processes; //扫描到的进程
    /**
     * Services whose label and pid were already listed by the same scan; killByPid matches these
     * by label and by pid.
     */
    private ArrayList<ProcessInfo> services; //扫描到的服务
    /**
     * Filled during a scan; scanServices uses this together with scannedPids to tell whether a
     * service's process is already listed.
     */
    private Set<String> scannedLabels; //已扫描的进程标签
    /**
     * Holds pids as strings, so lookups must use String.valueOf(pid) too.
     */
    private Set<String> scannedPids; //已扫描的pid
    private List runningProcesses; //运行进程列表
    private List runningServices; //运行服务列表

    //存放最后一次结束时间
    private HashMap lastKillTimes;
    /**
     * Time of the latest recordKillTime call; both scans compare the current time against it with
     * a 25 000 ms window.
     */
    private long lastKillTime;

    /**
     * Static so the static getRunningServices can share it; every user fetches it lazily when it
     * is still null.
     */
    private static ActivityManager activityManager;

    private MyCleanLocalService service;

    /**
     * Sent with progress as an IntPair; progress counts every process looked at, kept or not, so
     * an uninterrupted scan ends with progress equal to totalCount.
     */
    private int totalCount;//进程总数
    private int progress;//扫描进度

    private PackageManager packageManager;

    /**
     * Volatile because async EventBus threads set it while a scan loop on another thread reads it.
     */
    private volatile boolean running;//是否正在扫描

    private ProcessCleaner(MyCleanLocalService s)
    {
        protectedPackages = new HashSet<>();
        trustedPackages = new HashSet<>();
        pendingPackages = new HashSet<>();
        exemptPackages = new HashSet<>();

        processes = new ArrayList<>();
        services = new ArrayList<>();
        scannedLabels = new HashSet<>();
        scannedPids = new HashSet<>();

        running = false;
        lastKillTimes = new HashMap();

        service = s;
        // Also fills the static manager, so later static calls reuse the one obtained from this
        // service.
        activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        systemPackages = AppPackageUtils.getDefaultWhitelist();
        // Replaces the empty set created above rather than adding to it.
        protectedPackages = AppPackageUtils.getSystemPackageNames();

        String resolvedPackage = getResolvedActivityPackage(s);
        if (resolvedPackage != null)
        {
            protectedPackages.add(resolvedPackage);
        }
        // Replaces the empty set created above rather than adding to it.
        exemptPackages = AppPackageUtils.getUserPackageNames(s);
    }

    //初始化处理类，静态类
    public static ProcessCleaner getInstance(MyCleanLocalService s)
    {
        // The service argument matters only when a new instance is built; later calls return the
        // existing one and ignore it.
        if (instance == null)
        {
            instance = new ProcessCleaner(s);
        }
        return instance;
    }

    //获取正在运行的服务
    public static List getRunningServices(Context context)
    {
        if (activityManager == null)
        {
            // Falls back to the given context when no instance has set the manager yet.
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Integer.MAX_VALUE asks for every running service with no cap.
        return activityManager.getRunningServices(Integer.MAX_VALUE);

    }

    //根据 pid 结束进程
    private void killByPid(int pid)
    {
        // Stays empty unless a matching process is found and the stop calls below finish without
        // throwing; an empty label skips the label pass.
        String label = "";

        if (activityManager == null)
        {
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Three passes: stop the process with this pid, then every service with the same label,
        // then every service with the same pid.
        for (int i = 0; i < processes.size(); i++)
        {
            if (processes.get(i).getPid() == pid)
            {
                String pkg = processes.get(i).getPackageName();

                // An entry with no package name cannot be stopped by package, so the search moves
                // on to the next entry.
                if ((pkg == null) || (pkg.length() == 0))
                {
                    continue;
                }
                else
                {
                    try
                    {
                        // Reflective call, looked up by decoded name, that takes one package name;
                        // any failure is swallowed so the plain API calls below still run.
                        Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                        method.setAccessible(true);
                        method.invoke(activityManager, pkg);

                    }
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        // If restartPackage throws, the later calls in this block are skipped and
                        // label stays empty.
                        activityManager.restartPackage(pkg);
                        killByName(pkg);
                        activityManager.killBackgroundProcesses(pkg);

                        label = processes.get(i).getLabel();
                    }
                    catch (Exception e)
                    {
                    }

                    // After the package calls, the pid itself is killed and the search ends at
                    // this first match.
                    android.os.Process.killProcess(pid);
                    break;
                }
            }
        }

        // The label pass runs only after a successful stop in the first pass.
        if (!label.isEmpty())
        {
            for (int i = 0; i < services.size(); i++)
            {
                if (services.get(i).getLabel().equals(label))
                {
                    String pkg = services.get(i).getPackageName();

                    if ((pkg == null) || (pkg.length() == 0))
                    {
                        continue;
                    }
                    else
                    {
                        try
                        {
                            Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                            method.setAccessible(true);
                            method.invoke(activityManager, pkg);

                        }
                        catch (Exception e)
                        {
                        }

                        try
                        {
                            // The time is recorded first, so a later scan sees this package inside
                            // the 25-second window even if a stop call throws.
                            recordKillTime(pkg);
                            activityManager.restartPackage(pkg);
                            killByName(pkg);
                            activityManager.killBackgroundProcesses(pkg);
                        }
                        catch (Exception e)
                        {
                        }

                    }
                }
            }
        }

        // No break here: every service sharing the pid is stopped.
        for (int i = 0; i < services.size(); i++)
        {
            if (services.get(i).getPid() == pid)
            {
                String pkg = services.get(i).getPackageName();

                if ((pkg == null) || (pkg.length() == 0))
                {

                }
                else
                {
                    try
                    {
                        Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                        method.setAccessible(true);
                        method.invoke(activityManager, pkg);

                    }
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        recordKillTime(pkg);
                        activityManager.restartPackage(pkg);
                        killByName(pkg);
                        activityManager.killBackgroundProcesses(pkg);
                    }
                    catch (Exception e)
                    {
                    }
                }

            }
        }
    }

    //根据事件类型结束进程
    private void dispatchTask(ScanResult evt)
    {
        // A selected event stops nothing; only unselected events reach the switch.
        boolean inSelectionMode = evt.isSelected();

        try

        {

            if (!inSelectionMode)
            {
                // Types 0 and 10 stop by the pid carried in count, 2 stops the package named by
                // the label, 1 stops each process label in the list, 3 each name; other types are
                // ignored.
                switch (evt.getType())
                {
                    case 2:
                        killPackage(evt.getLabel());
                        break;
                    case 0:
                        killByPid(evt.getCount());
                        break;
                    case 1:
                        ArrayList<String> clone = new ArrayList<>();
                        for (RunningProcessBean p : (ArrayList<RunningProcessBean>) evt.getProcesses())
                        {
                            // 5 ms pause between packages; any exception, including an interrupt
                            // from sleep, ends the batch silently and leaves later entries
                            // running.
                            Thread.sleep(5);
                            killPackage(p.label);
                        }
                        break;
                    case 3:
                        ArrayList<String> names = new ArrayList<>(evt.getNames());
                        for (String name : names)
                        {
                                Thread.sleep(5);
                                killPackage(name);
                        }
                        break;
                    case 10:
                        killByPid(evt.getCount());
                        break;
                    default:
                        break;
                }
            }

        }
        catch (Exception ignored)
        {
        }

    }

    //获取解析到的 Activity 所在包名
    public static String getResolvedActivityPackage(Context context)
    {
        // Returns null when context is null, when nothing resolves, or when the resolved package
        // equals the decoded name tested below.
        String resolvedPackage = null;
        if (context != null)
        {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));

            ResolveInfo rInfo = context.getPackageManager().resolveActivity(intent, 0);

            if (rInfo != null && rInfo.activityInfo != null && (!rInfo.activityInfo.packageName.equals(StringDecoder.decode(""))))
            {
                resolvedPackage = rInfo.activityInfo.packageName;
            }
        }
        return resolvedPackage;
    }

    /**
     * Returns a new HashSet of the WhitelistManager's allowed packages, so callers can change it
     * freely; the JunkStub handler uses it as the must-kill set.
     */
    public static Set<String> getUserWhitelist(Context context)
    {
        WhitelistManager s = WhitelistManager.getInstance(context);
        return new HashSet<>(s.getAllowedPackages());
    }

    //结束进程真正执行
    private void killPackage(String pkg)
    {
        if (activityManager == null)
        {
            activityManager = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
        }

        try
        {
            // If restartPackage throws, the reflective call is skipped too, but killByName and
            // killBackgroundProcesses below still run because they sit outside the try.
            activityManager.restartPackage(pkg);

            Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
            method.setAccessible(true);
            method.invoke(activityManager, pkg);

        }
        catch (Exception ignore)
        {
        }

        // killByName matches process names exactly, so only a process named just as the package is
        // signalled here.
        killByName(pkg);
        activityManager.killBackgroundProcesses(pkg);
    }

    //获取一键加速排除的包名
    public static Set<String> getExcludedPackages(Context context)
    {
        // Union of system packages, the default whitelist, StorageUtil's cleanable paths, the
        // resolved activity package and every input method package; the scans treat it as the
        // protected set.
        Set<String> excluded = new HashSet<>();
        excluded.addAll(AppPackageUtils.getSystemPackageNames());

        excluded.addAll(AppPackageUtils.getDefaultWhitelist());
        excluded.addAll(StorageUtil.getCleanablePaths());

        String resolvedPackage = getResolvedActivityPackage(context);
        if (resolvedPackage != null)
        {
            excluded.add(resolvedPackage);
        }

        // Input method packages are added so a scan never lists the active keyboard's process.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> methods = imm.getInputMethodList();

        if (methods != null)
        {
            for (int i = 0; i < methods.size(); i++)
            {
                excluded.add(methods.get(i).getPackageName());//排除输入法包名
            }
        }

        return excluded;
    }

    //发送状态事件
    public void postStateEvent()
    {
        // Posted at the end of every scan, after both lists are built.
        EventBus.getDefault().post(new IntHolder(1));
    }

    /**
     * Sends SIGKILL to the first running app process whose process name equals name exactly, and
     * does nothing when none matches.
     */
    public void killByName(String name)
    {
        if (activityManager == null)
        {
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo app : apps)
        {
            if (app.processName.equals(name))
            {
                android.os.Process.sendSignal(app.pid, android.os.Process.SIGNAL_KILL);
                break;
            }
        }
    }

    /**
     * Rebuilds processes from the running app processes. A process is dropped when protected and
     * not trusted, when its memory is under 1024, or when its first package is not found; when
     * running turns false it returns at once, leaving the list partial.
     */
    public void scanProcesses(Set<String> mustkillLabels, Set<String> protectedLabels)
    {
        scannedPids.clear();
        processes.clear();
        runningProcesses = fetchRunningProcesses(service);//服务中获取的正在运行的所有进程

        progress = 0;
        totalCount = runningProcesses.size();

        //进度条

        EventBus.getDefault().post(new IntPair(progress, totalCount));

        // Clearing here means scanServices sees only labels from this pass.
        if (!scannedLabels.isEmpty())
        {
            scannedLabels.clear();
        }

        packageManager = service.getPackageManager();
        ApplicationInfo applicationInfo;

        int i = 0;
        while (i < runningProcesses.size())
        {
            if (!running)
            {
                return;
            }
            progress++;
            EventBus.getDefault().post(new IntPair(progress, totalCount));//进度条

            // The pid is read before the try so it is available for the memory lookup even though
            // the package lookup may throw.
            int pid = ((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).pid;
            try
            {
                // a secondary process is named after its package, not as it: look the package up
                applicationInfo = packageManager.getApplicationInfo(((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).pkgList[0], 0);
                ProcessInfo processInfo = new ProcessInfo();

                String processName = ((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName;

                // The protected and must-kill checks use the process name, while the label comes
                // from the application info of pkgList[0].
                if (protectedLabels.contains(processName) && !trustedPackages.contains(processName)) //去除不需要加速的包名进程
                {
                    i++;
                    continue;
                }
                else
                {
                    processInfo.setPackageName(processName);
                }

                long memSize = MemoryUtils.getProcessMemory(service, pid);

                // A process reporting 1023 is dropped, one reporting 1024 is kept and posted.
                if (memSize >= 1024)
                {
                    String label = applicationInfo.loadLabel(packageManager).toString();

                    processInfo.setLabel(label);
                    processInfo.setPid(pid);

                    processInfo.setMemory(memSize);
                    processInfo.setIgnored(exemptPackages.contains(processName));

                    // Preselected only when the must-kill set names the process and it is not in
                    // trustedPackages.
                    if (mustkillLabels.contains(processName) && (!trustedPackages.contains(processName)))
                    {
                        processInfo.setSelected(true);
                    }

                    scannedLabels.add(label);

                    // 5*5*1000 is 25 000 ms and 4*5*1000 below is 20 000 ms; a stop recorded 10 s
                    // ago passes both tests.
                    if ((System.currentTimeMillis() - lastKillTime) < 5 * 5 * 1000)
                    {

                        double time = 0;
                        try
                        {
                            // lastKillTimes stores Double; a name with no entry makes the unboxing
                            // throw, which is caught, leaving time 0 so the 20-second test fails.
                            time = (double) lastKillTimes.get(processName);
                        }
                        catch (Exception ignored)
                        {
                        }

                        if (System.currentTimeMillis() - time < 4 * 5 * 1000)
                        {
                        }
                    }

                    // Recorded so scanServices can tell that a service in this pid was already
                    // listed.
                    scannedPids.add(String.valueOf(pid));

                    EventBus.getDefault().post(new BeanWrapper(processInfo));//发送列表实体类

                    EventBus.getDefault().post(new IntPair(progress, totalCount));

                    processes.add(processInfo);
                    // i advances on every path, including the NameNotFoundException one, so the
                    // loop always reaches the end of the list.
                    i++;
                }
                else
                {
                    i++;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                i++;
            }
        }
    }

    public void registerBus()
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    //记录结束进程时间
    public void recordKillTime(String name)
    {
        if (lastKillTimes.containsKey(name))
        {
            lastKillTimes.remove(name);
        }

        // Stored as a Double, which both scans read back with a cast.
        lastKillTimes.put(name, (double) System.currentTimeMillis());
        lastKillTime = System.currentTimeMillis();
    }

    /**
     * Runs after scanProcesses in the same scan and relies on its scannedLabels, scannedPids and
     * packageManager. A service whose label and pid were already listed goes only to services; a
     * new one reporting memory of at least 1024 is appended to processes and posted as a
     * BeanWrapper.
     */
    public void scanServices(Set<String> mustkillLabels, Set<String> protectedLabels)
    {
        // Only services is cleared; processes, scannedLabels and scannedPids keep what
        // scanProcesses found.
        services.clear();
        runningServices = getRunningServices(service);

        for (ActivityManager.RunningServiceInfo serviceInfo : (List<ActivityManager.RunningServiceInfo>) runningServices)
        {
            if (!this.running)
            {
                // A stop request ends the walk; entries added so far stay in the lists.
                break;
            }

            int pid = serviceInfo.pid;
            String packageName = serviceInfo.service.getPackageName();

            //跳过空包名与受保护的包名
            if ((packageName == null || packageName.length() == 0)
                    || (protectedLabels.contains(packageName) && !this.trustedPackages.contains(packageName)))
            {
                continue;
            }

            if (this.packageManager == null)
            {
                // Lazily set when scanServices runs without a prior scanProcesses.
                this.packageManager = service.getPackageManager();
            }

            ApplicationInfo info;
            try
            {
                info = this.packageManager.getApplicationInfo(packageName, 0);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                continue;
            }

            ProcessInfo processInfo = new ProcessInfo();
            // Stays empty if loadLabel throws, so such services share the empty label.
            String label = "";

            try
            {
                label = info.loadLabel(this.packageManager).toString();
            }
            catch (Exception ignored)
            {
            }

            processInfo.setPid(pid);
            processInfo.setLabel(label);
            processInfo.setPackageName(packageName);

            //进程已扫描过，只记录服务
            if (this.scannedLabels.contains(label) && this.scannedPids.contains(String.valueOf(pid)))
            {
                // Kept only for killByPid's label and pid passes, and not posted again.
                services.add(processInfo);
                continue;
            }

            long memSize = MemoryUtils.getProcessMemory(service, pid);
            if (memSize >= 1024L)
            {
                processInfo.setMemory(memSize);
                // Recorded so a later service in the same pid with the same label takes the branch
                // above instead of being listed twice.
                this.scannedPids.add(String.valueOf(pid));
                processInfo.setIgnored(this.exemptPackages.contains(packageName));
                if (mustkillLabels.contains(packageName) && !this.trustedPackages.contains(packageName))
                {
                    processInfo.setSelected(true);
                }

                this.scannedLabels.add(label);
                this.processes.add(processInfo);
                if (System.currentTimeMillis() - this.lastKillTime < 25000L)
                {
                    double time = 0.0D;

                    try
                    {
                        // Same lookup as in scanProcesses: a missing entry throws on unboxing and
                        // leaves time at 0.
                        time = (Double) this.lastKillTimes.get(packageName);
                    }
                    catch (Exception ignored)
                    {
                    }

                    if (System.currentTimeMillis() - time < 20000.0D)
                    {
                    }
                }

                EventBus.getDefault().post(new BeanWrapper(processInfo));
            }
        }
    }

    public void destroy()
    {
        // Clearing the singleton before unregistering means the next getInstance builds a new
        // object, and this one stops getting events.
        instance = null;
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    //获取正在运行的进程
    public List fetchRunningProcesses(Context context)
    {
        if (activityManager == null)
        {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Uses whatever manager is already set; the context is consulted only when none is.
        return activityManager.getRunningAppProcesses();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EmptyMarker evt)
    {
        // The scan loops see the flag at their next check and stop; the JunkStub handler still
        // posts its end events and resets the flag.
        if (running)
        {
            running = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanResult evt)
    {

        // Waits 1.5 s on the async thread before acting on the request.
        SystemClock.sleep(1500);

        // Type 3 is dispatched directly; other types run dispatchTask between the launcher and
        // foreground package lookups.
        if (evt.getType() == 3)
        {
            dispatchTask(evt);
        }
        else
        {
            System.currentTimeMillis();
            ProcessInfoHelper helper = new ProcessInfoHelper(service);
            String mLauncherPkgName = helper.getLauncherPackage();
            // Exceptions from dispatchTask or the foreground lookup are caught here; only building
            // the helper and reading the launcher happen outside.
            try
            {
                dispatchTask(evt);
                String packagename = helper.getForegroundPackage();
                if (!packagename.equals(mLauncherPkgName))
                {
                    packagename.equals(StringDecoder.decode(""));
                }
                SystemClock.sleep(50);
            }
            catch (Exception e)
            {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkScanListener evt)
    {
        // Every JunkScanListener event is answered with a new JunkViewHolder event.
        EventBus.getDefault().post(new JunkViewHolder());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkStub evt)
    {
        // one scan at a time: a request that comes while one runs is dropped
        boolean idle;
        // Reading and setting the flag in one synchronized block makes the check and the claim a
        // single step.
        synchronized (this)
        {
            idle = !running;
            running = true;
        }
        if (idle)
        {
            Set<String> mustKillLabels = getUserWhitelist(service);
            Set<String> protectedLabels = getExcludedPackages(service);  //一键加速排除

            trustedPackages.clear();
            // The set is replaced by the service's running packages, so the clear above touches
            // only the previous set.
            trustedPackages = service.getRunningPackages();

            // Must run before scanServices, which reads the labels, pids and package manager this
            // call sets.
            scanProcesses(mustKillLabels, protectedLabels);   //这个会发送 BeanWrapper

            scanServices(mustKillLabels, protectedLabels);

            postStateEvent();    //这个会发送 IntHolder
            EventBus.getDefault().post(new IntWrapper(2));

            // Reset after the end events, also when an EmptyMarker stopped the scan early.
            running = false;
        }
    }


}
