/*
 * Acts as a launch and relay screen that waits for the device to be unlocked, may show an
 * interstitial, then forwards to a target screen. onCreate preloads the banner slot, reads the
 * action and target class-name extras, and calls startBackgroundServices, which starts two
 * services and posts the first handler message. The handler polls the keyguard every 200 ms and,
 * once unlocked, calls delayedNavigate, which after 1 s calls navigateNext directly when an action
 * is set, or through the slot 10 ad. navigateNext maps the action and target name to an activity,
 * logs an analytics event and finishes. launchAction and targetClassName are shared by all these
 * steps and replaced in onNewIntent.
 */
package com.teltavo.my.clean.booster.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.MyBoostActivity;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.MyCleanLocalService;
import com.teltavo.my.clean.booster.common.MyCleanSupportService;
import com.teltavo.my.clean.booster.common.MyQuickFinishActivity;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.jefe.MyJunkCleanActivity;
import com.teltavo.my.clean.booster.lock.LockUtil;
import com.teltavo.my.clean.booster.lock.unlock.MyUnLockFinishActivity;
import com.teltavo.my.clean.booster.osdgs.MyAppCleanFinishActivity;
import com.teltavo.my.clean.booster.softwaremanager.MyAppManagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyStartActivity extends AnalyticsActivity {

    private final static String TAG = MyStartActivity.class.getSimpleName();

    private boolean firstPause = true;
    private int pendingCount = 0;

    private LinearLayout privacyPolicyLayout;
    /**
     * Set when polling starts; while it is 0 the 60 s timeout test in the handler is off.
     */
    private long startTime;
    private ViewGroup adBannerContainer;
    private LocationInfoBean locationInfoBean;
    /**
     * Selects the navigateNext branch; null or empty means the screen was opened directly, which
     * makes delayedNavigate try the ad first.
     */
    private String launchAction;
    /**
     * Simple class name of the screen to open, compared with getSimpleName() of each candidate.
     */
    private String targetClassName;


    /**
     * Each message either times out, re-polls or proceeds; removeCallbacksAndMessages(null) before
     * proceeding drops any other pending message so that path triggers navigation once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTimestamp = System.currentTimeMillis();
            // Example: with the keyguard held, polls come every 200 ms, so about 300 pass before
            // the first message after 60 000 ms skips both the wait and the ad and navigates
            // directly.
            if (startTime != 0 && currentTimestamp - startTime > 60000) {          // 超过60秒自动跳转
                mHandler.removeCallbacksAndMessages(null);
                navigateNext();
                return;
            }
            if (LockUtil.isKeyguardLocked(getApplicationContext())) {
                // Message id 1 is the re-poll; handleMessage does not read the id.
                mHandler.sendEmptyMessageDelayed(1, 200);
            } else {
                mHandler.removeCallbacksAndMessages(null);
                delayedNavigate();
            }

        }
    };

    /**
     * Every branch starts one activity, finishes and returns, so one screen is opened per call.
     * The constant sits on the left of equals, so a null launchAction or targetClassName just
     * fails a test. Three action groups are tried in order: the first two log per-target events
     * and open the home or a feature screen, the third opens a finish screen.
     */
    private void navigateNext() {
        if (StringDecoder.decode("").equals(launchAction)) {
            if (MainActivity.class.getSimpleName().equals(targetClassName)) {                    // 主页面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey17, map);
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a cleared task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MyBoostActivity.class.getSimpleName().equals(targetClassName)) {              // 加速界面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey18, map);
                Intent intent = new Intent(this, MyBoostActivity.class);
                // SINGLE_TOP reuses the screen when it is already on top instead of stacking
                // another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MyJunkCleanActivity.class.getSimpleName().equals(targetClassName)) {          // 垃圾清理界面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey19, map);
                Intent intent = new Intent(this, MyJunkCleanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MyAppManagerActivity.class.getSimpleName().equals(targetClassName)) {      // 软件管理
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey20, map);
                Intent intent = new Intent(this, MyAppManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MainActivity.class.getSimpleName().equals(targetClassName)) {                    // 主页面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey30, map);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }

            // A target name this group does not know, or a null one, falls back to MainActivity
            // without an event.
            startActivity(new Intent(this, MainActivity.class));                            // 以上情况都不是，跳转到主页面
            finish();
            return;
        }

        if (StringDecoder.decode("").equals(launchAction)) {
            if (MyBoostActivity.class.getSimpleName().equals(targetClassName)) {             // 加速界面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey25, map);
                Intent intent = new Intent(this, MyBoostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MyJunkCleanActivity.class.getSimpleName().equals(targetClassName)) {          // 垃圾清理界面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey26, map);
                Intent intent = new Intent(this, MyJunkCleanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MyAppManagerActivity.class.getSimpleName().equals(targetClassName)) {      // 软件管理
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey27, map);
                Intent intent = new Intent(this, MyAppManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }
            if (MainActivity.class.getSimpleName().equals(targetClassName)) {                    // 主页面
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.stringKey31, map);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                finish();
                return;
            }

            startActivity(new Intent(this, MainActivity.class));                            // 以上情况都不是，跳转到主页面
            finish();
            return;
        }

        if (StringDecoder.decode("").equals(launchAction)) {
            if (MyUnLockFinishActivity.class.getSimpleName().equals(targetClassName)) {
                Intent intent = new Intent(this, MyUnLockFinishActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                // Marks the hand-off as coming from a clean result.
                intent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, true);
                // Forwards a string extra from the incoming intent to the finish screen.
                intent.putExtra(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")));
                // The integer extra is 9 here and 8 for the app-clean finish screen below.
                intent.putExtra(StringDecoder.decode(""), 9);
                startActivity(intent);
                finish();
                return;
            }
            if (MyAppCleanFinishActivity.class.getSimpleName().equals(targetClassName)) {
                Intent intent = new Intent(this, MyAppCleanFinishActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, true);
                intent.putExtra(StringDecoder.decode(""), 8);
                startActivity(intent);
                finish();
                return;
            }
            if (MyQuickFinishActivity.class.getSimpleName().equals(targetClassName)) {
                Intent intent = new Intent(this, MyQuickFinishActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")));
                intent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, true);
                startActivity(intent);
                finish();
                return;
            }
            startActivity(new Intent(this, MainActivity.class));                            // 以上情况都不是，跳转到主页面
            finish();
            return;
        }
        // An empty action opens MainActivity without an event; a null one skips this test and
        // reaches the final branch, which logs stringKey21 first.
        if ("".equals(launchAction)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(this, IntentKeys.stringKey21, map);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * startTime is recorded before the first message so the handler's timeout test is live from
     * the first poll. The 200 passed below is a message id, not a delay, so the first poll runs as
     * soon as the queue reaches it.
     */
    private void startBackgroundServices() {
        Intent intent = new Intent(this, MyCleanSupportService.class);
        McApplication.launchSource = 1;
        startService(intent);
        startService(new Intent(this, MyCleanLocalService.class));

        AdCacheService.preloadAd(10);
        if (AdSwitchUtil.isShortcutSwitchOn(this)) {
            AppUtil.createShortcutOnce(this);
        }
        startTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(200);
    }

    /**
     * Posted on mHandler so onDestroy's removeCallbacksAndMessages cancels it; the isFinishing
     * check skips navigation if the screen is already closing.
     */
    private void delayedNavigate() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(launchAction)) {                  // 判断是否是别的页面跳转至此中转页
                        navigateNext();
                    } else {                                                // 直接启动该中转页的情况
                        // With no action, the slot 10 interstitial is tried; navigateNext runs
                        // from the dismiss callback, or at once when loadAd returns false.
                        if (!AdCacheService.loadAd(10, getApplicationContext(), new AdManager.DismissListener() {
                            @Override
                            public void onDismissed() {
                                navigateNext();
                            }
                        })) {
                            navigateNext();
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onResume shows this slot in adBannerContainer.
        AdCacheService.preloadAd(32);            // 中转页banner广告位
        setContentView(R.layout.activity_launcher);
        try {
            Log.i("", "" + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);
        locationInfoBean = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(this, IntentKeys.EVENT_START_SHOW, map);

        // Both extras may be null; every comparison against them puts the constant first.
        launchAction = getIntent().getStringExtra(StringDecoder.decode(""));
        targetClassName = getIntent().getStringExtra(StringDecoder.decode(""));
        // A matching action records the current time in AdPrefs; onNewIntent does the same.
        if (StringDecoder.decode("").equals(launchAction)) {
            AdPrefs.setLongWithKeyD(getApplicationContext(), System.currentTimeMillis());
        }
        // On recreation, the marker written by onSaveInstanceState sends the screen straight to
        // navigateNext. That call finishes the activity, but the rest of onCreate, including
        // startBackgroundServices, still runs.
        if (savedInstanceState != null) {
            String fromAction = savedInstanceState.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(fromAction) && fromAction.equals(StringDecoder.decode(""))) {
                navigateNext();
            }
        }

        privacyPolicyLayout = (LinearLayout) findViewById(R.id.ll_private_policy_confirm);
        // The privacy-policy confirmation stays hidden on this path.
        privacyPolicyLayout.setVisibility(View.GONE);
        startBackgroundServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("", "" + Math.random());
        // Clearing and nulling mHandler stops further polls and the delayed navigation; both ad
        // slots this screen preloads are then released.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        AdCacheService.releaseAd(10);
        AdCacheService.releaseAd(32);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the extra forwarded in navigateNext, see
        // the new intent; polling and the 60 s timer are not restarted.
        setIntent(intent);
        launchAction = getIntent().getStringExtra(StringDecoder.decode(""));
        targetClassName = getIntent().getStringExtra(StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(launchAction)) {
            AdPrefs.setLongWithKeyD(getApplicationContext(), System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Writes a false boolean preference once per instance, on the first pause only.
        if (firstPause) {
            AppUtil.putPreference(this, IntentKeys.stringKey01, StringDecoder.decode(""), Boolean.valueOf(false));
            firstPause = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("", "" + Math.random());
        // Shows the slot 32 banner on every resume.
        AdCacheService.showAd(32, adBannerContainer);
        McApplication.instance.sendScreenView(TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker read back in onCreate to skip the wait when the activity is recreated.
        outState.putString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
