/*
 * A long-running support service started by MyBootReceiver. On creation it logs an analytics event
 * carrying the location and McApplication.launchSource. It starts the ad-cache and weather
 * services when their preferences allow, and it obtains the lock-screen monitor and the
 * notification controller. Notification state is then driven by FlagHolder events and, on each
 * start command, by a delayed off-then-on refresh. onDestroy releases both helpers and the
 * EventBus registration.
 */
package com.teltavo.my.clean.booster.common;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.ads.ilcrgs.weather.MyWeatherService;
import com.teltavo.my.clean.booster.common.data.FlagHolder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.common.util.CommonUtil;
import com.teltavo.my.clean.booster.lock.LockScreenMonitor;
import com.teltavo.my.clean.booster.main.AdSwitchUtil;
import com.teltavo.my.clean.booster.main.McApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @category 清理支持服务
 */
public class MyCleanSupportService extends Service {

	private static final String TAG = MyCleanSupportService.class.getSimpleName();
	private LockScreenMonitor lockMonitor;
	private NotificationController notifier;
	private long intervalMillis;
	private LocationInfoBean location;

	/**
	 * Enters the foreground with a null notification only below API 18; on newer releases it does
	 * nothing. Any exception from the call is swallowed so service creation continues.
	 */
	private void startForegroundCompat() {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				startForeground(9527518, null);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Forwards to the notification controller; notifier is assigned in onCreate, so this must not
	 * run earlier.
	 */
	public void setEnabled(boolean flag) {
        notifier.updateNotification(flag);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("", "" + Math.random());
		location = new LocationInfoBean(this);
		Map<String, String> hashMap = new HashMap();
		hashMap.put(StringDecoder.decode(""), location.getLocation());
		// MyBootReceiver sets launchSource before it starts this service: 3 for the boot action, 2
		// for any other action.
		hashMap.put(StringDecoder.decode(""), "" + McApplication.launchSource);
		MobclickAgent.onEvent(this, IntentKeys.EVENT_SUPPORT_SERVICE, hashMap);
		// The ad-cache service starts only when the stored flag equals exactly 1.
		int adCache = AdPrefs.getAdCacheFlag(this);
		if (adCache == 1) {
			Intent adCacheIntent = new Intent(this, AdCacheService.class);
			startService(adCacheIntent);
		}
		if (AdPrefs.isWeatherEnabled(this)) {
			Intent weatherIntent = new Intent(this, MyWeatherService.class);
			startService(weatherIntent);
		}
		lockMonitor = LockScreenMonitor.getInstance(this);
		notifier = NotificationController.getInstance(this);
		String savedDate = (String) AppUtil.getPreference(this, IntentKeys.PREFS_NAME, StringDecoder.decode(""), String.class, "");
		String today = AppUtil.getCurrentDate();
		int count = (Integer) AppUtil.getPreference(this, IntentKeys.PREFS_NAME, StringDecoder.decode(""), Integer.class, Integer.valueOf(0));
		boolean isBlock = (Boolean) AppUtil.getPreference(this, IntentKeys.PREFS_NAME, StringDecoder.decode(""), Boolean.class, Boolean.valueOf(true));
		// The default interval is ten seconds; a positive stored value is read as seconds and
		// converted. Example: a stored 30 gives 30000 ms, while 0 or a negative value keeps 10000
		// ms.
		intervalMillis = 10000L;
		long interval = AdPrefs.getLongByIndex(this, 5);
		if (interval > 0L) {
			intervalMillis = interval * 1000L;
		}
		long lastTime = (Long) AppUtil.getPreference(this, IntentKeys.PREFS_NAME, StringDecoder.decode(""), Long.class, Integer.valueOf(0));
		if (System.currentTimeMillis() - lastTime >= intervalMillis
				&& (count < 3 || CommonUtil.isEmpty(savedDate) || !savedDate.equals(today)) && !isBlock) {
		}
		startForegroundCompat();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		// Passing true removes the notification as well as leaving the foreground state.
		stopForeground(true);
		if (lockMonitor != null) {
			lockMonitor.release();
		}
		if (notifier != null) {
			notifier.destroy();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Runs on a background thread; any failure while updating the notification is caught and
	 * printed, so it cannot escape the handler.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(FlagHolder event) {
		try {
            notifier.updateNotification(event.isEnabled());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// When the notification bar switch is on, the notification is turned off and then on one
		// second later, through a Handler on the main thread's looper.
		if (AdSwitchUtil.isNotificationBarSwitchOn(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setEnabled(false);
					setEnabled(true);
				}
			}, 1000L);
		}
		// Not sticky: if the process is killed, the system does not recreate the service until it
		// is started again explicitly.
		return Service.START_NOT_STICKY;
	}
}
