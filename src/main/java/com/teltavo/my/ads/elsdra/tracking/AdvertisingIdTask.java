/*
 * Reads the Google Play Services advertising ID on an AsyncTask worker thread, which the blocking
 * lookup needs. The task returns an empty string when the lookup fails.
 */
package com.teltavo.my.ads.elsdra.tracking;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    Context context;


    public AdvertisingIdTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected String doInBackground(Void... params) {

        return loadAdvertisingId(params);
    }

    protected String loadAdvertisingId(Void... params)
    {
        String savedId = "";

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            savedId = adInfo.getId();
        } catch (Exception e) {
            // The id stays empty when it cannot be read.
        } catch (Throwable e) {

        }
        return savedId;
    }
}
