/*
 * Application object that publishes itself and its context through static fields and holds shared
 * in-memory state such as the process map and the pinned and selected sets. onCreate starts config
 * and data sync only in the main process. In every process it then sets up Umeng, Google
 * Analytics, the Facebook SDK and SdkInitializer, records the first launch time and starts a
 * background notification service. The analytics tracker is created lazily and shared, with its
 * getter and sendScreenView both synchronized on this object.
 */
package com.teltavo.my.clean.booster.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.teltavo.my.ads.elsdra.config.SdkInitializer;
import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.config.ConfigSyncer;
import com.teltavo.my.ads.ilcrgs.config.DataSyncManager;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.common.data.EmptyToken;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.common.util.CommonUtil;
import com.teltavo.my.clean.booster.common.util.DetailBean;
import com.teltavo.my.clean.booster.common.util.LocationHolder;
import com.teltavo.my.clean.booster.desktp.MyNotifyBackgroundService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class McApplication extends Application {

    /**
     * Set in onCreate; null before the application has been created.
     */
    public static McApplication instance;
    public static Context appContext;

    public static boolean initialized;


    /**
     * With no cached location, a config sync is requested first and data sync starts 500 ms later
     * on the calling thread's looper; with a cached location, data sync starts at once. The sync
     * manager is keyed by the simple class name of the application context. Afterwards the startup
     * flag is cleared and AppUtil is initialised.
     */
    private static void initSdks(Context context) {
        LocationInfoBean bean = new LocationInfoBean(context);
        if (CommonUtil.isEmpty(bean.getCachedLocation())) {
            ConfigSyncer.getInstance(context).syncConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DataSyncManager.getInstance(context, context.getApplicationContext().getClass()
                            .getSimpleName()).startSync();
                }
            }, 500);
        } else {
            DataSyncManager.getInstance(context, context.getApplicationContext().getClass()
                    .getSimpleName()).startSync();
        }
        AdPrefs.setStartupFlag(context, false);
        AppUtil.init(context);

    }

    public static final String prefsSuffix = StringDecoder.decode("");
    public static final String PREF_SAVED_APPS = StringDecoder.decode("");
    public static int launchSource = 0;

    /**
     * Posts an empty token on the default EventBus as a refresh signal to its subscribers.
     */
    public static void postRefreshEvent() {
        EventBus.getDefault().post(new EmptyToken());
    }

    public static McApplication getInstance() {
        return instance;
    }

    public static ArrayList<RunningProcessBean> runningProcesses;
    public static String processName;

    public static Context getAppContext() {
        return appContext;
    }

    public static int reportedBatteryLevel;
    public static int lastBatteryLevel;

    /**
     * NoClassDefFoundError is caught so that a missing analytics class does not stop startup;
     * uncaught exception capture by Umeng is turned off.
     */
    private void initUmeng() {
        try {
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.setCatchUncaughtExceptions(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    private long lastTime;

    public synchronized void sendScreenView(String screenName) {
        Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


    public void onProcessesLoaded(List processList) {

    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Returns the install time in milliseconds from PackageManager, or 0 if the package info
     * cannot be found.
     */
    public long getFirstInstallTime() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    private long startTime = 0;
    private long endTime = 0;
    private long timeout = 3000l;
    private boolean scanning;
    private boolean dirty;

    /**
     * Private preferences file named from the package name plus a decoded suffix.
     */
    public SharedPreferences getPrefs() {
        return getSharedPreferences(getAppContext().getPackageName() + StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public Map<String, List<DetailBean>> getProcessMap() {
        return processMap;
    }

    private Map<String, List<DetailBean>> processMap = new HashMap<>();
    private HashSet pinnedSet;
    private Set selectedSet = new HashSet();

    /**
     * Created on first call, so callers always get the same non-null set.
     */
    public HashSet getPinnedSet() {
        if (pinnedSet == null) {
            pinnedSet = new HashSet();
        }
        return pinnedSet;
    }

    public Set getSelectedSet() {
        return selectedSet;
    }

    private com.google.android.gms.analytics.Tracker analyticsTracker;

    /**
     * Created on first call and reused afterwards. The local dispatch period of 30 * 60 seconds
     * sends queued hits every 30 minutes. Advertising id collection, automatic activity tracking
     * and exception reporting are turned on.
     */
    public synchronized Tracker getTracker() {
        if (analyticsTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(30 * 60);
            analyticsTracker = analytics.newTracker("");
            analyticsTracker.enableAdvertisingIdCollection(true);
            analyticsTracker.enableAutoActivityTracking(true);
            analyticsTracker.enableExceptionReporting(true);
        }
        return analyticsTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are set first, so later steps and other classes can reach the context.
        instance = this;
        appContext = getApplicationContext();
        // SDKs are only set up in the main process
        if(AppUtil.getCurrentProcessName(appContext).equalsIgnoreCase(AppUtil.getOwnPackageName())) {
            initSdks(appContext);
        }
        // Resets these shared flags each time a process creates the application.
        initialized = false;
        runningProcesses = null;
        initUmeng();
        LocationHolder.init(this);
        getTracker();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        SdkInitializer.init(this);

        // Saved only when no first launch time is stored; the activity applies the same check.
        if (AdPrefs.getFirstLaunchTime(appContext) == 0) {
            long now = System.currentTimeMillis();
            AdPrefs.setFirstLaunchTime(appContext, now);
        }
        // Started from every process that creates the application, not only the main one.
        startService(new Intent(appContext, MyNotifyBackgroundService.class));


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the VM to collect garbage; the runtime may ignore the request.
        System.gc();
    }


}
