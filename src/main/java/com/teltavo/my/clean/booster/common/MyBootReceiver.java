/*
 * Records in McApplication.launchSource whether the received action was the boot action (3) or any
 * other action (2), then starts MyCleanSupportService, which reports that source in its analytics
 * event.
 */
package com.teltavo.my.clean.booster.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teltavo.my.clean.booster.main.McApplication;

/**
 * 开机自启动广播接收器
 */
public class MyBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Log.i("MyCleaner", "random: " + Math.random());
		}
		if (intent.getAction().equals(IntentKeys.BOOT_ACTION)) {
			McApplication.launchSource = 3;
		} else {
			McApplication.launchSource = 2;
		}
		Intent startIntent = new Intent(context, MyCleanSupportService.class);
		context.startService(startIntent);
	}
}
