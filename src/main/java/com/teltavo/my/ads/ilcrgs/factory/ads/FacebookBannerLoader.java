/*
 * Loads an Audience Network 320x50 banner for the configured placement and keeps per-placement
 * state in AdPrefs. Before loading, doLoad logs an analytics event built from the package name and
 * the first segment of the placement string. On error the listener is told first. Then code 1002
 * saves a refresh time, code 1203 records the placement as shown, and every error code is
 * reported. isConfigValid returns false for placements recorded as shown, so after a 1203 error
 * this config stops being valid.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.ilcrgs.factory.adapters.FacebookNativeAdapter;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.NetworkAdRequest;
import com.teltavo.my.ads.ilcrgs.render.AdPrefs;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.CommonUtil;
import com.teltavo.my.clean.booster.main.McApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookBannerLoader extends NetworkAdRequest {

    public FacebookBannerLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        String placeIds = config.getPlacementId();
        // In ad mode 1 an empty placement string is reassigned before anything else uses it.
        if (com.teltavo.my.ads.elsdra.core.AdSettings.getAdMode(context) == 1
                && CommonUtil.isEmpty(placeIds)) {
            placeIds = "";
        }
        // to keeps its decoded default unless placeIds is non-empty. In that case it becomes the
        // first segment after splitting by the decoded separator. The length check covers a split
        // that yields no elements.
        String to = StringDecoder.decode("");
        if (!CommonUtil.isEmpty(placeIds)) {
            String[] list = placeIds.split(StringDecoder.decode(""));
            if (list.length > 0) to = list[0];
        }

        final FacebookNativeAdapter adapter = new FacebookNativeAdapter(config);
        // The full placeIds string is passed to the AdView, not just the first segment.
        AdView adView = new AdView(context, placeIds, AdSize.BANNER_320_50);
        String text = "" + StringDecoder.decode("") + context.getPackageName()
                + StringDecoder.decode("") + to;
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), text);
        MobclickAgent.onEvent(context, StringDecoder.decode(""), map);
        // A final copy is needed so the anonymous listener can record this exact placement string
        // on error 1203.
        final String finalPlaceIds = placeIds;
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The caller learns of the failure before AdPrefs is updated and before the error
                // is reported.
                listener.onFailedWithCode(FacebookBannerLoader.this, adapter, "" + adError.getErrorCode());
                if (adError.getErrorCode() == 1002) {
                    AdPrefs.saveRefreshTime(context);
                } else if (adError.getErrorCode() == 1203) {
                    AdPrefs.addShownAd(context, finalPlaceIds);
                }
                AdEventReporter.reportKeyValue(AdPrefs.errorEventKey, "" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The callback's Ad is stored so the adapter holds the loaded banner before
                // onLoaded is called.
                adapter.setAd(ad);
                listener.onLoaded(FacebookBannerLoader.this, adapter);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdManager.onAdClicked(adapter);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    @Override
    public boolean isConfigValid() {
        // McApplication.getInstance() supplies the context because this method takes no
        // parameters.
        return !AdPrefs.containsShownAd(McApplication.getInstance(), config.getPlacementId());
    }
}
