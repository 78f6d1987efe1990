/*
 * Keeps one ongoing status-bar notification with shortcut buttons for the support service and
 * rebuilds it after battery and other broadcasts. The constructor registers the receiver and, if
 * the notification-bar switch is on, posts message 1 to the handler. The receiver posts the same
 * message after each handled broadcast, and the handler turns it into refreshNotification, which
 * builds the RemoteViews and posts them under id 10002. A broadcast with packageAction, sent by
 * the close button, cancels the notification and switches notifications off in AdPrefs. destroy
 * removes pending messages, unregisters the receiver and clears the shared singleton.
 */
package com.teltavo.my.clean.booster.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.MyBoostActivity;
import com.teltavo.my.clean.booster.jefe.MyJunkCleanActivity;
import com.teltavo.my.clean.booster.main.AdSwitchUtil;
import com.teltavo.my.clean.booster.main.MainActivity;
import com.teltavo.my.clean.booster.main.McApplication;
import com.teltavo.my.clean.booster.main.MyStartActivity;
import com.teltavo.my.clean.booster.softwaremanager.MyAppManagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Notification control Class.
 */

public class NotificationController {
    /**
     * Divided by ten until it is at most 100, so 1000 becomes 100 and 4500 becomes 450 and then
     * 45.
     */
    private int batteryLevel;
    /**
     * Starts at 15, is reset to 15 by one handled action and is set from an int extra by another.
     */
    private int minimumLevel = 15;
    /**
     * Percent from the raw level and scale: level 50 with scale 200 gives 50 * 100 / 200 = 25.
     */
    private int progress;
    /**
     * Voltage in volts after normalisation, for example 4200 or 420 both give 4.2, and a single
     * digit such as 4 gives 4.0.
     */
    private double scale = 3.9;
    /**
     * True for both charging and full status; isFastCharging is true only on AC and keeps its last
     * value while not charging.
     */
    private boolean isCharging = false;
    private boolean isFastCharging = false;

    /**
     * Passed to setWhen; it is never reassigned here, so it stays 0.
     */
    private long notificationTime = 0;

    private MyCleanSupportService service;
    /**
     * Used both as a filter action and as the close button's broadcast, so a tap on that button
     * reaches this receiver.
     */
    private final static String packageAction = StringDecoder.decode("") + McApplication.appContext.getPackageName();
    private static NotificationController instance = null;
    private McApplication application;

    private NotificationController(MyCleanSupportService service) {
        this.service = service;
        application = (McApplication) service.getApplication();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(packageAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.service.registerReceiver(receiver, filter);
            if (AdSwitchUtil.isNotificationBarSwitchOn(this.service)) {//判断是否打开开关4 栏目显示
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * After the first call the argument is ignored until destroy sets instance back to null.
     */
    public static NotificationController getInstance(MyCleanSupportService service) {
        if (instance != null)
            return instance;

        instance = new NotificationController(service);
        return instance;
    }

    /**
     * Every shortcut opens MyStartActivity and names its target in an extra. Request codes 1, 2, 3
     * and 5 keep the PendingIntents apart, because intents that differ only in extras would share
     * one PendingIntent and FLAG_UPDATE_CURRENT would overwrite its extras.
     */
    private void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setWhen(notificationTime);
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification_bar);

        remoteViews.setImageViewResource(R.id.imageView, R.drawable.logo);
        remoteViews.setTextViewText(R.id.optimize_text, service.getResources().getString(R.string.main_text_rubbish_clean_button));
        Intent intent = new Intent(service, MyStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), MainActivity.class.getSimpleName());
        PendingIntent mPendingIntent = PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.liner_main, mPendingIntent);
        Intent boostIntent = new Intent(service, MyStartActivity.class);
        boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boostIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        boostIntent.putExtra(StringDecoder.decode(""), MyBoostActivity.class.getSimpleName());
        PendingIntent boostPendingIntent = PendingIntent.getActivity(service, 2, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.liner_memory_speed, boostPendingIntent);
        Intent appManagerIntent = new Intent(service, MyStartActivity.class);
        appManagerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appManagerIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        appManagerIntent.putExtra(StringDecoder.decode(""), MyAppManagerActivity.class.getSimpleName());
        PendingIntent appManagerPendingIntent = PendingIntent.getActivity(service, 3, appManagerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.liner_app_manage, appManagerPendingIntent);
        Intent junkCleanIntent = new Intent(service, MyStartActivity.class);
        junkCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        junkCleanIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        junkCleanIntent.putExtra(StringDecoder.decode(""), MyJunkCleanActivity.class.getSimpleName());
        PendingIntent junkCleanPendingIntent = PendingIntent.getActivity(service, 5, junkCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.liner_rubbish_clean, junkCleanPendingIntent);
        Intent gcIntent = new Intent(packageAction);
        // A broadcast rather than an activity, handled by the receiver's close branch.
        remoteViews.setOnClickPendingIntent(R.id.fl_close, PendingIntent.getBroadcast(service, 6, gcIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.logo);
        Notification notification = builder.build();
        // Plain assignment replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id as in cancelNotification, so each refresh replaces this notification instead
        // of adding another.
        notificationManager.notify(10002, notification);
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(10002);
    }

