package com.teltavo.my.clean.booster.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.lock.unlock.MyUnLockCleanActivity;
import com.teltavo.my.clean.booster.main.MyStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnlockCleanTest {

    /** The app's overlay window that holds the given view, or null. */
    private static View window(int id) {
        WindowManager wm = (WindowManager) AppDriver.app().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View view : views) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void unlockShowsTheTipWhoseTapCleansMemory() {
        com.teltavo.my.clean.booster.RunningApps.reset();
        AppDriver.startApp();
        AdPrefs.setUnlockEnabled(AppDriver.app(), true);
        // within 10 seconds of leaving the lock screen, no tip
        AdPrefs.setUnlockTime(AppDriver.app(), System.currentTimeMillis());
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.settle(1000);
        assertEquals(null, window(R.id.tv_tip_content));

        AdPrefs.setUnlockTime(AppDriver.app(), System.currentTimeMillis() - 11000);
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.settle(1000);
        View tip = window(R.id.tv_tip_content);
        assertNotNull(tip);
        tip.findViewById(R.id.tip_view).performClick();
        MyUnLockCleanActivity clean = AppDriver.followStarted();
        assertNotNull(clean.findViewById(R.id.iv_cleanbackground));
        AppDriver.settle(3000);
        assertTrue(clean.isDestroyed());
        assertEquals(MyStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
