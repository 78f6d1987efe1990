/*
 * Builds a full-screen lock overlay once as a shared singleton, then adds it to and removes it
 * from the WindowManager on demand. show creates the instance on its first call, and attach adds
 * rootView and calls onAttached, which starts analytics, shows ad slot 7 and registers a receiver
 * for battery and time ticks. hide removes the view, puts up a short-lived untouchable window, and
 * calls detach, which undoes the receiver and analytics. The overlay is a two-page ViewPager;
 * swiping to the blank page dismisses it, and the keyguard page's buttons open screens through
 * MyStartActivity before hiding. The static lockEnabled flag gates attach.
 */
package com.teltavo.my.clean.booster.lock;

import static com.teltavo.my.clean.booster.common.StringDecoder.decode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager.FinishListener;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.MyBoostActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.util.DelayCalculator;
import com.teltavo.my.clean.booster.common.util.TimeUtil;
import com.teltavo.my.clean.booster.jefe.MyJunkCleanActivity;
import com.teltavo.my.clean.booster.lock.view.MySildingLayout;
import com.teltavo.my.clean.booster.main.McApplication;
import com.teltavo.my.clean.booster.main.MyStartActivity;
import com.teltavo.my.clean.booster.softwaremanager.MyAppManagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 主要功能：通过WindowManager展示和移除锁屏view
 */

public class LockScreenManager {
    private static final String TAG = LockScreenManager.class.getSimpleName();
    /**
     * Set once by show using the first Context passed and reused afterwards; null until show has
     * run.
     */
    public static LockScreenManager instance;
    /**
     * True from onAttached until detach; the time-tick handler reads it.
     */
    public static boolean isShowing = false;
    /**
     * Static, so it outlives any instance; when false, show returns before attaching.
     */
    private static boolean lockEnabled = true;
    private LinearLayout rootView;
    private Context context;
    private TextView hourMinuteView;
    private ImageView batteryImage;
    private MySildingLayout slidingLayout;
    private TextView dateView;
    private FrameLayout adContainer;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean dismissed = false;
    private boolean hidden = false;
    private LinearLayout chargingLayout;
    private TextView chargingTimeView;
    private TextView turnOffText;
    private long[] chargeTimes;
    private ImageView boostIcon;
    private ImageView junkIcon;
    private AnimationDrawable batteryAnim;
    private View currentView;
    private View spaceView;
    /**
     * Epoch millis of the last counted showing; because it starts at 0, the first check against
     * intervalMillis always passes.
     */
    private long lastShowTime = 0;
    /**
     * Defaults to 120000 ms (two minutes) in setupViews, which may override it from a value
     * configured in seconds.
     */
    private long intervalMillis;
    private long now = 0;

