package com.teltavo.my.ads.ilcrgs.factory;

import com.teltavo.my.ads.ilcrgs.factory.ads.AdMobBannerLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.AdMobInterstitialLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.AdMobNativeExpressLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.FacebookBannerLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.FacebookInterstitialLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.FacebookNativeLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.MoPubInterstitialLoader;
import com.teltavo.my.ads.ilcrgs.factory.ads.MoPubNativeLoader;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdRequest;

/**
 * The loader for a config's network (type) and format (weight):
 * <pre>
 * network 11 Facebook native   any format  FacebookNativeLoader (format 4 shows full screen)
 * network 13 Facebook          format 4    FacebookInterstitialLoader
 * network 14 Facebook banner   any format  FacebookBannerLoader
 * network 2  AdMob             format 2    AdMobBannerLoader
 *                              format 4    AdMobInterstitialLoader
 *                              other       AdMobNativeExpressLoader
 * network 3  MoPub             format 4    MoPubInterstitialLoader
 *                              other       MoPubNativeLoader
 * </pre>
 * Any other pair has no loader (null).
 */
public class AdFactory {
    public static final int FORMAT_BANNER = 2;
    public static final int FORMAT_INTERSTITIAL = 4;

    /**
     * Returns null for every pair the table lacks, such as network 13 with format 2, so callers
     * must skip a null loader.
     */
    public static AdRequest create(AdConfig config) {
        int format = config.getWeight();
        switch (config.getType()) {
            case 11:
                return new FacebookNativeLoader(config);
            case 13:
                return format == FORMAT_INTERSTITIAL ? new FacebookInterstitialLoader(config) : null;
            case 14:
                return new FacebookBannerLoader(config);
            case 2:
                if (format == FORMAT_BANNER) {
                    return new AdMobBannerLoader(config);
                }
                // AdMob, and MoPub below, send every format but banner and interstitial to their
                // native loader, including 0 from an unset column.
                return format == FORMAT_INTERSTITIAL ? new AdMobInterstitialLoader(config) : new AdMobNativeExpressLoader(config);
            case 3:
                return format == FORMAT_INTERSTITIAL ? new MoPubInterstitialLoader(config) : new MoPubNativeLoader(config);
            default:
                return null;
        }
    }
}
