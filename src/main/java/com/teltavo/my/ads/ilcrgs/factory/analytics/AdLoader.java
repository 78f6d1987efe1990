/*
 * Runs one ad request per AdConfig at a time and passes its result to every caller waiting on that
 * config. load checks a per-config cooldown, marks the config pending and starts the request with
 * the shared inner listener. That listener clears the pending mark, starts the cooldown and hands
 * results to AdManager. It then detaches and calls each listener registered through addListener.
 * AdManager uses isPending to join a request already in flight instead of starting another.
 */
package com.teltavo.my.ads.ilcrgs.factory.analytics;

import android.content.Context;
import android.util.SparseArray;

import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.elsdra.tracking.DebugLog;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.AdRequest;
import com.teltavo.my.clean.booster.common.StringDecoder;

import java.util.HashMap;

public class AdLoader {
    private HashMap<AdConfig, AdRequest> pendingRequests = new HashMap<>();
    /**
     * Cooldown end per config, in epoch milliseconds. While it lies in the future, load fails the
     * request at once.
     */
    private HashMap<AdConfig, Long> expiryTimes = new HashMap<>();
    /**
     * Waiting callbacks per config, keyed by ad style, so a style holds at most one callback per
     * config and a later addListener for it replaces the earlier one.
     */
    private HashMap<AdConfig, SparseArray<AdLoadListener>> listeners = new HashMap<>();
    private Context context;

    public AdLoader(final Context context) {
        this.context = context;
    }

    AdLoadListener listener = new AdLoadListener() {

        // Called only for loaded and coded-failure results; a plain onFailed clears the pending
        // mark but starts no cooldown. A delay of 0 writes no entry. Example: a delay of 30000 at
        // time T blocks loads of that config until T+30000.
        private void recordExpiry(AdRequest request) {
            // 移出队列
            pendingRequests.remove(request.getConfig());
            // 记录冷却截止时间，在此之前不再请求
            long delay = request.getDelay();
            if (delay != 0) {
                expiryTimes.put(request.getConfig(), System.currentTimeMillis() + delay);
            }
        }

        // Creates and stores an empty array when none is registered, so the dispatch loops always
        // have something to iterate.
        SparseArray<AdLoadListener> getListeners(AdRequest request) {
            SparseArray<AdLoadListener> listenerList = listeners.get(request.getConfig());
            if (listenerList == null) {
                listenerList = new SparseArray<>();
                listeners.put(request.getConfig(), listenerList);
            }
            return listenerList;
        }

        @Override
        public void onFailed(AdRequest request) {
            pendingRequests.remove(request.getConfig());
            SparseArray<AdLoadListener> listeners = this.getListeners(request);
            // Detached before dispatch, so a callback that retries and calls addListener for the
            // same config registers into a fresh array that survives instead of being cleared.
            AdLoader.this.listeners.remove(request.getConfig());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onFailed(request);
            }
        }

        @Override
        public void onLoaded(AdRequest request, AdItem ad) {
            recordExpiry(request);
            // Tags the ad with the requesting style before AdManager caches it, so later click,
            // display and dismiss events look up callbacks by that style.
            ad.setStyle(request.getAdStyle());
            AdManager.onAdLoaded(request.getAdStyle(), ad);
            SparseArray<AdLoadListener> listeners = this.getListeners(request);
            AdLoader.this.listeners.remove(request.getConfig());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onLoaded(request, ad);
            }
        }

        @Override
        public void onFailedWithCode(AdRequest request, AdItem ad, String key) {
            recordExpiry(request);
            ad.setStyle(request.getAdStyle());
            AdManager.onAdFailedWithCode(request.getAdStyle(), ad, key);
            SparseArray<AdLoadListener> listeners = this.getListeners(request);
            AdLoader.this.listeners.remove(request.getConfig());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onFailedWithCode(request, ad, key);
            }
        }
    };

    void load(AdRequest request) {
        // An elapsed cooldown is dropped and loading proceeds. An active one ends in onFailed,
        // which in AdManager moves the waterfall on to the next config.
        if (expiryTimes.containsKey(request.getConfig())) {
            if (System.currentTimeMillis() < expiryTimes.get(request.getConfig())) {
                // stop request
                DebugLog.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + AdEventReporter.getPlacementName(request.getAdStyle()) + StringDecoder.decode(""));
                listener.onFailed(request);
                return;
            }
            expiryTimes.remove(request.getConfig());
        }
        // Marked pending before load starts, so tryLoad calls that arrive meanwhile attach to this
        // request. If doLoad reports synchronously, the entry is already gone when the log line
        // below reads it.
        pendingRequests.put(request.getConfig(), request);
        request.load(context, listener);
        DebugLog.logInfo(StringDecoder.decode(""), request.getClass().getSimpleName() + StringDecoder.decode("") + request.getConfig().toString() + StringDecoder.decode("") + pendingRequests.containsKey(request.getConfig()));
    }

    void addListener(AdConfig config, int adStyle, AdLoadListener callback) {
        SparseArray<AdLoadListener> listeners = this.listeners.get(config);
        if (listeners == null) {
            listeners = new SparseArray<>();
            this.listeners.put(config, listeners);
        }
        listeners.put(adStyle, callback);
    }

    public boolean isPending(AdConfig config) {
        return pendingRequests.containsKey(config);
    }
}
