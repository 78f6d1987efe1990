package com.teltavo.my.clean.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.teltavo.my.ads.core.act.InterstitialActivity;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLandsOnMainScreenWithItsButtons() {
        Activity start = AppDriver.launch(AppDriver.launcherIntent());
        AppDriver.settle(3000);
        Activity next = AppDriver.followStarted();
        System.out.println("next: " + next);
        if (next instanceof InterstitialActivity) {
            next.findViewById(R.id.close).performClick();
            AppDriver.settle(500);
            next = AppDriver.followStarted();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class, next.getClass());
        assertNotNull(next.findViewById(R.id.fl_junk_clean_upper));
        assertNotNull(next.findViewById(R.id.fl_phone_boost));
        assertNotNull(next.findViewById(R.id.fl_app_manager));
    }
}
