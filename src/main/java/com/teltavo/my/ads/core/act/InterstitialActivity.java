/*
 * Shows one native ad full screen, handed over through a static slot rather than through the
 * launching Intent. A caller stores the ad with setPendingAd and then calls launch. onCreate reads
 * the slot and puts the ad's content view into the container, and the close button finishes the
 * screen. When a finishing screen is destroyed, the ad is reported dismissed to AdManager and the
 * slot is cleared, so setPendingAd must come before launch or the screen closes at once.
 */
package com.teltavo.my.ads.core.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.factory.base.NativeAdViewHolder;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;

public class InterstitialActivity extends Activity implements View.OnClickListener {
    public final static String EXTRA_AD_ID = StringDecoder.decode("");
    public final static String EXTRA_POSITION = StringDecoder.decode("");
    public final static String EXTRA_TITLE = StringDecoder.decode("");
    public final static String EXTRA_AD_TYPE = StringDecoder.decode("");
    private FrameLayout adContainer;
    /**
     * Static so the ad outlives the hand-off from the caller to the new activity instance; it
     * holds at most one ad, and a later setPendingAd replaces one not yet shown.
     */
    private static NativeAdViewHolder pendingAd = null;

    public static void launch(Context context) {
        Intent i = new Intent(context, InterstitialActivity.class);
        // NEW_TASK lets launch be called with a non-activity Context such as the application
        // context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored ad there is nothing to show, so the screen closes before any layout is
        // set.
        if (pendingAd == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_interstitial);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        findViewById(R.id.close).setOnClickListener(this);

        View v = pendingAd.createContentView();
        // Finishing here still runs onDestroy with isFinishing true, so the stored ad is reported
        // dismissed and cleared even though it was never shown.
        if (v == null) {
            finish();
            return;
        }
        // detach from any previous parent before adding to this container
        ViewParent parent = v.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
        adContainer.addView(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // only when closed: a recreated screen still shows the ad
        if (pendingAd != null && isFinishing()) {
            AdManager.onAdDismissed(pendingAd.adItem);
            pendingAd = null;
        }
    }

    /**
     * Must run before launch, because onCreate reads this slot and closes at once when it is
     * empty.
     */
    public static void setPendingAd(NativeAdViewHolder ad) {
        pendingAd = ad;
    }
}
