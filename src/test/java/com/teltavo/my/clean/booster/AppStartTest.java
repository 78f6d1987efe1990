package com.teltavo.my.clean.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teltavo.my.ads.core.act.InterstitialActivity;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheSplashAdThenTheMainScreenWithItsButtons() {
        AppDriver.launch(AppDriver.launcherIntent());
        // Three seconds for the splash to start the ad.
        AppDriver.settle(3000);
        Activity splash = AppDriver.followStarted();
        assertEquals(InterstitialActivity.class, splash.getClass());
        // Closing the ad is what starts the main screen.
        splash.findViewById(R.id.close).performClick();
        AppDriver.settle(500);
        Activity main = AppDriver.followStarted();
        assertEquals(MainActivity.class, main.getClass());
        assertNotNull(main.findViewById(R.id.fl_junk_clean_upper));
        assertNotNull(main.findViewById(R.id.fl_phone_boost));
        assertNotNull(main.findViewById(R.id.fl_app_manager));

        // the closed ad is not shown again by a screen opened without a new one
        InterstitialActivity.launch(AppDriver.app());
        // The screen still starts but finishes itself at once.
        assertTrue(AppDriver.<Activity>followStarted().isFinishing());
    }
}
