/*
 * Follows the clean reminder from the alarm the app schedules on its own, to the notification it
 * posts, to the screen that notification opens. The test fires the scheduled alarm by hand and
 * reads the reminder posted under id 12250. It then sends the reminder's content intent and checks
 * that a further alarm is set.
 */
package com.teltavo.my.clean.booster.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.desktp.MyNotifyBackgroundService;
import com.teltavo.my.clean.booster.lock.unlock.MyUnLockCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void theScheduledAlarmPostsACleanReminderAndSchedulesTheNext() throws Exception {
        // The test starts nothing itself, so the alarm checked below must come from the app's own
        // start-up work, run during this settle.
        AppDriver.settle(500);
        AlarmManager alarms = (AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger time is on the elapsed-realtime clock, so subtracting the current value
        // gives the delay. A 1000 ms tolerance absorbs the time the settle used.
        assertEquals(MyNotifyBackgroundService.REMINDER_INTERVAL_MS, alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime(), 1000);

        alarm.operation.send();
        AppDriver.settle(500);
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getNotification(12250);
        assertNotNull(reminder);
        // Sending the content intent plays the user's tap on the reminder.
        reminder.contentIntent.send();
        Intent opened = AppDriver.nextStarted();
        assertEquals(MyUnLockCleanActivity.class.getName(), opened.getComponent().getClassName());
        // Handling the alarm sets the next one, so a scheduled alarm is found again after firing.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
