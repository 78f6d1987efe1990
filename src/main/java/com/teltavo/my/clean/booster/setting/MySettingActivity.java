/*
 * Presents the settings screen, where on/off switches drawn as ImageViews mirror preferences
 * stored in AdPrefs. onCreate builds a LocationInfoBean and then calls initViews, which loads each
 * stored value into a boolean field and shows the matching switch_on or switch_off drawable. It
 * also uses AdSwitchUtil values to decide whether each switch row is visible. Every tap goes
 * through onClick, which flips the matching value, redraws its icon and saves it, sometimes also
 * posting an EventBus event, starting the lock or logging a Umeng event. Other rows open the about
 * screen, a privacy link, a chooser or a store page.
 */
package com.teltavo.my.clean.booster.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.data.FlagHolder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.lock.manager.LockManager;
import com.teltavo.my.clean.booster.main.AdSwitchUtil;
import com.teltavo.my.clean.booster.main.McApplication;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class MySettingActivity extends AnalyticsActivity implements
        View.OnClickListener {
    private LinearLayout titleLayout;
    private RelativeLayout markLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout privacyLayout;
    private ImageView lockSwitch;

    /**
     * Mirrors the stored lock preference. It is loaded in initViews and flipped in onClick, so the
     * field and the stored value match only while this screen is the one changing them.
     */
    private boolean lockEnabled = false;
    private TextView versionText;

    /**
     * Starts true, but initViews always replaces it with the stored value before any click can
     * flip it.
     */
    private boolean notificationEnabled = true;

    private boolean flagReserved = false;
    private ImageView notificationSwitch;

    private boolean unlockEnabled = false;
    private ImageView unlockSwitch;

    private boolean shortcutEnabled = false;
    private ImageView shortcutSwitch;

    /**
     * 应用清理开关
     */
    private ImageView appCleanSwitch;

    /**
     * Built in onCreate before initViews runs. The page event and the lock-switch event both read
     * its location, so initViews must not be called earlier.
     */
    private LocationInfoBean locationInfo;

    private static final String TAG = MySettingActivity.class
            .getSimpleName();

    /**
     * Precondition: setContentView and locationInfo must already be set, because every lookup here
     * assumes the settings layout and the final event reads locationInfo.
     */
    private void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);

        markLayout = (RelativeLayout) findViewById(R.id.rl_mark);
        markLayout.setOnClickListener(this);

        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        feedbackLayout.setOnClickListener(this);

        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(this);
        privacyLayout = (RelativeLayout) findViewById(R.id.rl_privacy);
        privacyLayout.setOnClickListener(this);

        lockSwitch = (ImageView) findViewById(R.id.img_off_on);
        lockSwitch.setOnClickListener(this);
        unlockSwitch = (ImageView) findViewById(R.id.img_unlock_off_on);
        unlockSwitch.setOnClickListener(this);
        appCleanSwitch = (ImageView) findViewById(R.id.f1_appclean_img_off_on);
        appCleanSwitch.setOnClickListener(this);


        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText(AppUtil.getVersionName());

        // Each switch follows the same steps: read the stored boolean, keep it in the field, then
        // show the drawable that matches it, so the first tap inverts what the user sees.
        lockEnabled = AdPrefs.isLockEnabled(this);
        if (lockEnabled) {
            lockSwitch.setImageResource(R.drawable.switch_on);
        } else {
            lockSwitch.setImageResource(R.drawable.switch_off);
        }
        notificationSwitch = (ImageView) findViewById(R.id.img_notification_off_on);
        notificationSwitch.setOnClickListener(this);
        notificationEnabled = AdPrefs.isNotificationEnabled(this);
        if (notificationEnabled) {
            notificationSwitch.setImageResource(R.drawable.switch_on);
        } else {
            notificationSwitch.setImageResource(R.drawable.switch_off);
        }
        shortcutSwitch = (ImageView) findViewById(R.id.img_short_off_on);
        shortcutSwitch.setOnClickListener(this);
        shortcutEnabled = AdPrefs.isShortcutEnabled(this);
        if (shortcutEnabled) {
            shortcutSwitch.setImageResource(R.drawable.switch_on);
        } else {
            shortcutSwitch.setImageResource(R.drawable.switch_off);
        }

        //应用清理设置
        if (AdSwitchUtil.isAppCleanSwitchOn(getApplicationContext()))
            appCleanSwitch.setImageResource(R.drawable.switch_on);
        else appCleanSwitch.setImageResource(R.drawable.switch_off);

        // The unlock switch follows the same load pattern; its field is what onClick inverts on
        // the first tap.
        unlockEnabled = AdPrefs.isUnlockEnabled(this);
        if (unlockEnabled) {
            unlockSwitch.setImageResource(R.drawable.switch_on);
        } else {
            unlockSwitch.setImageResource(R.drawable.switch_off);
        }

        // A row is shown only when its AdSwitchUtil value is exactly 2. Any other value hides it
        // with GONE so it takes no space. The lock value controls the boost-charge row rather than
        // a lock-named row.
        if (AdSwitchUtil.getNotificationBarSwitchValue(this) == 2)
            ((RelativeLayout) this.findViewById(R.id.rl_notification_on_off)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout) this.findViewById(R.id.rl_notification_on_off)).setVisibility(View.GONE);
        if (AdSwitchUtil.getUnlockSwitchValue(this) == 2)
            ((RelativeLayout) this.findViewById(R.id.rl_unlock_on_off)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout) this.findViewById(R.id.rl_unlock_on_off)).setVisibility(View.GONE);
        if (AdSwitchUtil.getShortcutSwitchValue(this) == 2)
            ((RelativeLayout) this.findViewById(R.id.rl_short_cut_on_off)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout) this.findViewById(R.id.rl_short_cut_on_off)).setVisibility(View.GONE);
        if (AdSwitchUtil.getLockSwitchValue(this) == 2)
            ((RelativeLayout) this.findViewById(R.id.rl_boost_charge_on_off)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout) this.findViewById(R.id.rl_boost_charge_on_off)).setVisibility(View.GONE);

        if (AdSwitchUtil.getAppCleanSwitchValue(this) == 2)
            ((RelativeLayout) this.findViewById(R.id.rl_apk_clean_on_off)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout) this.findViewById(R.id.rl_apk_clean_on_off)).setVisibility(View.GONE);

        // One page event is logged per initViews call, and so once per onCreate, carrying the
        // location from locationInfo.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(MySettingActivity.this, IntentKeys.SETTING_PAGE_EVENT, map);
    }

    @Override
    public void onClick(View v) {
        // Declared before the switch because all case labels share one scope and these are
        // assigned in separate cases.
        boolean appCleanEnabled;
        HashMap<String, String> map;
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;

            // Flips the notification preference and posts a FlagHolder with the new value on the
            // default EventBus. The value is then saved to AdPrefs, so a later initViews shows the
            // same state.
            case R.id.img_notification_off_on:
                notificationEnabled = !notificationEnabled;
                if (notificationEnabled) {
                    notificationSwitch.setImageResource(R.drawable.switch_on);
                } else {
                    notificationSwitch.setImageResource(R.drawable.switch_off);
                }
                FlagHolder flagHolder = new FlagHolder();
                flagHolder.setEnabled(notificationEnabled);
                EventBus.getDefault().post(flagHolder);
                AdPrefs.setNotificationEnabled(this, notificationEnabled);
                break;

            // Opens the address from AppUtil.getLocalizedUri in another app. Any exception, such
            // as no activity being able to handle the intent, is caught and the tap has no effect.
            case R.id.rl_privacy:
                try {
                    Intent intent = new Intent(
                            StringDecoder.decode(""),
                            AppUtil.getLocalizedUri(this));
                    startActivity(intent);

                    System.gc();
                } catch (Exception e) {

                }
                break;

            // Opens the about screen on top of this one; finishing it returns here.
            case R.id.rl_about:
                Intent aboutIntent = new Intent(MySettingActivity.this,
                        MyAboutActivity.class);
                startActivity(aboutIntent);
                break;

            // Builds an intent with several string extras, one single-element String array extra
            // and a MIME type. It then wraps the intent in Intent.createChooser, titled from a
            // string resource, so the user picks which app receives it.
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent(StringDecoder.decode(""));
                feedbackIntent.putExtra(StringDecoder.decode(""), "");
                feedbackIntent.putExtra(StringDecoder.decode(""), "");
                feedbackIntent.putExtra(StringDecoder.decode(""), "");
                feedbackIntent.putExtra(StringDecoder.decode(""), new String[]{""});
                feedbackIntent.putExtra(StringDecoder.decode(""), "");

                feedbackIntent.setType(StringDecoder.decode(""));
                startActivity(Intent.createChooser(feedbackIntent,
                        getString(R.string.chose_the_software_to_send_email)));
                break;

            // First tries an intent aimed at one explicit class, with a URI built from this app's
            // own package name. If starting it throws, a second intent is built from the same URI
            // without a class name, which lets the system pick a handler.
            case R.id.rl_mark:
                try {
                    Intent intent = new Intent(StringDecoder.decode(""), AppUtil.buildUri(getApplicationContext().getPackageName()));
                    intent.setClassName(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    startActivity(intent);
                    System.gc();
                } catch (Exception e) {
                    startActivity(new Intent(
                            StringDecoder.decode(""),
                            AppUtil.buildUri(getApplicationContext().getPackageName())));
                }
                break;

            // Turning the switch on calls createShortcutOnce, and turning it off calls
            // requestShortcut. In both cases the new state is saved afterwards.
            case R.id.img_short_off_on:
                shortcutEnabled = !shortcutEnabled;
                if (shortcutEnabled) {
                    shortcutSwitch.setImageResource(R.drawable.switch_on);
                    AppUtil.createShortcutOnce(this);
                } else {
                    shortcutSwitch.setImageResource(R.drawable.switch_off);
                    AppUtil.requestShortcut(this);
                }
                AdPrefs.setShortcutEnabled(this, shortcutEnabled);
                break;

            // The stored value is written with setLockEnabledAndApply before startLock is called,
            // so it is already true when the lock starts. Turning the switch off only stores false
            // and makes no LockManager call here.
            case R.id.img_off_on:
                lockEnabled = !lockEnabled;
                if (lockEnabled) {
                    lockSwitch.setImageResource(R.drawable.switch_on);
                    AdPrefs.setLockEnabledAndApply(this, true);
                    LockManager.getInstance().startLock(this);
                } else {
                    lockSwitch.setImageResource(R.drawable.switch_off);
                    AdPrefs.setLockEnabledAndApply(this, false);
                }
                // Logs the change with the location and the new state as the text "true" or
                // "false", produced by String.valueOf.
                map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getLocation());
                map.put(StringDecoder.decode(""), String.valueOf(lockEnabled));
                MobclickAgent.onEvent(MySettingActivity.this, IntentKeys.LOCK_SWITCH_EVENT, map);
                break;

            // Unlike the other switches, this one keeps no field: each tap reads the stored
            // AdPrefs value and inverts it. Its first icon, however, comes from
            // AdSwitchUtil.isAppCleanSwitchOn in initViews.
            case R.id.f1_appclean_img_off_on:
                appCleanEnabled = !AdPrefs.isAppCleanEnabled(getApplicationContext());
                if (appCleanEnabled)
                    appCleanSwitch.setImageResource(R.drawable.switch_on);
                else appCleanSwitch.setImageResource(R.drawable.switch_off);
                AdPrefs.setAppCleanEnabled(this, appCleanEnabled);
                break;

            // Uses the same flip, redraw and save pattern as the notification switch, but posts no
            // event.
            case R.id.img_unlock_off_on:
                unlockEnabled = !unlockEnabled;
                if (unlockEnabled) {
                    unlockSwitch.setImageResource(R.drawable.switch_on);
                } else {
                    unlockSwitch.setImageResource(R.drawable.switch_off);
                }
                AdPrefs.setUnlockEnabled(this, unlockEnabled);
                break;

            default:
                break;
        }
    }

    /**
     * The order matters: the layout comes first, then locationInfo, then initViews, which needs
     * both. The screen view is reported last through the application instance under the simple
     * class name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        locationInfo = new LocationInfoBean(this);
        initViews();

        McApplication.instance.sendScreenView(TAG);
    }

}
