/*
 * Drives a shared result screen whose subclasses supply the title and an ad source type. onCreate
 * preloads ad slots 11 and 14 and the slot equal to the source type, reads whether the screen was
 * reached from a clean result, sets up the views, then tries the slot 11 interstitial, sliding in
 * the recommendation panel when that ad is dismissed or cannot be shown. onResume puts the
 * source-type ad into the ad container and onDestroy releases it. Leaving by back, home or the
 * return icon opens MainActivity, finishes, and may load the slot 14 exit ad; the two feature
 * cards open their own screens without it.
 */
package com.teltavo.my.clean.booster.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdEventReporter;
import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.MyBoostActivity;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.jefe.MyJunkCleanActivity;
import com.teltavo.my.clean.booster.lock.manager.LockManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class BaseFinishActivity extends AnalyticsActivity implements View.OnClickListener {

    /**
     * String resource id shown as the page title; onCreate also resolves it into titleText.
     */
    public abstract int getTitleResId();

    /**
     * Ad slot id for this screen, used to preload, show and release its ad and to label the
     * page-show event; the values 3 and 4 also hide one feature card.
     */
    public abstract int getSourceType();

    private String titleText;

    /**
     * Read from the intent in onCreate, where a missing extra gives false; it decides whether the
     * recommendation panel skips the interstitial when the finish-ad switch is off, and it gates
     * the conditional exit ad.
     */
    private boolean isFromCleanResult = true;

    private FrameLayout adContainer;

    private ImageView returnButton;

    private TextView homeButton;

    private TextView junkSizeDescText;

    private TextView junkSizeText;

    private RelativeLayout junkCleanLayout;

    private RelativeLayout phoneBoostLayout;

    private LinearLayout completeTipsLayout;

    private LinearLayout cleanSizeLayout;

    private LinearLayout recommendLayout;

    /**
     * Rounds density-independent units to pixels by adding 0.5 before truncating, e.g. 10 at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int scaleToPixels(float dps, float scale) {
        return (int) (dps * scale + 0.5f);
    }

    /**
     * True when the lock switch is on and the lock feature is not enabled.
     */
    private boolean shouldShowAd(Context context) {
        return AdSwitchUtil.isLockSwitchOn(getApplicationContext()) && !LockManager.getInstance().isLockEnabled(getApplicationContext());
    }

    /**
     * The recommendation panel is shown once on each path: at once when loadAd returns false,
     * otherwise from the dismiss callback.
     */
    private void loadInterstitialAd() {
        if (AdSwitchUtil.isFinishAdSwitchOn(getApplicationContext())) {
            // With the finish-ad switch on, the ad is tried whatever isFromCleanResult holds.
            if (!AdCacheService.loadAd(11, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    // Releases the used slot 11 ad and preloads another so a later visit has one
                    // cached.
                    showRecommendAnimation();
                    AdCacheService.releaseAd(11);
                    AdCacheService.preloadAd(11);
                }
            })) {
                showRecommendAnimation();
            }
        } else {
            // With the switch off, screens reached from a clean result go straight to the panel
            // with no interstitial.
            if (isFromCleanResult) {
                showRecommendAnimation();
                return;
            }
            if (!AdCacheService.loadAd(11, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    showRecommendAnimation();
                    AdCacheService.releaseAd(11);
                    AdCacheService.preloadAd(11);
                }
            })) {
                showRecommendAnimation();
            }
        }
    }

    /**
     * Slides the panel up from near the bottom of the screen to its resting place over 1.5 s.
     * Example: heightPixels 1920 at density 2 starts the animation at 1920 - 20 = 1900 and ends at
     * 0.
     */
    private void showRecommendAnimation() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float scale = displayMetrics.density;
        int displayHeight = displayMetrics.heightPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(recommendLayout,
                StringDecoder.decode(""), displayHeight - scaleToPixels(10, scale), 0);
        animator.setDuration(1500);
        animator.start();
        // Made visible here because initViews hides the panel with GONE.
        recommendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView and before loadInterstitialAd, which animates recommendLayout.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.txtTitle);
        title.setText(getTitleResId());

        junkSizeText = (TextView) findViewById(R.id.scan_junk_size);
        junkSizeDescText = (TextView) findViewById(R.id.scan_junk_size_description);
        findViewById(R.id.junk_clean_finish_layout).setOnClickListener(this);
        findViewById(R.id.phone_boost_layout).setOnClickListener(this);

        homeButton = (TextView) findViewById(R.id.return_home_page); // 首页
        returnButton = (ImageView) findViewById(R.id.imgReturn); // 返回键

        homeButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        junkCleanLayout = (RelativeLayout) findViewById(R.id.junk_clean_finish_layout);
        phoneBoostLayout = (RelativeLayout) findViewById(R.id.phone_boost_layout);
        completeTipsLayout = (LinearLayout) findViewById(R.id.ll_complete_tips);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
        recommendLayout.setVisibility(View.GONE);
        cleanSizeLayout = (LinearLayout) findViewById(R.id.ll_clean_size);

        // Source type 4 hides the junk-clean card and 3 hides the boost card; any other value
        // keeps both.
        if (getSourceType() == 4) {
            junkCleanLayout.setVisibility(View.GONE);
        } else if (getSourceType() == 3) {
            phoneBoostLayout.setVisibility(View.GONE);
        }

        // A true boolean extra shows the just-cleaned tip and hides the size line; otherwise the
        // size text comes from a string extra and the description is hidden.
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            junkSizeDescText.setText(R.string.justcleaned_tip);
            junkSizeText.setVisibility(View.GONE);
            cleanSizeLayout.setVisibility(View.GONE);
        } else {
            junkSizeDescText.setVisibility(View.GONE);
            junkSizeText.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        }
    }

    private void loadExitAd() {
        // 开关六优先级更高
        if (AdSwitchUtil.isExitAdSwitchOn(getApplicationContext())) {
            AdCacheService.loadAd(14, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    AdCacheService.releaseAd(14);
                    AdCacheService.preloadAd(14);
                }
            });
            return;
        }
        // Without the exit switch, the ad loads only from a clean result, when for each of the
        // lock, unlock, shortcut, notification-bar and app-clean switches the value is not 2 or
        // the matching AdPrefs flag is on, and shouldShowAd is false. For example, an unlock
        // switch value of 2 with unlock disabled in AdPrefs blocks the ad.
        if (isFromCleanResult
                && (AdSwitchUtil.getLockSwitchValue(getApplicationContext()) != 2 || AdPrefs.isLockEnabled(getApplicationContext()))
                && (AdSwitchUtil.getUnlockSwitchValue(getApplicationContext()) != 2 || AdPrefs.isUnlockEnabled(getApplicationContext()))
                && (AdSwitchUtil.getShortcutSwitchValue(getApplicationContext()) != 2 || AdPrefs.isShortcutEnabled(getApplicationContext()))
                && (AdSwitchUtil.getNotificationBarSwitchValue(getApplicationContext()) != 2 || AdPrefs.isNotificationEnabled(getApplicationContext()))
                && (AdSwitchUtil.getAppCleanSwitchValue(getApplicationContext()) != 2 || AdPrefs.isAppCleanEnabled(getApplicationContext()))
                && !shouldShowAd(getApplicationContext())) {
            AdCacheService.loadAd(14, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    AdCacheService.releaseAd(14);
                    AdCacheService.preloadAd(14);
                }
            });
        }
    }

    /**
     * Replaces default back handling: super is not called, so back takes the same path as the home
     * and return buttons.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Called after finish(); the ad calls here use the application context.
        loadExitAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_home_page: // 首页
            case R.id.imgReturn: // 返回键
                startActivity(new Intent(this, MainActivity.class));
                finish();
                loadExitAd();
                break;
            // The feature cards hand off to their own screens without the exit ad.
            case R.id.junk_clean_finish_layout:// 垃圾清理
                startActivity(new Intent(this, MyJunkCleanActivity.class));
                finish();
                break;
            case R.id.phone_boost_layout: // 加速
                startActivity(new Intent(this,MyBoostActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.preloadAd(11); // 结果页推荐广告位
        AdCacheService.preloadAd(14); // 全屏推出广告位
        setContentView(R.layout.activity_finish);
        Log.i("MyCleaner", "random: " + Math.random());
        titleText = getString(getTitleResId());
        // Must be set before loadInterstitialAd below, which branches on it.
        isFromCleanResult = getIntent().getBooleanExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, false);
        initViews();
        AdCacheService.preloadAd(getSourceType()); // 结果页广告加载
        loadInterstitialAd(); // 结果页推荐广告
        LocationInfoBean infoBean = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<String, String>();
        // Reports the page-show event with the location and the placement name for this source
        // type.
        map.put(StringDecoder.decode(""), infoBean.getLocation());
        map.put(StringDecoder.decode(""), AdEventReporter.getPlacementName(getSourceType()));
        MobclickAgent.onEvent(this, IntentKeys.EVENT_FINISH_PAGE_SHOW, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("MyCleaner", "random: " + Math.random());
        AdCacheService.releaseAd(getSourceType()); // 结果页
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("MyCleaner", "random: " + Math.random());
        // Shows the preloaded source-type ad on every resume; onDestroy releases that slot.
        AdCacheService.showAd(getSourceType(), adContainer);
    }

}
