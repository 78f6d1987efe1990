package com.teltavo.my.ads.ilcrgs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.ViewGroup;

import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.clean.booster.main.McApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's ad entry point: every screen preloads, shows, opens and releases its ads by style
 * through one shared AdManager.
 */
public class AdCacheService extends Service {
    private static AdManager adManager;
    // the ad each container shows
    private static final Map<ViewGroup, AdItem> shownAds = new WeakHashMap<>();

    /**
     * Created lazily with the application context; synchronized, so only one manager exists.
     */
    public static synchronized AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManager(McApplication.appContext);
        }
        return adManager;
    }

    public static void preloadAd(int adStyle) {
        getAdManager().loadAds(adStyle);
    }

    // Puts the best cached ad into the container, or shows it there once one loads;
    // an ad on screen gives way only to one not shown yet.
    public static void showAd(final int adStyle, final ViewGroup container) {
        AdItem ad = getAdManager().getBestAd(adStyle);
        if (ad == null) {
            // Registered before preloading, so even a load that finishes at once reaches it. The
            // callback calls showAd again, which then finds the loaded ad.
            getAdManager().registerLoadedCallback(adStyle, new AdManager.ReadyListener() {
                @Override
                public void onReady(AdItem loaded) {
                    showAd(adStyle, container);
                }
            });
            preloadAd(adStyle);
            return;
        }
        AdItem onScreen = shownAds.get(container);
        if (onScreen == ad || onScreen != null && !ad.isNeverShown()) {
            return;
        }
        // Recorded before createView, so releaseAd can later drop it by its style.
        shownAds.put(container, ad);
        ad.createView(adStyle, container);
    }

    // Shows the best cached ad full screen; the listener hears when it is closed.
    public static boolean loadAd(int adStyle, Context context, AdManager.DismissListener listener) {
        // The listener is registered even when no ad is cached. After a false return it stays
        // registered until releaseAd.
        getAdManager().registerDismissListener(adStyle, listener);
        AdItem ad = getAdManager().getBestAd(adStyle);
        if (ad == null) {
            return false;
        }
        ad.createData(adStyle, context);
        return true;
    }

    /**
     * Drops all four listeners for the style and forgets every container showing an ad of that
     * style, so the next showAd puts an ad there again.
     */
    public static void releaseAd(int adStyle) {
        AdManager manager = getAdManager();
        manager.unregisterLoadedCallback(adStyle);
        manager.unregisterDismissListener(adStyle);
        manager.unregisterCloseListener(adStyle);
        manager.unregisterShowListener(adStyle);
        Iterator<AdItem> shown = shownAds.values().iterator();
        while (shown.hasNext()) {
            if (shown.next().getStyle() == adStyle) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the map.
                shown.remove();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps no state of its own and is not restarted if killed.
        return START_NOT_STICKY;
    }
}