    /**
     * Passing false cancels at once. Passing true only schedules a refresh, and the handler checks
     * the notification-bar switch again before building.
     */
    public void updateNotification(boolean start) {
        if (!start) {
            cancelNotification();
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * Does nothing up to ICE_CREAM_SANDWICH; any exception while building is printed and then
     * dropped.
     */
    public void refreshNotification() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                showNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Pending messages are removed before cancelling so a queued refresh cannot post the
     * notification again afterwards. Unregistering throws if the receiver was never registered, as
     * on pre-Honeycomb devices, so that exception is ignored.
     */
    public void destroy() {
        handler.removeMessages(1);
        cancelNotification();
        try {
            service.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
        instance = null;

    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The close action is checked first and returns early. TextUtils.equals also accepts a
            // null action.
            if (TextUtils.equals(action, packageAction)) {
                if (instance != null) {
                    instance.cancelNotification();
                    LocationInfoBean locationInfoBean = new LocationInfoBean(McApplication.appContext);
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                    MobclickAgent.onEvent(McApplication.appContext, IntentKeys.EVENT_NOTIFICATION_CLOSE, map);
                }
                // Runs even when instance is null, so the preference is always cleared by a close
                // tap.
                AdPrefs.setNotificationEnabled(context, false);
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing level reads as 0 and skips the reduction loop. The stored
                // lastBatteryLevel keeps the unreduced value.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                McApplication.lastBatteryLevel = batteryLevel;
                if (batteryLevel > 0) {
                    while (batteryLevel > 100) {
                        batteryLevel /= 10;
                    }
                }
                // Read again with a default of 100 and without the reduction, so progress uses the
                // raw level.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                progress = level * 100 / batteryScale;
                int bscale = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // Three ranges: values of 1000 and over are millivolts, values from 10 to 999 are
                // divided by 100, and values under 10 are taken as volts.
                if (bscale < 1000)
                    if (bscale < 10)
                        scale = bscale / 1.0;
                    else
                        scale = bscale / 100.0;
                else
                    scale = bscale / 1000.0;
                int subsystem = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
                switch (subsystem) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        isCharging = true;
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        isCharging = true;
                        break;
                    default:
                        isCharging = false;
                        break;
                }
                // EXTRA_PLUGGED is read only while charging or full; a missing extra defaults to
                // 1, which leads to the AC case.
                if (isCharging) {
                    int chargingState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1);
                    switch (chargingState) {
                        case BatteryManager.BATTERY_PLUGGED_AC:
                            isFastCharging = true;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            isFastCharging = false;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                            isFastCharging = false;
                            break;
                        default:
                            isFastCharging = false;
                            break;
                    }
                }
                // Every battery update queues its own refresh. Delayed messages are not merged, so
                // rapid updates can rebuild the notification several times.
                handler.sendEmptyMessageDelayed(1, 500);
            } else if (action.equals(StringDecoder.decode(""))) {
                minimumLevel = 15;
                handler.sendEmptyMessageDelayed(1, 500);
            } else if (action.equals(StringDecoder.decode(""))) {
                minimumLevel = intent.getIntExtra(StringDecoder.decode(""), 0);
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * controller, which is where refreshNotification runs.
     */
    private Handler handler = new DelayHandler(this);

    /**
     * Message 1 is the only one acted on; any other what value is ignored.
     */
    class DelayHandler extends Handler {
        final NotificationController controller;

        DelayHandler(NotificationController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The switch is read again when the message is delivered, so turning it off
                    // after a refresh was queued stops that refresh.
                    if (AdSwitchUtil.isNotificationBarSwitchOn(McApplication.appContext)) {
                        controller.refreshNotification();
                    }
                    break;
            }
        }
    }
}
