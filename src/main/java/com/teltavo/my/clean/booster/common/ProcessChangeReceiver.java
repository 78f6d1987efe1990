/*
 * Keeps the package-to-label map of MyCleanLocalService current. On a package removal it drops the
 * entry, and on an addition it looks up the label and stores it. Broadcasts that arrive before the
 * map has finished loading are ignored, because the loader then assigns a whole new map.
 */
package com.teltavo.my.clean.booster.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 包变化时更新应用名称表的广播接收器
 */
public class ProcessChangeReceiver extends BroadcastReceiver {

    /**
     * Set by the service before the receiver is registered; while it is null, every broadcast is
     * ignored.
     */
    public MyCleanLocalService service;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service != null && service.isLoaded()) {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // Element 1 of the split data string is taken as the package name.
                String packageName = intent.getDataString().split(StringDecoder.decode(""))[1];
                service.getAppLabels().remove(packageName);
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                String packageName = intent.getDataString().split(StringDecoder.decode(""))[1];
                final PackageManager packageManager = context.getPackageManager();
                // If the label lookup fails, an empty label is stored so the package still gets an
                // entry.
                String name = "";
                try {
                    name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                service.getAppLabels().put(packageName, name);
            }
        }
    }
}
