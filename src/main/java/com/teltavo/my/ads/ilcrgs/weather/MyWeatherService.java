/*
 * A service that cannot be bound and, when started, does nothing.
 */
package com.teltavo.my.ads.ilcrgs.weather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyWeatherService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