    /**
     * Only prepares the window parameters; createView must still build the views before attach can
     * add them. FLAG_NOT_FOCUSABLE leaves key input to the windows below, and FLAG_SECURE keeps
     * the overlay out of screenshots.
     */
    public LockScreenManager(Context ctx) {
        this.context = ctx;
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        // The translucent status and navigation flags exist only from KitKat onward, so older
        // versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * Returns null until show has run once.
     */
    public static LockScreenManager getInstance() {
        return instance;
    }

    /**
     * 展示锁屏的完整流程控制
     */
    public static void show(Context context, String fromSource) {
        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //log锁屏展锁屏唤起日志
        HashMap<String, String> maps = new HashMap<>();
        // The request event carries the location under a decoded key. It is sent even when the
        // lock is disabled, because the lockEnabled check comes later.
        LocationInfoBean locationInfoBean = new LocationInfoBean(context);
        maps.put(decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(context, IntentKeys.EVENT_LOCK_REQUEST, maps);


        // The view tree is built on the first call whether or not the lock is enabled, so a later
        // enabled call can attach without rebuilding.
        if (instance == null) {
            instance = new LockScreenManager(context);
            instance.createView();
        }
        if (!lockEnabled) {
            return;
        }
        // If rootView is already in a window, addView throws; attach logs the exception and
        // returns.
        instance.attach();

    }

    /**
     * 主要功能：添加一个临时的窗口，5秒后将其移除
     */
    private void showTemporaryView(final WindowManager wm) {
        // The holder has no content and createLayoutParams makes it untouchable and screen-on, so
        // for 5000 ms it keeps the display awake without taking input.
        final FrameLayout holder = new FrameLayout(context);
        WindowManager.LayoutParams lp = createLayoutParams();
        wm.addView(holder, lp);

        long delay = 5000;


        // Posting on the holder itself runs the removal on the UI thread once the delay has
        // passed.
        holder.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder != null && wm != null) {
                    wm.removeView(holder);
                }
            }
        }, delay);

    }


    /**
     * 主要功能：设置锁屏开关，关闭时移除当前锁屏
     */
    public static void setLockEnabled(boolean lockEnable) {
        // The flag is stored even when no instance exists; in that case hide on the null instance
        // throws, and the exception is ignored.
        lockEnabled = lockEnable;

        if (!lockEnabled) {
            try {
                getInstance().hide();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Keeps the inflated tree in currentView, which findView searches, so this call must come
     * before any findView.
     */
    private View inflateView(int id) {
        currentView =  LayoutInflater.from(context).inflate(id, null);
        return currentView;
    }

    private void initSpaceView() {
        spaceView = LayoutInflater.from(context).inflate(R.layout.item_lock_space_page, null);
    }

    /**
     * Uses the constructor's settings plus FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCH_MODAL and
     * FLAG_KEEP_SCREEN_ON, built fresh for each temporary window.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        lp.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        return lp;
    }

    /**
     * Runs before each exit through a button or an ad close, storing the current time through
     * AdPrefs.
     */
    private void recordUnlockTime() {
        AdPrefs.setUnlockTime(context, System.currentTimeMillis());
    }


    /**
     * Searches the keyguard page (currentView), not rootView, and works only after inflateView.
     */
    public View findView(int id) {
        return currentView.findViewById(id);
    }

    /**
     * Called by timeReceiver on each battery broadcast; ACTION_BATTERY_CHANGED is sticky, so the
     * first call comes as soon as the receiver is registered.
     */
    public void updateCharging(Intent intent) {
        int status = intent.getIntExtra(decode(""), 0);
        int level = intent.getIntExtra(decode(""), 0);
        int plugged = intent.getIntExtra(decode(""), 0);
        long[] times = new long[]{0L, 0L};
        // Status 2 or 5 counts as charging; any other value, including the 0 default when the
        // extra is missing, hides the charging row.
        boolean isCharging = status == 2 || status == 5;

        if (isCharging) {
            chargingLayout.setVisibility(View.VISIBLE);
            chargingTimeView.setVisibility(View.VISIBLE);
            // The estimate scales with the missing percentage; for example, at level 40 with
            // plugged 1, getIntervalMillis(true) is multiplied by 60 before splitting.
            if (plugged == 1) {
                chargeTimes = TimeUtil.splitHoursMinutes(DelayCalculator.getIntervalMillis(true) * (100 - level));

            } else if (plugged == 2 || plugged == 4) {
                chargeTimes = TimeUtil.splitHoursMinutes(DelayCalculator.getIntervalMillis(false) * (100 - level));

            } else {

                // Other plugged values multiply the current level rather than the remaining
                // percentage, using the delay taken from the application instance.
                chargeTimes = TimeUtil.splitHoursMinutes(level * DelayCalculator.getDelayMillis(McApplication.instance));
            }

            String tip = context.getResources().getString(R.string.charging_time);
            String updatedTip = "";
            // When the first element is zero, only the second value is formatted; otherwise both
            // are joined with a decoded separator and passed as a single argument.
            if (chargeTimes[0] == 0) {
                updatedTip = String.format(tip, (long) chargeTimes[1]);
            } else if (chargeTimes[0] != 0) {
                updatedTip = String.format(tip, chargeTimes[0] + decode("") + chargeTimes[1]);
            }
            chargingTimeView.setText(updatedTip);

        } else {
            chargingLayout.setVisibility(View.GONE);
            chargingTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Every action button follows the same order: record the unlock time, start MyStartActivity in
     * a fresh task with the target screen's simple class name as an extra, then hide. NEW_TASK is
     * needed because context need not be an Activity.
     */
    public void onCleanClick(View v) {

        recordUnlockTime();
        // 打开垃圾清理页面
        Intent intent = new Intent(context, MyStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(decode(""), decode(""));
        intent.putExtra(decode(""), MyJunkCleanActivity.class.getSimpleName());
        context.startActivity(intent);
        hide();
    }

    /**
     * 主要功能：开始设置展示锁屏view
     */
    public void createView() {
        // rootView wraps the ViewPager and is the view attach adds to the window.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_viewpagers, null);

        final ViewPager vp = (ViewPager) rootView.findViewById(R.id.container);

        // setupViews must run before the adapter is built, because it sets currentView, which
        // becomes the keyguard page below.
        setupViews();
        initSpaceView();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Reaching the blank page counts as swipe-to-dismiss: it broadcasts
                // ACTION_DEFAULT, hides, then snaps back to page 1 so the next attach opens on the
                // keyguard.
                if (position == 0) {
                    Intent intent = new Intent(LockScreenMonitor.ACTION_DEFAULT);
                    context.sendBroadcast(intent);
                    hide();
                    vp.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp.setAdapter(new LockPagerAdapter(currentView, spaceView));
        // Opens on the keyguard page, with the blank page to its left.
        vp.setCurrentItem(1);
        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主要功能：设置锁屏view中时间的变化更新显示
     */
    public void updateTime(Intent intent) {
        // Falls back to English only when no default locale comes back.
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.ENGLISH;
        }
        String header = decode("");
        SimpleDateFormat format = new SimpleDateFormat(header, locale);

        // Time and date are formatted from the same instant so they agree; the intent is never
        // read, which is why onAttached can pass null.
        Date displayTime = new Date(System.currentTimeMillis());
        hourMinuteView.setText(format.format(displayTime));
        SimpleDateFormat datePattern = new SimpleDateFormat("", locale);

        dateView.setText(datePattern.format(displayTime));
    }

    /**
     * 主要功能：进行锁屏的快速跳转处理
     */
    public void onSpeedClick(View v) {

        recordUnlockTime();
        // 打开加速页面
        Intent intent = new Intent(context, MyStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(decode(""), decode(""));
        intent.putExtra(decode(""), MyBoostActivity.class.getSimpleName());
        context.startActivity(intent);
        hide();
    }

    /**
     * 主要功能：实现view添加到window中并且进行展示
     */
    public void attach() {
        // Looked up again on each attach from the application context; hide uses this field to
        // remove the view.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            // Any exception from addView or from onAttached is logged and ends the call here, so
            // dismissed is not reset and no shown event is sent.
            windowManager.addView(rootView, layoutParams);
            onAttached();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        dismissed = false;

        //log锁屏展锁屏唤起成功日志
        LocationInfoBean locationInfoBean = new LocationInfoBean(McApplication.appContext);
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put(decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(McApplication.appContext, IntentKeys.EVENT_LOCK_SHOWN, maps);
    }

    /**
     * 主要功能：进行锁屏的快速跳转处理
     */
    public void onManagerClick(View v) {
        recordUnlockTime();
        // 显示应用程序管理器
        Intent intent = new Intent(context, MyStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(decode(""), decode(""));
        intent.putExtra(decode(""), MyAppManagerActivity.class.getSimpleName());
        context.startActivity(intent);
        hide();
    }

    /**
     * Called once from createView; inflateView must come first, since every findView below reads
     * currentView.
     */
    protected void setupViews() {
        inflateView(R.layout.activity_keyguard);
        intervalMillis = 120000L;
        // 配置的秒数大于0时覆盖默认间隔
        long configSeconds = AdPrefs.getLongByIndex(context, 4);
        // For example, a configured 30 becomes 30000 ms.
        if (configSeconds > 0L) {
            intervalMillis = configSeconds * 1000L;
        }

        hourMinuteView = (TextView) findView(R.id.hour_minute);
        hourMinuteView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        dateView = (TextView) findView(R.id.week_monthday);
        adContainer = (FrameLayout) findView(R.id.advertisement);
        slidingLayout = (MySildingLayout) findView(R.id.background);
        chargingLayout = (LinearLayout) findView(R.id.ll_charging);
        chargingTimeView = (TextView) findView(R.id.lock_charging_lefttime);
        boostIcon = (ImageView) findView(R.id.lock_imv_boost);
        junkIcon = (ImageView) findView(R.id.lock_imv_junk);

        findView(R.id.clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick(v);
            }
        });
        this.findView(R.id.speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClick(v);
            }
        });
        this.findView(R.id.ll_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerClick(v);
            }
        });

        // Finishing a slide dismisses the overlay like the buttons do, but does not record an
        // unlock time.
        slidingLayout.setOnSlidingFinishListener(new MySildingLayout.OnSlidingFinishListener() {
            @Override
            public void onSlidingFinish() {
                hide();
            }
        });

        // The layout handles its own touches, which is what triggers the sliding-finish callback.
        slidingLayout.setOnTouchListener(slidingLayout);

        findView(R.id.clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick(v);
            }
        });
        this.findView(R.id.hiding_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHidingActionClick(v);
            }
        });
        this.findView(R.id.tv_turnoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTurnOffClick(v);
            }
        });

        // The turn-off link is hidden in onAttached and toggled by the hiding_action button.
        turnOffText = (TextView) this.findView(R.id.tv_turnoff);

        batteryImage = (ImageView) findView(R.id.battery_drawable);
        // The drawable is cast to AnimationDrawable, so battery_charge must be an animation
        // resource or the cast fails.
        batteryImage.setImageResource(R.drawable.battery_charge);
        batteryAnim = (AnimationDrawable) batteryImage.getDrawable();
        batteryAnim.start();
        //预加载
        AdCacheService.preloadAd(7);
    }


    /**
     * 主要功能：从window中移除锁屏view，添加一个临时窗口，并释放广告资源
     */
    public void hide() {
        // Set first, so it reflects the dismissal even if window removal throws.
        dismissed = true;
        try {
            // Both window calls share one try, so if adding the temporary window throws,
            // removeView is not reached; detach and releaseAd still run.
            showTemporaryView(windowManager);
            windowManager.removeView(rootView);
        } catch (Exception e) {
        }
        detach();
        // Frees ad slot 7, the same slot that setupViews preloads and onAttached shows.
        AdCacheService.releaseAd(7);
    }


    /**
     * Called by attach right after addView succeeds; hide later undoes it through detach.
     */
    protected void onAttached() {
        try {
            Log.i("MyCleaner", "random: " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(context);
        // Fills the clock immediately instead of waiting for the first minute tick.
        updateTime(null);
        turnOffText.setVisibility(View.GONE);
        isShowing = true;


        // Because lastShowTime starts at 0, the first showing always updates it; later showings
        // update it only after intervalMillis has passed.
        now = System.currentTimeMillis();
        if ((now - lastShowTime) >= intervalMillis) {
            if (!hidden) {
                lastShowTime = System.currentTimeMillis();
            }
        }

        McApplication.instance.sendScreenView(TAG);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(decode(""));
        // detach undoes this registration, and hide always calls detach.
        context.registerReceiver(timeReceiver, filter);

        AdCacheService.showAd(7, adContainer);
        // Closing the ad counts as an unlock: it records the time and hides the overlay.
        AdCacheService.getAdManager().registerCloseListener(7, new FinishListener() {
            @Override
            public void onFinish() {
                recordUnlockTime();
                hide();
            }
        });
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, as after a failed attach; the
     * catch lets isShowing still reset.
     */
    protected void detach() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(context);
        try {
            context.unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
        isShowing = false;
    }


    /**
     * Shows the turn-off link if it is hidden and hides it if it is shown.
     */
    public void onHidingActionClick(View v) {
        if (turnOffText.getVisibility() == View.GONE) {
            turnOffText.setVisibility(View.VISIBLE);
        } else {
            turnOffText.setVisibility(View.GONE);
        }
    }

    /**
     * First hides the turn-off link again, then builds a new dialog; removeAllViews keeps repeated
     * clicks from stacking copies.
     */
    public void onTurnOffClick(View v) {
        this.onHidingActionClick(null);
        final RelativeLayout dialogContainer = (RelativeLayout) findView(R.id.dialog_container);
        FrameLayout warnning = (FrameLayout) findView(R.id.turn_off_warnning_dialog);
        warnning.removeAllViews();

        View turnOffView = LayoutInflater.from(context).inflate(R.layout.activity_turn_off, null);
        warnning.addView(turnOffView);

        turnOffView.findViewById(R.id.tv_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the lock setting as off through AdPrefs and sends the same ACTION_DEFAULT
                // broadcast as swipe-to-dismiss, then hides the overlay.
                AdPrefs.setLockEnabledAndApply(v.getContext(), false);
                Intent intent = new Intent(LockScreenMonitor.ACTION_DEFAULT);
                context.sendBroadcast(intent);
                hide();
                dialogContainer.setVisibility(View.GONE);
            }
        });
        turnOffView.findViewById(R.id.ll_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogContainer.setVisibility(View.GONE);
            }
        });
        dialogContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Sends battery changes to updateCharging and minute ticks to updateTime; any other action
     * passes through with no effect.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                updateCharging(intent);
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                updateTime(intent);
                now = System.currentTimeMillis();
                // Same interval rule as in onAttached, but counted only while the overlay is
                // showing.
                if ((now - lastShowTime) >= intervalMillis) {
                    if (isShowing) {
                        if (!hidden) {
                            lastShowTime = now;
                        }
                    }
                }
            }
        }
    };
}
