/*
 * Fetches a JSON array from a fixed URL on a background thread, if the RequestThrottle at index 2
 * allows it, and replaces the AdDatabase table with one row per element, in array order. After a
 * full store it clears AdConfigProvider, so the next getConfigs call for any style reloads from
 * the new rows. Only one instance exists, and the context and caller of the first getInstance call
 * are kept for its lifetime.
 */
package com.teltavo.my.ads.ilcrgs.config;

import android.content.Context;

import com.teltavo.my.ads.core.data.AdDatabase;
import com.teltavo.my.ads.core.data.AdItem;
import com.teltavo.my.ads.core.request.HttpFetcher;
import com.teltavo.my.ads.core.request.RequestThrottle;
import com.teltavo.my.clean.booster.common.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

// Downloads the ad waterfalls and stores them as AdDatabase rows, in waterfall order.
public class DataSyncManager {
    private static final String CONFIG_URL = StringDecoder.decode("");
    private static final int THROTTLE_INDEX = 2;
    private static DataSyncManager instance;
    private final Context context;
    private final String caller;
    private final RequestThrottle throttle;

    private DataSyncManager(Context context, String caller) {
        this.context = context.getApplicationContext();
        this.caller = caller;
        this.throttle = new RequestThrottle(this.context, THROTTLE_INDEX);
    }

    public static synchronized DataSyncManager getInstance(Context context, String caller) {
        if (instance == null) {
            instance = new DataSyncManager(context, caller);
        }
        return instance;
    }

    public void startSync() {
        // Checked on the calling thread before any thread starts, so a throttled call does no work
        // at all.
        if (!throttle.allowRequest()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = new HttpFetcher(context, CONFIG_URL, null).fetch();
                if (response != null) {
                    store(response);
                }
            }
        }).start();
    }

    private void store(String response) {
        try {
            // Parsing happens before the table is cleared, so a response that is not a JSON array
            // leaves the old rows untouched.
            JSONArray rows = new JSONArray(response);
            AdDatabase db = new AdDatabase(context);
            // After this point, a non-object element makes getJSONObject throw, which ends the
            // loop with the rows inserted so far and skips the cache clear.
            db.clearTable();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                AdItem item = new AdItem();
                // Missing fields become "" or 0 through optString and optInt, so a partial row is
                // still inserted; note the COLUMN_WEIGHT value goes to priority and the
                // COLUMN_LIMIT value to weight.
                item.id = row.optString(AdDatabase.COLUMN_KEY);
                item.imageUrl = row.optString(AdDatabase.COLUMN_VALUE);
                item.type = row.optInt(AdDatabase.COLUMN_POSITION);
                item.priority = row.optInt(AdDatabase.COLUMN_WEIGHT);
                item.weight = row.optInt(AdDatabase.COLUMN_LIMIT);
                item.status = row.optInt(AdDatabase.COLUMN_ENABLED);
                db.insertAd(item);
            }
            // Runs only when every row went in; until then, cached lists keep serving the previous
            // waterfall.
            AdConfigProvider.clear();
        } catch (Exception e) {
            // A failure is only printed; nothing retries until a later startSync gets past the
            // throttle.
            e.printStackTrace();
        }
    }
}
