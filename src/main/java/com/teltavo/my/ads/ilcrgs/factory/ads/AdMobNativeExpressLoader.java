/*
 * Loads an AdMob native express view whose size is derived from the current screen width, and
 * reports the result to an AdLoadListener. doLoad reads the default display metrics and converts
 * the width. It clamps the width and a height computed from it, then builds a NativeExpressAdView
 * of that size. On success the view is stored in a CustomAdapter and passed to onLoaded. Later
 * click and dismiss events go to AdManager.
 */
package com.teltavo.my.ads.ilcrgs.factory.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.teltavo.my.ads.core.loader.DisplayUtil;
import com.teltavo.my.ads.ilcrgs.factory.adapters.CustomAdapter;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdLoadListener;
import com.teltavo.my.ads.ilcrgs.factory.base.NetworkAdRequest;

public class AdMobNativeExpressLoader extends NetworkAdRequest {

    public AdMobNativeExpressLoader(AdConfig config) {
        super(config);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        String idAdMob = config.getPlacementId();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay(); //取得默认显示相关信息
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        // Starts from the raw pixel width; DisplayUtil.toDp converts it, and 20 is then taken off
        // the result.
        int width = (metrics.widthPixels);
        width = (int) DisplayUtil.toDp(context, width) - 20;

        // Width is kept within 280 to 1200. For example, a converted width of 300 gives 280 after
        // the 20 is subtracted, which the lower bound keeps at 280.
        if (width < 280) width = 280;
        if (width > 1200) width = 1200;

        // Height follows a 159:320 ratio minus 20, and the cast truncates before the subtraction.
        // For example, width 340 gives (int)168.94 = 168, minus 20 = 148, which the floor then
        // raises to 250. Width 1200 gives 596 - 20 = 576.
        int height = (int) (width * 1.0f * 159 / 320) - 20;
        if (height < 250) height = 250;
        if (height > 1200) height = 1200;

        AdSize adSize = new AdSize(width, height);

        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdUnitId(idAdMob);
        adView.setAdSize(adSize);
        // The adapter is created before loading so both success and failure callbacks can pass the
        // same instance.
        final CustomAdapter adapter = new CustomAdapter(config);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adapter.setView(adView);
                listener.onLoaded(AdMobNativeExpressLoader.this, adapter);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onFailedWithCode(AdMobNativeExpressLoader.this, adapter, "" + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app is counted as the click; onAdOpened reports nothing.
                AdManager.onAdClicked(adapter);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdDismissed(adapter);
            }
        });
        adView.loadAd(adRequest);
    }

}
