/*
 * Turns an incoming broadcast into an optional "clean" notification and then starts a background
 * service. onReceive hands off to showNotification. showNotification checks the notification-bar
 * switch and asks randomVariant for 0, 1 or 2 to pick one of three title/summary string sets.
 * Every variant posts under the same id, 12250, so a new notification replaces one still showing.
 * Tapping it opens MyUnLockCleanActivity in a new task.
 */
package com.teltavo.my.clean.booster.desktp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.lock.unlock.MyUnLockCleanActivity;
import com.teltavo.my.clean.booster.main.AdSwitchUtil;

import java.util.Random;

public class MyAlarmReceiver extends BroadcastReceiver {

    public MyAlarmReceiver() {
    }

    /**
     * Default notification sound, attached to every variant; it is looked up again on each build.
     */
    public static Uri getAlarmUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * The intent argument is never read here. The notification depends only on the switch, but the
     * service start at the end runs whether or not anything was posted.
     */
    private void showNotification(Context context, Intent intent) {
        if(AdSwitchUtil.isNotificationBarSwitchOn(context)) {
            Intent cleanIntent = new Intent(context, MyUnLockCleanActivity.class);
            cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 4 with FLAG_UPDATE_CURRENT means repeated alarms reuse one
            // PendingIntent slot instead of piling up new ones.
            PendingIntent cleanPendingIntent = PendingIntent.getActivity(context, 4, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int variant = randomVariant();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Variant 1 uses string set 1, variant 2 uses set 2, and 0 falls through to set 3.
            if (variant == 1) {
                Notification notifyClean = new NotificationCompat.Builder(context)
                        .setTicker(context.getString(R.string.notify_clean_title1))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title1))
                        .setContentText(context.getString(R.string.notifyclean_summary1)).setAutoCancel(true)
                        .setOngoing(false).setSound(getAlarmUri()).setVibrate(new long[]{500, 200}).setContentIntent(cleanPendingIntent)
                        .build();
                // The same id in all three branches makes each notify call overwrite the previous
                // notification instead of adding another.
                int notifyId = 12250;
                manager.notify(notifyId, notifyClean);
            } else if (variant == 2) {
                Notification notifyClean = new NotificationCompat.Builder(context)
                        .setTicker(context.getString(R.string.notify_clean_title2))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title2))
                        .setContentText(context.getString(R.string.notifyclean_summary2)).setAutoCancel(true)
                        .setOngoing(false).setSound(getAlarmUri()).setVibrate(new long[]{500, 200}).setContentIntent(cleanPendingIntent)
                        .build();
                int notifyId = 12250;
                manager.notify(notifyId, notifyClean);
            } else {
                Notification notifyClean = new NotificationCompat.Builder(context)
                        .setTicker(context.getString(R.string.notify_clean_title3))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title3))
                        .setContentText(context.getString(R.string.notifyclean_summary3)).setAutoCancel(true)
                        .setOngoing(false).setSound(getAlarmUri()).setVibrate(new long[]{500, 200}).setContentIntent(cleanPendingIntent)
                        .build();
                int notifyId = 12250;
                manager.notify(notifyId, notifyClean);
            }
        }

        // Reached even when the switch is off, so the background service is started on every
        // broadcast.
        context.startService(new Intent(context, MyNotifyBackgroundService.class));

    }


    /**
     * nextInt(10) yields 0..9, and % 3 maps 0,3,6,9 to 0 and 1,4,7 and 2,5,8 to 1 and 2. So 0,
     * which shows set 3, comes up 4 times in 10 and the other two 3 times each.
     */
    public static int randomVariant() {
        Random selector = new Random();
        int next = selector.nextInt(10) % 3;

        return next;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null)
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        showNotification(context, intent);
    }

}
