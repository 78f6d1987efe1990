/*
 * Loads an Audience Network interstitial for the configured placement, gated by a refresh time and
 * a shown-placement list kept in AdPrefs. doLoad fails at once when AdPrefs says a refresh is not
 * due. Otherwise it logs an analytics event with the package name and the first placement segment,
 * then starts the load. Load, error, display and click events are reported through
 * AdEventReporter. Display, dismiss and click are also forwarded to AdManager. Error 1002 stores
 * the refresh time checked at the start of doLoad, and error 1203 makes isConfigValid return false
 * for this placement.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.ilcrgs.factory.adapters.FacebookInterstitialAdapter;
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

public class FacebookInterstitialLoader extends NetworkAdRequest {

    public FacebookInterstitialLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        // The refresh gate comes first, so no analytics event is logged and no ad object is
        // created when it fails; onFailed is used here instead of onFailedWithCode because there
        // is no SDK error.
        if (!AdPrefs.isRefreshDue(context)) {
            listener.onFailed(this);
            return;
        }
        String placeIds = config.getPlacementId();
        // In ad mode 1 an empty placement string is reassigned before use.
        if (com.teltavo.my.ads.elsdra.core.AdSettings.getAdMode(context) == 1
                && CommonUtil.isEmpty(placeIds)) {
            placeIds = "";
        }
        // to keeps its decoded default unless a non-empty placeIds has at least one segment after
        // splitting; in that case the first segment is used.
        String to = StringDecoder.decode("");
        if (!CommonUtil.isEmpty(placeIds)) {
            String[] list = placeIds.split(StringDecoder.decode(""));
            if (list.length > 0) to = list[0];
        }
        final FacebookInterstitialAdapter adapter = new FacebookInterstitialAdapter(config);
        final InterstitialAd interstitialAd = new InterstitialAd(context, placeIds);
        String text = "" + StringDecoder.decode("") + context.getPackageName()
                + StringDecoder.decode("") + to;
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), text);
        MobclickAgent.onEvent(context, StringDecoder.decode(""), map);
        // A final copy lets the anonymous listener record the placement used for this load.
        final String finalPlaceIds = placeIds;
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The instance created above is stored, not the Ad passed to the callback, so the
                // adapter holds the object that can be shown.
                adapter.setAd(interstitialAd);
                listener.onLoaded(FacebookInterstitialLoader.this, adapter);
                // The loaded event is reported only after the caller has been notified.
                AdEventReporter.reportMessage(AdPrefs.loadedEventKey);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onFailedWithCode(FacebookInterstitialLoader.this, adapter, "" + adError.getErrorCode());
                // 1002 saves the time that isRefreshDue later checks, and 1203 adds this placement
                // to the list that isConfigValid checks; other codes are only reported.
                if (adError.getErrorCode() == 1002) {
                    AdPrefs.saveRefreshTime(context);
                } else if (adError.getErrorCode() == 1203) {
                    AdPrefs.addShownAd(context, finalPlaceIds);
                }
                AdEventReporter.reportKeyValue(AdPrefs.errorEventKey, "" + adError.getErrorCode());
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The flag is the negation of adapter.isShown(), so it is true when the adapter
                // was not yet marked as shown at display time.
                AdEventReporter.reportFlaggedMessage(AdPrefs.shownEventKey, !adapter.isShown());
                AdManager.onAdDisplayed(adapter);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdManager.onAdDismissed(adapter);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdManager.onAdClicked(adapter);
                AdEventReporter.reportMessage(AdPrefs.clickedEventKey);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public boolean isConfigValid() {
        // McApplication.getInstance() supplies the context because this method takes no
        // parameters.
        return !AdPrefs.containsShownAd(McApplication.getInstance(), config.getPlacementId());
    }
}
