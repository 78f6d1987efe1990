/*
 * Drives ad loading, caching and event dispatch for numbered ad styles. loadAds fetches the config
 * list for a style off the main thread, then walks it on the main thread as a waterfall. tryLoad
 * takes configs one by one through a shared counter, skips unusable ones and moves to the next
 * after each failure. It stops when an ad loads, the list runs out or the cache already holds an
 * unshown ad. Loaded ads land in one static AdCache, and the static onAd methods report events,
 * update the cache and fire the callback registered for the ad's style.
 */
package com.teltavo.my.ads.ilcrgs.factory.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.elsdra.tracking.DebugLog;
import com.teltavo.my.ads.elsdra.tracking.TrackingConstants;
import com.teltavo.my.ads.ilcrgs.config.AdConfigProvider;
import com.teltavo.my.ads.ilcrgs.factory.AdFactory;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.AdRequest;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    /**
     * Static, so ads loaded through any AdManager instance are visible to getBestAd on all of
     * them.
     */
    private static AdCache adCache = new AdCache();
    private Context context;
    private AdLoader loader;
    /**
     * Static callback arrays keyed by ad style, shared across instances and read by the static
     * event methods. Putting a second callback for the same style replaces the first.
     */
    private static SparseArray<DismissListener> dismissListeners = new SparseArray<>();
    private static SparseArray<FinishListener> clickListeners = new SparseArray<>();
    private static SparseArray<CloseListener> displayListeners = new SparseArray<>();

    private SparseArray<ReadyListener> loadedCallbacks = new SparseArray<>();

    public AdManager(final Context context) {
        this.context = context;
        this.loader = new AdLoader(context);
    }

    public static void onAdLoaded(final int adStyle, final AdItem ad) {
        AdEventReporter.reportAdLoaded(ad);
        ad.setLoadTime(System.currentTimeMillis());
        // Adding trims the group, so a fourth ad for a config can push out one that was already
        // shown.
        adCache.addAd(ad);
        AdEventReporter.reportSceneResult(adStyle, ad.getConfig().getType(), ad.getConfig().getWeight());
    }

    public static void onAdFailedWithCode(final int adStyle, final AdItem ad, String key) {
        AdEventReporter.reportAdError(ad, key);
        AdEventReporter.reportSceneEventWithDetail(adStyle, ad.getConfig().getType(), ad.getConfig().getWeight(), key);
    }

    private void tryLoad(final int adStyle, final ArrayList<AdConfig> configs, final AtomicInteger count, final AdLoadListener listener) {
        // The counter indexes the next config to try; once it reaches the list size, every config
        // has been tried and the exhaustion is reported. Example: with three configs, the third
        // failure leaves the counter at 3 and ends the chain.
        if (configs.size() <= count.get()) {
            AdEventReporter.reportKeyValue(TrackingConstants.channelKey, AdEventReporter.getPlacementName(adStyle));
            return;
        }
        // 开始创建请求逻辑，如果已经有广告了就不请求
        if (adCache.hasAvailable(configs)) {
            // Reached when any config in this list already has a never-shown ad. The check runs on
            // every step, retries included, so the waterfall ends without loading more.
            DebugLog.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + AdEventReporter.getPlacementName(adStyle) + StringDecoder.decode(""));
            return;
        }
        // getAndIncrement advances the shared counter before any recursion, so each config is
        // tried at most once per loadAds call.
        final AdConfig config = configs.get(count.getAndIncrement());
        // Type 0 configs are skipped outright. Recursion depth is bounded by the list size.
        if (config.getType() == 0) {
            tryLoad(adStyle, configs, count, listener);
            return;
        }
        // 判断当前是不是正在请求的广告，那么加入到队列里，等待这个广告请求完成
        if (loader.isPending(config)) {
            // The caller's listener joins the request in flight and receives its result. The
            // counter has still moved past this config.
            loader.addListener(config, adStyle, listener);
            DebugLog.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + AdEventReporter.getPlacementName(adStyle) + StringDecoder.decode(""));
            return;
        }
        final AdRequest request = AdFactory.create(config);
        // A null factory result means no request type exists for this config. The event carries
        // the app version name when the package lookup succeeds and is sent without it otherwise.
        if (request == null) {
            // 没有对应的请求类型，上报后尝试下一个
            Map<String, String> event = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pack = pm.getPackageInfo(context.getPackageName(), 0);
                String version = pack.versionName;
                event.put(StringDecoder.decode(""), version + StringDecoder.decode("") + AdEventReporter.getSceneName(config.getType()));
            } catch (Exception ignored) {
            }
            MobclickAgent.onEvent(context, StringDecoder.decode(""), event);
            tryLoad(adStyle, configs, count, listener);
            return;
        }
        if (request.isConfigValid() == false) {
            // 广告位id为空，上报后尝试下一个
            Map<String, String> event = new HashMap<>();
            // Records the style and config whose placement id is empty before moving to the next
            // config.
            event.put(StringDecoder.decode(""), adStyle + StringDecoder.decode("") + config.toString());
            MobclickAgent.onEvent(context, StringDecoder.decode(""), event);

            tryLoad(adStyle, configs, count, listener);
            return;
        }
        // Set before load so AdLoader's listener can tag the ad and report it under this style.
        request.setAdStyle(adStyle);
        loader.addListener(config, adStyle, listener);
        // The listener is registered before load because load can report back before returning, as
        // it does during a cooldown. Dispatch reaches only listeners already present.
        loader.load(request);
    }

    // 广告被点击了
    public static void onAdClicked(AdItem ad) {
        AdEventReporter.reportAdClicked(ad);
        AdEventReporter.reportSceneEvent(ad.getStyle(), ad.getConfig().getType(), ad.getConfig().getWeight());
        // 消耗广告
        adCache.removeAd(ad);
        FinishListener callback = clickListeners.get(ad.getStyle());
        if (callback != null) {
            callback.onFinish();
        }
    }

    public static void onAdDisplayed(final AdItem ad) {
        AdEventReporter.reportAdShown(ad);
        // Reports the previous shownTime before overwriting it, so the reported value is 0 on an
        // ad's first display.
        AdEventReporter.reportSceneEventWithValue(ad.getStyle(), ad.getConfig().getType(), ad.getConfig().getWeight(), ad.getShownTime());
        // A non-zero shownTime makes isNeverShown false. hasAvailable then stops counting this ad,
        // trim may remove it and getBestAd sorts it behind unshown ads.
        ad.setShownTime(System.currentTimeMillis());

        CloseListener callback = displayListeners.get(ad.getStyle());
        if (callback != null) {
            callback.onClose();
        }

        // Types 2, 8 and 12 leave the cache on display. Types 3 and 9 stay cached and only bump a
        // separate counter.
        switch (ad.getConfig().getType()) {
            case 2:
            case 8:
            case 12:
                adCache.removeAd(ad);
                AdPrefs.incrementModeCounter(2);
                break;
            case 3:
            case 9:
                AdPrefs.incrementModeCounter(3);
                break;
        }

        // Weight 4 ads are removed after display whatever their type.
        if (ad.getConfig().getWeight() == 4) {
            adCache.removeAd(ad);
        }
    }

    public static void onAdDismissed(AdItem ad) {
        AdEventReporter.logSceneStatus(ad.getStyle(), ad.getConfig().getType(), ad.getConfig().getWeight());
        DismissListener callback = dismissListeners.get(ad.getStyle());
        if (callback != null) {
            callback.onDismissed();
        }
    }

    public void loadAds(final int adStyle) {
        // Returns quietly without a network, so no callback fires for this call.
        if (AppUtil.isNetworkAvailable(context) == false) {
            return;
        }
        adCache.trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + AdEventReporter.getPlacementName(adStyle));
                // The config lookup runs on the new thread; a null or empty list ends the call
                // with no callback.
                final ArrayList<AdConfig> configs = AdConfigProvider.getConfigs(adStyle);
                if (configs == null || configs.size() <= 0) {
                    return;
                }
                // 切换主线程
                final AtomicInteger count = new AtomicInteger(0);
                // The counter is created once per loadAds call and shared by every retry, so
                // failures resume at the next config instead of restarting. tryLoad then runs on
                // the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tryLoad(adStyle, configs, count, new AdLoadListener() {
                            @Override
                            public void onFailed(AdRequest request) {
                                // Retrying passes this same listener, so the next config reports
                                // back here.
                                tryLoad(adStyle, configs, count, this);
                            }

                            @Override
                            public void onLoaded(AdRequest request, AdItem ad) {
                                // Looked up when the result arrives, so a callback registered or
                                // unregistered after loadAds started still takes effect.
                                ReadyListener callback = loadedCallbacks.get(adStyle);
                                if (callback != null) {
                                    callback.onReady(ad);
                                }
                            }

                            @Override
                            public void onFailedWithCode(AdRequest request, AdItem ad, String key) {
                                tryLoad(adStyle, configs, count, this);
                            }
                        });
                    }
                });
            }
        }).start();

    }

    /**
     * Fires from onAdClicked for this style. A later registration for the same style replaces it.
     */
    public void registerShowListener(int location, FinishListener onResultCallback) {
        clickListeners.put(location, onResultCallback);
    }

    // the lock screen's ad: called back when that ad is clicked (clickListeners fire in onAdClicked, the click)
    public void registerCloseListener(int adStyle, FinishListener onClickCallback) {
        clickListeners.put(adStyle, onClickCallback);
    }

    public void registerDismissListener(int adStyle, DismissListener onDismissCallback) {
        dismissListeners.put(adStyle, onDismissCallback);
    }

    public void registerLoadedCallback(int adStyle, ReadyListener readyCallback) {
        loadedCallbacks.put(adStyle, readyCallback);
    }

    /**
     * Gathers every cached ad for the style's configs, each group trimmed by getAds, and returns
     * the one with the smallest shownTime, so any never-shown ad wins. The ad stays cached. The
     * sort is stable, so ties keep config order. Configs B then C holding b1 shown at 500 and c1
     * never shown return c1, and two never-shown ads return the one from B. Returns null when
     * there is no config list or nothing is cached.
     */
    public AdItem getBestAd(final int adStyle) {
        AdItem ad = null;
        ArrayList<AdConfig> configs = AdConfigProvider.getConfigs(adStyle);
        if (configs != null) {
            ArrayList<AdItem> allAds = new ArrayList<>();
            for (AdConfig config : configs) {
                ArrayList<AdItem> ads = adCache.getAds(config);
                if (ads != null) {
                    allAds.addAll(ads);
                }
            }
            if (allAds.size() == 0) {
                return null;
            }
            Collections.sort(allAds, AdItem.PRIORITY_COMPARATOR);
            ad = allAds.get(0);
        }
        return ad;
    }

    public void unregisterLoadedCallback(int adStyle) {
        loadedCallbacks.remove(adStyle);
    }

    public void unregisterDismissListener(int adStyle) {
        dismissListeners.remove(adStyle);
    }

    public void unregisterCloseListener(int adStyle) {
        displayListeners.remove(adStyle);
    }

    public void unregisterShowListener(int adStyle) {
        clickListeners.remove(adStyle);
    }

    public interface ReadyListener {
        void onReady(AdItem ad);
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface DismissListener {
        void onDismissed();
    }

    public interface CloseListener {
        void onClose();
    }
}
