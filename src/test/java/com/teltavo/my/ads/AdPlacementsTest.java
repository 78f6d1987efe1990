package com.teltavo.my.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.MyBoostFinishActivity;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    @Test
    public void mainScreenAndResultPageShowTheirAdsOnce() {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // Three seconds lets the ad load and then refresh several times.
        AppDriver.settle(3000);
        ViewGroup mainAd = (ViewGroup) main.findViewById(R.id.advertisement);
        // refreshed every second, the one cached ad stays the one view in its container
        assertEquals(1, mainAd.getChildCount());
        assertNotNull(mainAd.findViewById(R.id.nativeAdTitle));
        // Showing the same slot again into the filled container must not add a second view.
        AdCacheService.showAd(1, mainAd);
        assertEquals(1, mainAd.getChildCount());

        // the splash banner's waterfall starts with a network that has no id here: it moves on to the next
        FrameLayout banner = new FrameLayout(main);
        AdCacheService.showAd(32, banner);
        AppDriver.settle(1000);
        assertNotNull(banner.findViewById(R.id.nativeAdTitle));

        Activity finish = AppDriver.launch(new Intent(AppDriver.app(), MyBoostFinishActivity.class));
        AppDriver.settle(3000);
        assertNotNull(((ViewGroup) finish.findViewById(R.id.ad_container)).findViewById(R.id.nativeAdTitle));
    }

    @Test
    public void aRefreshKeepsTheAdOnScreenUntilANewOneLoads() {
        FrameLayout container = new FrameLayout(AppDriver.app());
        // Waits after the preload so the load has finished before the ad is shown.
        AdCacheService.preloadAd(1);
        AppDriver.settle(1000);
        AdCacheService.showAd(1, container);
        // The last child is the view that was just shown.
        View first = container.getChildAt(container.getChildCount() - 1);
        AdCacheService.preloadAd(1);
        AppDriver.settle(1000);
        // the newly loaded ad replaces the shown one, and later refreshes keep it
        AdCacheService.showAd(1, container);
        View second = container.getChildAt(container.getChildCount() - 1);
        assertNotSame(first, second);
        // Four refreshes, one second apart, with no new preload in between.
        for (int i = 0; i < 4; i++) {
            AdCacheService.showAd(1, container);
            AppDriver.settle(1000);
        }
        // Only one view is kept, and it is the one from the second load.
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
    }
}
