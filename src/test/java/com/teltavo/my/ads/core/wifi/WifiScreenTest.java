package com.teltavo.my.ads.core.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiScreenTest {

    @Test
    public void connectingToWifiOpensTheNetworkScreenWithItsAd() {
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected Wi-Fi network is set before the broadcast, so the app sees it when it
        // reacts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The last-shown stamp written in reaction to the broadcast must be at or after this time.
        long before = System.currentTimeMillis();
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.settle(3500);
        assertTrue(AdPrefs.getWifiLastShown(AppDriver.app()) >= before);

        // The activity the broadcast started; if it started none, the lookups below fail.
        MyWifiActivity wifi = AppDriver.followStarted();
        AppDriver.settle(1500);
        // Compared with whatever SSID the system reports, not with a fixed value.
        String ssid = ((android.net.wifi.WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        assertEquals(ssid, ((TextView) wifi.findViewById(R.id.tv_number)).getText().toString());
        ViewGroup ad = (ViewGroup) wifi.findViewById(R.id.ad_container);
        assertNotNull(ad.findViewById(R.id.nativeAdTitle));

        wifi.close(null);
        assertTrue(wifi.isFinishing());
    }
}
