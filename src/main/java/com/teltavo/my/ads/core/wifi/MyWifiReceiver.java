package com.teltavo.my.ads.core.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.elsdra.tracking.DebugLog;
import com.teltavo.my.clean.booster.common.StringDecoder;

public class MyWifiReceiver extends BroadcastReceiver {
    private final String tag = getClass().getSimpleName();
    public static final String EXTRA_SSID = StringDecoder.decode("");

    private void openWifiActivity(final Context context, final String ssid) {
        boolean shouldShow = shouldShowAlert(context);
        if (shouldShow) {
            AdPrefs.setWifiLastShown(context, System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(context, MyWifiActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(EXTRA_SSID, ssid);
                    context.startActivity(i);
                }
            }, 3000);

        }
    }

    public boolean shouldShowAlert(Context context) {
        boolean wifiScreenEnabled = AdPrefs.isWifiScreenEnabled(context);
        DebugLog.logError(tag, StringDecoder.decode("") + wifiScreenEnabled);
        if (!wifiScreenEnabled) {
            return false;
        }
        // The interval setting is in seconds.
        int interval = AdPrefs.getWifiInterval(context);
        DebugLog.logError(tag, StringDecoder.decode("") + interval);
        long time = AdPrefs.getWifiLastShown(context);
        if (System.currentTimeMillis() - time > interval * 1000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.i("", "" + Math.random());
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        DebugLog.logError(tag, StringDecoder.decode(""));

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    DebugLog.logError(tag, StringDecoder.decode(""));
                    final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                    final String ssid = wifiManager.getConnectionInfo().getSSID();
                    DebugLog.logError(tag, StringDecoder.decode("") + ssid);
                    openWifiActivity(context, ssid);
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    DebugLog.logError(tag, StringDecoder.decode(""));
                    openWifiActivity(context, StringDecoder.decode(""));
                }
            } else {
                DebugLog.logError(tag, StringDecoder.decode(""));
            }
        } else {
            DebugLog.logError(tag, StringDecoder.decode(""));
        }
    }
}
