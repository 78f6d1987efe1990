/*
 * Walks every switch in the settings screen and checks each one through AdSwitchUtil or AdPrefs,
 * so the two readers are expected to agree. Each switch is clicked once to flip it and again to
 * flip it back. The notification switch is also checked against the bar posted under id 10002, and
 * the shortcut switch against the launcher broadcasts. The test ends by opening About, checking
 * the version name shown, and backing out of both screens through their title bars.
 */
package com.teltavo.my.clean.booster.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.main.AdSwitchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * True while a notification with the bar's id 10002 is posted.
     */
    private static boolean barShown() {
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(10002) != null;
    }

    /**
     * Scans every broadcast the app has sent so far, so a match may come from any earlier step of
     * the test, not only the last click.
     */
    private static boolean sent(String action) {
        List<Intent> sent = shadowOf(AppDriver.app()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchesTurnTheFeaturesOnAndOffWhereverTheyAreRead() {
        Activity main = AppDriver.startApp();
        Context app = AppDriver.app();
        assertTrue(barShown());
        main.findViewById(R.id.setting_entry).performClick();
        MySettingActivity settings = AppDriver.followStarted();

        // The bar starts on, so the first click turns it off and removes the posted bar within the
        // 1000 ms settle.
        settings.findViewById(R.id.img_notification_off_on).performClick();
        AppDriver.settle(1000);
        assertFalse(AdSwitchUtil.isNotificationBarSwitchOn(app));
        assertFalse(barShown());
        settings.findViewById(R.id.img_notification_off_on).performClick();
        AppDriver.settle(1000);
        assertTrue(AdPrefs.isNotificationEnabled(app));
        assertTrue(barShown());

        // Lock starts off here, so one click turns it on and a second turns it off.
        settings.findViewById(R.id.img_off_on).performClick();
        assertTrue(AdSwitchUtil.isLockSwitchOn(app));
        assertTrue(AdPrefs.isLockEnabled(app));
        settings.findViewById(R.id.img_off_on).performClick();
        assertFalse(AdSwitchUtil.isLockSwitchOn(app));

        // Unlock, app clean and shortcut also start off: one click turns each on, one click turns
        // it off.
        settings.findViewById(R.id.img_unlock_off_on).performClick();
        assertTrue(AdSwitchUtil.isUnlockSwitchOn(app));
        settings.findViewById(R.id.img_unlock_off_on).performClick();
        assertFalse(AdPrefs.isUnlockEnabled(app));

        settings.findViewById(R.id.f1_appclean_img_off_on).performClick();
        assertTrue(AdPrefs.isAppCleanEnabled(app));
        settings.findViewById(R.id.f1_appclean_img_off_on).performClick();
        assertFalse(AdSwitchUtil.isAppCleanSwitchOn(app));

        settings.findViewById(R.id.img_short_off_on).performClick();
        assertTrue(AdSwitchUtil.isShortcutSwitchOn(app));
        // Turning the shortcut on sends the install broadcast. Turning it off sends the uninstall
        // one.
        assertTrue(sent("com.android.launcher.action.INSTALL_SHORTCUT"));
        settings.findViewById(R.id.img_short_off_on).performClick();
        assertFalse(AdPrefs.isShortcutEnabled(app));
        assertTrue(sent("com.android.launcher.action.UNINSTALL_SHORTCUT"));

        settings.findViewById(R.id.rl_about).performClick();
        MyAboutActivity about = AppDriver.followStarted();
        // The About screen shows the same version name AppUtil reports.
        assertEquals(AppUtil.getVersionName(), ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        // The title bar works as back: clicking it closes About within 200 ms, and the same is
        // then done for settings.
        about.findViewById(R.id.ll_title).performClick();
        AppDriver.settle(200);
        assertTrue(about.isDestroyed());
        settings.findViewById(R.id.ll_title).performClick();
        AppDriver.settle(200);
        assertTrue(settings.isDestroyed());
    }
}
