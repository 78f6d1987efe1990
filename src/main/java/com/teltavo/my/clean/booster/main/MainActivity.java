/*
 * Home screen that sends taps to the settings, junk clean, boost and app manager screens. While
 * resumed, it refreshes ad slot 1 every second and keeps the rotating rings running. On each
 * resume it may show one feature-enable dialog, chosen from remote switch values and stored
 * preferences. The lock guide is launched right away, or from the dialog's dismiss listener if
 * that dialog is up. The field type links the dialog that was bound to the action of its apply
 * button, so bindDialogView must run before an apply click is handled.
 */
package com.teltavo.my.clean.booster.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.MyBoostActivity;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.data.FlagHolder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.jefe.MyJunkCleanActivity;
import com.teltavo.my.clean.booster.lock.manager.LockManager;
import com.teltavo.my.clean.booster.setting.MySettingActivity;
import com.teltavo.my.clean.booster.softwaremanager.MyAppManagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AnalyticsActivity implements OnClickListener {
    private ScrollView scrollView;
    private FrameLayout adContainer;

    private MainAnimationView animationView;

    private Dialog dialog;

    /**
     * Wires every tappable view to this activity's onClick; the animation view and the upper
     * junk-clean frame lead to the same screen.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        findViewById(R.id.setting_entry).setOnClickListener(this);
        adContainer = (FrameLayout) findViewById(R.id.advertisement);

        animationView = (MainAnimationView) findViewById(R.id.main_ani_view);
        animationView.setOnClickListener(this);

        findViewById(R.id.fl_junk_clean_upper).setOnClickListener(this);
        findViewById(R.id.fl_phone_boost).setOnClickListener(this);
        findViewById(R.id.fl_app_manager).setOnClickListener(this);
    }

    /**
     * Feature offered by the dialog last bound, from 1 to 5 as set in bindDialogView; it stays 0
     * until a dialog has been bound, and the apply branch of onClick does nothing for 0.
     */
    private int type = 0;

    /**
     * Records num in type and fills the inflated layout's icon and texts for that feature; case 1
     * keeps the layout's own icon and texts, and a num outside 1 to 5 changes nothing.
     */
    private void bindDialogView(View diologview, int num) {
        ImageView ico = (ImageView) diologview.findViewById(R.id.dio_del);
        TextView tv_tip = (TextView) diologview.findViewById(R.id.tv_top);
        TextView tv_main = (TextView) diologview.findViewById(R.id.tv_below);

        switch (num) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                ico.setImageResource(R.drawable.quickicon);
                tv_tip.setText(R.string.setting_shortcut_title);
                tv_main.setText(R.string.setting_enable_shortcut_desc);
                break;
            case 3:
                type = 3;
                tv_tip.setText(R.string.setting_unlock_title);
                tv_main.setText(R.string.setting_enable_unlock_desc2);
                break;
            case 4:
                type = 4;
                tv_tip.setText(R.string.setting_notification_toggle_title);
                tv_main.setText(R.string.setting_notification_toggle);
                break;
            case 5:
                type = 5;
                tv_tip.setText(R.string.apkclean_tip_title);
                tv_main.setText(R.string.apkclean_tip_des);
                break;
        }
    }

    /**
     * Launches the lock guide when either the lock or the unlock switch is on; it is called from
     * onResume and from the dialog's dismiss listener.
     */
    private void showLockGuide() {
        if (AdSwitchUtil.isLockSwitchOn(getApplicationContext()) || AdSwitchUtil.isUnlockSwitchOn(getApplicationContext())) {
            LockManager.getInstance().launch(this);
        }
    }

    /**
     * Builds at most one dialog at a time. The first feature, in the order unlock, lock, app
     * clean, shortcut, notification, whose switch value is 2 and which the user has not yet
     * enabled is offered. If none matches, a dialog object is still created but never shown, which
     * onResume then treats as not showing.
     */
    private void showPermissionDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.dialog);
            View diologview = null;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            if (AdSwitchUtil.getUnlockSwitchValue(getApplicationContext()) == 2 && !AdPrefs.isUnlockEnabled(getApplicationContext())) {

                diologview = LayoutInflater.from(this).inflate(R.layout.diolog, null);
                bindDialogView(diologview, 3);
            } else if (AdSwitchUtil.getLockSwitchValue(getApplicationContext()) == 2 && !AdPrefs.isLockEnabled(getApplicationContext())) {
                diologview = LayoutInflater.from(this).inflate(R.layout.diolog, null);
                bindDialogView(diologview, 1);
            } else if (AdSwitchUtil.getAppCleanSwitchValue(getApplicationContext()) == 2 && !AdPrefs.isAppCleanEnabled(getApplicationContext())) {
                diologview = LayoutInflater.from(this).inflate(R.layout.diolog, null);
                bindDialogView(diologview, 5);
            } else if (AdSwitchUtil.getShortcutSwitchValue(getApplicationContext()) == 2 && !AdPrefs.isShortcutEnabled(getApplicationContext())) {
                diologview = LayoutInflater.from(this).inflate(R.layout.diolog, null);
                bindDialogView(diologview, 2);
            } else if (AdSwitchUtil.getNotificationBarSwitchValue(getApplicationContext()) == 2 && !AdPrefs.isNotificationEnabled(getApplicationContext())) {
                diologview = LayoutInflater.from(this).inflate(R.layout.diolog, null);
                bindDialogView(diologview, 4);
            }
            // Both buttons route to onClick, where type picks the action.
            if (diologview != null) {
                TextView tv_apply = (TextView) diologview.findViewById(R.id.bt_apply);
                ImageView tv_cancle = (ImageView) diologview.findViewById(R.id.bt_cancle);
                tv_apply.setOnClickListener(this);
                tv_cancle.setOnClickListener(this);
                dialog.setContentView(diologview);

                // The window is widened to 290 dp once shown; at density 2.0 that is 580.5
                // truncated to 580 px.
                dialog.getWindow().setWindowAnimations(R.style.mystyle);
                dialog.show();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = dpToPx(250 + 40);
                dialog.getWindow().setAttributes(lp);


                // Cancel, apply and back all end in this listener, so the lock guide follows
                // whatever the user chose.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // 在dialog消失的时候再弹
                       showLockGuide();
                    }
                });
            }
        }
    }

    private void preloadAds() {
        AdCacheService.preloadAd(1);
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 1.5, 25 dp gives 37.5 + 0.5 = 38.0, so
     * 38 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.density) + 0.5f);
        return px;
    }

    @Override
    public void onClick(View v) {
        // The two dialog button ids are only wired on the views of a dialog that is being shown.
        switch (v.getId()) {
            case R.id.setting_entry: {
                startActivity(new Intent(this, MySettingActivity.class));
                break;
            }
            case R.id.main_ani_view:
            case R.id.fl_junk_clean_upper: {
                startActivity(new Intent(this, MyJunkCleanActivity.class));
                break;
            }
            case R.id.fl_phone_boost: {
                startActivity(new Intent(this, MyBoostActivity.class));
                break;
            }
            case R.id.fl_app_manager: {
                // Preloads ad slot 12 before opening the app manager.
                AdCacheService.preloadAd(12);
                startActivity(new Intent(this, MyAppManagerActivity.class));
                break;
            }
            case R.id.bt_cancle: {
                dialog.cancel();
                break;
            }
            // Acts on the feature last bound by bindDialogView and stores it as enabled, so the
            // same dialog is not offered again. It then dismisses the dialog, which runs the
            // dismiss listener.
            case R.id.bt_apply: {
                if (type == 1) {
                    AdPrefs.setLockEnabled(getApplicationContext(), true);
                    LockManager.getInstance().launch(this);
                } else if (type == 2) {
                    AppUtil.createShortcutOnce(this);
                    AdPrefs.setShortcutEnabled(getApplicationContext(), true);
                } else if (type == 3) {
                    AdPrefs.setUnlockEnabled(getApplicationContext(), true);
                } else if (type == 4) {
                    // Type 4 also posts an enabled FlagHolder on the default EventBus, so
                    // subscribers hear of it before the preference is written.
                    FlagHolder flagHolder = new FlagHolder();
                    flagHolder.setEnabled(true);
                    EventBus.getDefault().post(flagHolder);
                    AdPrefs.setNotificationEnabled(this, true);
                } else if (type == 5) {
                    AdPrefs.setAppCleanEnabled(getApplicationContext(), true);
                }
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * Shows ad slot 1 in the container and reposts itself every 1000 ms until the activity
     * finishes. onResume starts the loop and onPause removes the pending post, so pausing stops it
     * and loops do not stack across resumes.
     */
    private Runnable adRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            AdCacheService.showAd(1, adContainer);
            if (!isFinishing()) {
                adContainer.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initViews();

        // Preloads slot 1, the same slot the refresh loop shows and onDestroy releases.
        preloadAds();

        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores the first launch time only when none is saved, so later launches keep the
        // earliest value.
        if (AdPrefs.getFirstLaunchTime(this) == 0) {
            AdPrefs.setFirstLaunchTime(this, System.currentTimeMillis());
        }
        // Reports the location from LocationInfoBean as a parameter of the main location analytics
        // event.
        LocationInfoBean defBean = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), defBean.getLocation());
        MobclickAgent.onEvent(this, IntentKeys.mainLocationEvent, map);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.releaseAd(1);
        LockManager.getInstance().release();
        // Dismissing here keeps a still-open dialog from outliving its activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the ring rotation while the screen is not visible; onResume restarts it from the
        // start.
        if (animationView != null) {
            animationView.clearAnimation();
        }
        if (adContainer != null && adRefreshRunnable != null) {
            adContainer.removeCallbacks(adRefreshRunnable);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adContainer != null && adRefreshRunnable != null) {
            adContainer.post(adRefreshRunnable);
        }
        if (animationView != null) {
            animationView.startAnimations();
        }
        if (scrollView != null) {
            // Each resume scrolls the content back to the top.
            scrollView.setScrollY(0);
        }
        // If the permission dialog is now up, the lock guide waits for its dismissal; otherwise,
        // including when no feature qualified, it is launched at once.
        if (!isFinishing()) {
            showPermissionDialog();
            if (dialog == null) {
                showLockGuide();
            } else if (!dialog.isShowing()) {
                showLockGuide();
            }
        }
    }
}
