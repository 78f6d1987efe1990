/*
 * A foreground service that prepares shared cleaning state on background threads when it is
 * created. One thread builds the package-to-label map, one obtains the whitelist manager, junk
 * cleaner, status monitor and process cleaner, and one obtains the scan launcher. Because these
 * fields are filled asynchronously, callers must check isLoaded() before using appLabels and
 * isScannerReady() before getScanResult(). ProcessChangeReceiver keeps the label map current as
 * packages are added or removed. onDestroy releases the helpers, the receiver and the EventBus
 * registration.
 */
package com.teltavo.my.clean.booster.common;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.bean.ProcessCleaner;
import com.teltavo.my.clean.booster.common.data.EmptyFlag;
import com.teltavo.my.clean.booster.common.data.EmptyHolder;
import com.teltavo.my.clean.booster.common.data.EmptyRecord;
import com.teltavo.my.clean.booster.common.data.EmptySentinel;
import com.teltavo.my.clean.booster.common.data.EmptyStub;
import com.teltavo.my.clean.booster.common.util.AssetDataManager;
import com.teltavo.my.clean.booster.common.util.ProcessInfoHelper;
import com.teltavo.my.clean.booster.jefe.cache.JunkCleaner;
import com.teltavo.my.clean.booster.jefe.cache.ScanLauncher;
import com.teltavo.my.clean.booster.jefe.cache.StatusMonitor;
import com.teltavo.my.clean.booster.jefe.cache.WhitelistManager;
import com.teltavo.my.clean.booster.main.McApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @category 本地清理服务
 */
public class MyCleanLocalService extends Service {
	// startForeground takes no id 0
	private static final int NOTIFICATION_ID = 1;
	// 应用名称表是否已加载完毕
	public volatile boolean mapLoaded;
	// 包名到应用名称的映射
	public volatile Map appLabels;
	// 包变化时更新应用名称表的广播接收器
	private ProcessChangeReceiver processReceiver;
	/**
	 * Cached application object, assigned in onCreate and again in onStartCommand.
	 */
	private McApplication app;
	/**
	 * Static, so it is shared across service instances; onDestroy releases it and sets it to null,
	 * and the next instance sets it again in ServiceInitTask.
	 */
	public static StatusMonitor sharedHelper;
	public JunkCleaner diskHelper;
	/**
	 * A thread-safe set created in onCreate; loadPackages fills it and returns this same instance
	 * rather than a copy.
	 */
	public Set pendingPackages;
	public ScanLauncher scanner;
	private ProcessCleaner monitor;
	private Thread initThread;
	private Thread scanThread;
	private Timer timer;
	private WhitelistManager jefeManager;
	private ProcessInfoHelper cacheLoader;
	/**
	 * Delegates to the whitelist manager, which is assigned on the init thread, so this must not
	 * be called before ServiceInitTask has run.
	 */
	public Set<String> getRunningPackages() {
		return jefeManager.queryNameSet();
	}

	public boolean isLoaded() {
		return mapLoaded;
	}

	public boolean isScannerReady() {
		if (scanner == null) {
			return false;
		}
		return scanner.isReady();
	}

	public Set getPackages() {
		return loadPackages();
	}

	/**
	 * Adds every patch name from the whitelist manager to pendingPackages, and the set drops
	 * duplicates. The set is cleared first only when the application's last time is zero;
	 * otherwise names build up across calls. Example: the set holds {c} and the query returns [a,
	 * b]; with a non-zero last time the result is {a, b, c}, and with zero it is {a, b}.
	 */
	public Set loadPackages() {
		List whiteList = new ArrayList();
		List<String> packages = jefeManager.queryPatchNames();
		if (((McApplication) getApplication()).getLastTime() == 0) {
			if (pendingPackages != null) {
				pendingPackages.clear();
			}
		}
		for (String str : packages) {
			pendingPackages.add(str);
		}
		return pendingPackages;
	}

	/**
	 * Dereferences scanner, which stays null until ScannerInitTask finishes, so check
	 * isScannerReady() first.
	 */
	public AssetDataManager getScanResult() {
		return scanner.getEngine();
	}

	public Map getAppLabels() {
		return appLabels;
	}

