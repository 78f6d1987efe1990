package com.teltavo.my.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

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
        AppDriver.settle(3000);
        ViewGroup mainAd = (ViewGroup) main.findViewById(R.id.advertisement);
        // refreshed every second, the one cached ad stays the one view in its container
        assertEquals(1, mainAd.getChildCount());
        assertNotNull(mainAd.findViewById(R.id.nativeAdTitle));
        AdCacheService.showAd(1, mainAd);
        assertEquals(1, mainAd.getChildCount());

        // the splash banner's waterfall starts with a network that has no id here: it moves on to the next
        android.widget.FrameLayout banner = new android.widget.FrameLayout(main);
        AdCacheService.showAd(32, banner);
        AppDriver.settle(1000);
        assertNotNull(banner.findViewById(R.id.nativeAdTitle));

        Activity finish = AppDriver.launch(new Intent(AppDriver.app(), MyBoostFinishActivity.class));
        AppDriver.settle(3000);
        assertNotNull(((ViewGroup) finish.findViewById(R.id.ad_container)).findViewById(R.id.nativeAdTitle));
    }
}
