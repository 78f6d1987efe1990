/*
 * Checks the ongoing notification bar that starting the app posts under id 10002. Each of its four
 * entries opens the start screen. Its close button removes it and switches the notification
 * setting off. A boot broadcast brings up the support service along with the bar. The bar's
 * RemoteViews are applied into a real view tree so its click targets can be clicked like ordinary
 * views.
 */
package com.teltavo.my.clean.booster.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.FrameLayout;
import android.view.View;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.main.MyStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationBarTest {

    private static NotificationManager notifications() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void barEntriesOpenTheAppAndItsCloseButtonTurnsItOff() {
        AppDriver.startApp();
        // 10002 is the id the bar is posted under. SettingsTest looks it up by the same id.
        Notification bar = shadowOf(notifications()).getNotification(10002);
        assertNotNull(bar);
        View content = bar.contentView.apply(AppDriver.app(), new FrameLayout(AppDriver.app()));
        // Each entry is clicked in turn and the start it caused is taken at once, so each
        // assertion sees only its own entry's intent.
        for (int entry : new int[]{R.id.liner_main, R.id.liner_memory_speed, R.id.liner_app_manage, R.id.liner_rubbish_clean}) {
            content.findViewById(entry).performClick();
            Intent opened = AppDriver.nextStarted();
            assertEquals(MyStartActivity.class.getName(), opened.getComponent().getClassName());
        }

        content.findViewById(R.id.fl_close).performClick();
        // The half-second settle lets the close click take the bar down before it is looked up.
        AppDriver.settle(500);
        assertNull(shadowOf(notifications()).getNotification(10002));
        assertFalse(AdPrefs.isNotificationEnabled(AppDriver.app()));
    }

    @Test
    public void bootStartsTheSupportServiceWithTheBar() {
        // The boot broadcast goes to the whole app. 2000 ms lets the service start and post the
        // bar.
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.settle(2000);
        assertNotNull(AppDriver.service(MyCleanSupportService.class));
        assertNotNull(shadowOf(notifications()).getNotification(10002));
    }
}
