/*
 * Each start sets a one-shot wakeup alarm half a day ahead on the elapsed-time clock that
 * broadcasts to MyAlarmReceiver, then stops the service.
 */
package com.teltavo.my.clean.booster.desktp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

// Schedules the next clean reminder (MyAlarmReceiver), which starts this service again.
public class MyNotifyBackgroundService extends Service {
    public static final long REMINDER_INTERVAL_MS = AlarmManager.INTERVAL_HALF_DAY;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the same request code and FLAG_UPDATE_CURRENT, every start gets the same
        // PendingIntent, so a new start replaces the pending alarm instead of adding a second one.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From API 19, set is inexact, so the alarm may fire later than the half day.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + REMINDER_INTERVAL_MS, reminder);
        // stopSelf(startId) stops the service only if no newer start has arrived since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
