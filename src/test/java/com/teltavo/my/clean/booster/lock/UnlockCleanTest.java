/*
 * Checks the tip shown after unlocking. With the unlock feature on, it appears only once enough
 * time has passed since the last unlock. A tap on it opens the clean screen, which closes itself
 * and leads back to the start screen. The touch sequence also checks that a cancelled drag does
 * not stop the following tap from working.
 */
package com.teltavo.my.clean.booster.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.lock.unlock.MyUnLockCleanActivity;
import com.teltavo.my.clean.booster.main.MyStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class UnlockCleanTest {

    @Test
    public void unlockShowsTheTipWhoseTapCleansMemory() {
        com.teltavo.my.clean.booster.RunningApps.reset();
        AppDriver.startApp();
        AdPrefs.setUnlockEnabled(AppDriver.app(), true);
        // within 10 seconds of leaving the lock screen, no tip
        AdPrefs.setUnlockTime(AppDriver.app(), System.currentTimeMillis());
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.settle(1000);
        assertEquals(null, AppDriver.overlay(R.id.tv_tip_content));

        // An unlock time 11000 ms in the past is just beyond the 10-second gap, so this broadcast
        // shows the tip.
        AdPrefs.setUnlockTime(AppDriver.app(), System.currentTimeMillis() - 11000);
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.settle(1000);
        View tip = AppDriver.overlay(R.id.tv_tip_content);
        assertNotNull(tip);
        // Gives the tip a 720 by 300 size so the touch coordinates fall inside it.
        tip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        tip.layout(0, 0, 720, 300);
        // a drag that a parent takes over ends in a cancel; the next tap is still a tap
        View slider = tip.findViewById(R.id.tip_view);
        long t = SystemClock.uptimeMillis();
        // Five events in order: down at x 100, move to 300, cancel, then a fresh down and up both
        // at x 100. With t + 10 * i they are 0, 10, 20, 30 and 40 ms after t.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        float[] xs = {100, 300, 300, 100, 100};
        for (int i = 0; i < actions.length; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], 50, 0));
        }
        // The tap leads to the clean screen, and its background view shows that its layout is set.
        MyUnLockCleanActivity clean = AppDriver.followStarted();
        assertNotNull(clean.findViewById(R.id.iv_cleanbackground));
        AppDriver.settle(3000);
        // Within 3000 ms the clean screen finishes itself and starts the start screen.
        assertTrue(clean.isDestroyed());
        assertEquals(MyStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
