/*
 * Turns on the home screen shortcut in settings, catches the install broadcast this sends, and
 * launches the intent carried inside it. That intent opens the shortcut boost screen, which shows
 * its rocket, closes itself and starts the start screen.
 */
package com.teltavo.my.clean.booster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.RunningApps;
import com.teltavo.my.clean.booster.setting.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class ShortcutTest {

    @Test
    public void theHomeScreenShortcutBoostsAndGoesOnToTheResult() {
        RunningApps.reset();
        Activity main = AppDriver.startApp();
        main.findViewById(R.id.setting_entry).performClick();
        MySettingActivity settings = AppDriver.followStarted();
        settings.findViewById(R.id.img_short_off_on).performClick();
        Intent install = null;
        // Keeps the last install broadcast seen, so if several were sent the newest one is used.
        for (Intent sent : shadowOf(AppDriver.app()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                install = sent;
            }
        }
        assertEquals(settings.getString(R.string.app_name), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut carries its target as an Intent extra, which is launched directly below as
        // a launcher would.
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertNotNull(shortcut);

        MyShortCutActivity boost = AppDriver.launch(shortcut);
        assertNotNull(boost.findViewById(R.id.rocket_view));
        // Within 2000 ms the screen finishes and hands over to the start screen.
        AppDriver.settle(2000);
        assertTrue(boost.isDestroyed());
        assertEquals(MyStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