	/**
	 * The service is started, not bound; returning null means no client can bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		cacheLoader = new ProcessInfoHelper(this);
		processReceiver = new ProcessChangeReceiver();
		processReceiver.service = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry the package as intent data, so the filter must declare a data
		// scheme or no add or remove intent will match it.
		filter.addDataScheme(StringDecoder.decode(""));
		registerReceiver(processReceiver, filter);
		app = (McApplication) getApplication();
		app.setDirty(true);
		// Copy-on-write, so loadPackages can add names while other threads iterate the returned
		// set without a ConcurrentModificationException.
		pendingPackages = new CopyOnWriteArraySet();
		mapLoaded = false;
		// The three worker threads run concurrently with no order between them; readers of the
		// label map and the scanner gate on mapLoaded and isScannerReady().
		new Thread(new MapLoaderTask()).start();
		initThread = new Thread(new ServiceInitTask());
		initThread.start();
		scanThread = new Thread(new ScannerInitTask(this));
		scanThread.start();
		// Guarded because onStart also registers, and EventBus throws if the same subscriber is
		// registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		new Thread(new IdleTask(this)).start();
		app.getPrefs().edit().putBoolean(StringDecoder.decode(""), false).commit();
		EventBus.getDefault().post(new EmptyStub());
		Log.i("", "" + Math.random());
	}

	@Override
	public void onDestroy() {
		// Each helper is null-checked because the init thread may not have finished when the
		// service is destroyed.
		if (monitor != null) {
			monitor.destroy();
		}
		if (jefeManager != null) {
			jefeManager.release();
		}
		if (sharedHelper != null) {
			sharedHelper.release();
			sharedHelper = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(processReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * ASYNC mode delivers these events on a background pool thread, not on the thread that posted
	 * them.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(EmptyRecord event) {
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(EmptyHolder event) {
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(EmptyFlag event) {
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(EmptySentinel event) {
	}

	/**
	 * The default onStartCommand still calls this legacy callback, so every start of the service
	 * promotes it to the foreground with a notification.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Notification notification = new Notification(R.drawable.courgar_shield_icon_trans, StringDecoder.decode(""),
				System.currentTimeMillis());
		startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		app = (McApplication) getApplication();
		// Passes 1 as the flags instead of the caller's value; the default implementation calls
		// onStart above and returns the default start mode.
		return super.onStartCommand(intent, 1, startId);
	}

	class IdleTask implements Runnable {
		public MyCleanLocalService service;
		IdleTask(MyCleanLocalService service) {
			this.service = service;
		}

		@Override
		public final void run() {
		}
	}

	class ScannerInitTask implements Runnable {
		public MyCleanLocalService service;
		ScannerInitTask(MyCleanLocalService service) {
			this.service = service;
		}

		@Override
		public final void run() {
			// Runs on scanThread; after this assignment, isScannerReady() can consult the
			// launcher.
			service.scanner = ScanLauncher.getInstance(service);
		}
	}

	class ServiceInitTask implements Runnable {
		@Override
		public final void run() {
			// The whitelist manager is registered before the other helpers are obtained, and
			// monitor is assigned before registerBus is called on it.
			jefeManager = WhitelistManager.getInstance(MyCleanLocalService.this);
			jefeManager.register();
			diskHelper = JunkCleaner.getInstance(MyCleanLocalService.this);
			sharedHelper = StatusMonitor.getInstance(MyCleanLocalService.this);
			monitor = ProcessCleaner.getInstance(MyCleanLocalService.this);
			monitor.registerBus();
		}
	}

	class MapLoaderTask implements Runnable {
		@Override
		public final void run() {
			// Cleared so readers see false while the map is rebuilt; it becomes true only after
			// appLabels holds the new map, and both fields are volatile, so other threads see that
			// order.
			mapLoaded = false;
			// A local loader, separate from the cacheLoader field created in onCreate.
			ProcessInfoHelper cacheLoader = new ProcessInfoHelper(MyCleanLocalService.this);
			// Synchronized because ProcessChangeReceiver changes the map on the main thread while
			// other threads may read it.
			appLabels = Collections.synchronizedMap(cacheLoader.getInstalledAppLabels());
			mapLoaded = true;
		}
	}
}
