/*
 * Covers the lock screen overlay, from being switched on in settings to its three ways of going
 * away: tapping the speed entry, swiping right, and disabling it from its hidden menu. screenOff
 * sends the broadcast that brings the overlay up. LockScreenManager.isShowing is read as the flag
 * of whether it is up. Once the overlay is disabled, a further screen off must not bring it back.
 */
package com.teltavo.my.clean.booster.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.lock.unlock.MyUnLockCleanActivity;
import com.teltavo.my.clean.booster.lock.view.MySildingLayout;
import com.teltavo.my.clean.booster.main.MyStartActivity;
import com.teltavo.my.clean.booster.setting.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Sends screen off to the app and waits 500 ms so the overlay is added before it is looked up.
     */
    private static void screenOff() {
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.settle(500);
    }

    /**
     * Feeds a right swipe straight to the sliding layout's touch listener: down at x 100, moves to
     * 400 and 700, up at 700, all at y 500. That is a 600 px drag across a 900 px wide view. The
     * view is laid out at 900 by 1600 first, since a view that has not been laid out has zero
     * width.
     */
    private static void swipeRight(View view) {
        long now = SystemClock.uptimeMillis();
        view.layout(0, 0, 900, 1600);
        MySildingLayout sliding = (MySildingLayout) view;
        sliding.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        sliding.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 400, 500, 0));
        sliding.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 700, 500, 0));
        sliding.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 700, 500, 0));
        AppDriver.settle(1000);
    }

    @Test
    public void lockScreenShowsOnScreenOffWhileSwitchedOnAndGoesAway() {
        Activity main = AppDriver.startApp();
        // img_off_on is the lock switch. Settings is closed before the screen goes off.
        main.findViewById(R.id.setting_entry).performClick();
        MySettingActivity settings = AppDriver.followStarted();
        settings.findViewById(R.id.img_off_on).performClick();
        settings.finish();
        AppDriver.settle(500);

        screenOff();
        View lock = AppDriver.overlay(R.id.hour_minute);
        assertNotNull(lock);
        assertTrue(LockScreenManager.isShowing);
        // Drains the starts queued before the click, so the next one read is the click's own.
        while (AppDriver.nextStarted() != null) {
            // what opened before the click
        }
        // Tapping speed opens the start screen and takes the overlay down.
        lock.findViewById(R.id.speed).performClick();
        Intent opened = AppDriver.nextStarted();
        assertEquals(MyStartActivity.class.getName(), opened.getComponent().getClassName());
        AppDriver.settle(500);
        assertFalse(LockScreenManager.isShowing);

        screenOff();
        assertTrue(LockScreenManager.isShowing);
        // The overlay is looked up again after this screen off rather than reusing the earlier
        // view.
        swipeRight(AppDriver.overlay(R.id.hour_minute).findViewById(R.id.background));
        assertFalse(LockScreenManager.isShowing);

        screenOff();
        lock = AppDriver.overlay(R.id.hour_minute);
        // These three clicks, in this order, walk the hidden menu through turn off to the disable
        // choice.
        lock.findViewById(R.id.hiding_action).performClick();
        lock.findViewById(R.id.tv_turnoff).performClick();
        lock.findViewById(R.id.tv_disable).performClick();
        AppDriver.settle(500);
        assertFalse(AdPrefs.isLockEnabled(AppDriver.app()));
        assertFalse(LockScreenManager.isShowing);
        // With the setting off, screen off no longer brings the overlay up.
        screenOff();
        assertFalse(LockScreenManager.isShowing);
    }
}
