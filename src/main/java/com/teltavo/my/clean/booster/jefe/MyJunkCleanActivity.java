/*
 * Runs a junk scan, collects its results from EventBus events, and shows them in a
 * JCResultFragment. startScan seeds five static per-category done flags and starts a background
 * loop that keeps restarting MyCleanLocalService and re-posting request events until both a
 * JunkCleanResult and a JunkViewHolder event have arrived. The main-thread handlers turn each
 * found item into a numbered Message for JunkCleanHandler, and each IntHolder event marks one
 * category done. When all five are done, or a 15 second timer fires, message 6 is sent, and
 * showResultFragment orders the cache group and stores the groups in the application. A later
 * ActivityLaunchConfig event picks the next screen.
 */
package com.teltavo.my.clean.booster.jefe;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.core.loader.DisplayUtil;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.MyCleanLocalService;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.common.data.BeanWrapper;
import com.teltavo.my.clean.booster.common.data.IntHolder;
import com.teltavo.my.clean.booster.common.data.JunkItemHolder;
import com.teltavo.my.clean.booster.common.data.NameHolder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.common.util.JunkSizeUtil;
import com.teltavo.my.clean.booster.common.util.ProcessInfoHelper;
import com.teltavo.my.clean.booster.common.util.StorageUtil;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkCategory;
import com.teltavo.my.clean.booster.jefe.model.JunkChildItem;
import com.teltavo.my.clean.booster.jefe.model.JunkCleanResult;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkPlaceholder;
import com.teltavo.my.clean.booster.jefe.model.JunkPreview;
import com.teltavo.my.clean.booster.jefe.model.JunkScanListener;
import com.teltavo.my.clean.booster.jefe.model.JunkSelection;
import com.teltavo.my.clean.booster.jefe.model.JunkSortOrder;
import com.teltavo.my.clean.booster.jefe.model.JunkStats;
import com.teltavo.my.clean.booster.jefe.model.JunkStub;
import com.teltavo.my.clean.booster.jefe.model.JunkViewHolder;
import com.teltavo.my.clean.booster.jefe.model.SizedValue;
import com.teltavo.my.clean.booster.main.MainActivity;
import com.teltavo.my.clean.booster.main.McApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyJunkCleanActivity extends AnalyticsActivity implements View.OnClickListener {

    /**
     * Shared by every instance because they are static. IntHolder values 1 to 5 set one flag each,
     * and startScan seeds them first. A flag that is already true at scan start counts that
     * category as finished, so completion does not wait for it.
     */
    public static boolean clipboardScanDone;
    public static boolean cacheScanDone;
    public static boolean residualScanDone;
    public static boolean apkScanDone;
    public static boolean adScanDone;

    public static List<String> selectedPaths = new ArrayList<>();
    public static List<String> whitelistPaths = new ArrayList<>();
    public static List<String> excludedPaths = new ArrayList<>();

    /**
     * Resolved once, when the class loads, through the application context, so
     * McApplication.getAppContext() must already work before anything touches this class.
     */
    private static final int mainColor = Color.parseColor(McApplication.getAppContext().getString(R.string.main_color));

    private static final int scanBgColor = McApplication.getAppContext().getResources().getColor(R.color.scan_bg);

    private static final String TAG = MyJunkCleanActivity.class.getSimpleName();
    /**
     * Static so that the static postFinishEvent can read it. It holds the extra from the most
     * recently created instance, not necessarily the one that posts.
     */
    private static boolean launchedFromResult;
    private JCResultFragment resultFragment;
    private TextView junkSizeText;
    private TextView unitText;

    private String sourceTag;
    private LocationInfoBean locationInfo;
    LinearLayout resultBox;
    private ValueAnimator colorAnimator;
    private LinearLayout scanLayout;
    private RelativeLayout scanSizeLayout;
    private LinearLayout titleLayout;
    private LinearLayout scanResultLayout;
    private View scanResultDivider;
    private View clearButton;
    public long junkBytes;  // Total junk size in bytes
    private McApplication app;
    private JunkCleanHandler uiHandler;
    private PlaceholderReceiver junkReceiver;
    private int launchFlagA;
    private int launchFlagB;
    private int launchFlagC;
    /**
     * These three are volatile because event handlers and onDestroy write them on the main thread
     * while the scan thread's loop reads them. Without volatile, the loop might never see the
     * change.
     */
    private volatile boolean cacheEventReceived;
    private volatile boolean adEventReceived;
    private volatile boolean stopRequested;
    /**
     * When true, NameHolder and JunkItemHolder events are dropped before any message is sent.
     */
    private boolean ignoreEvents;
    private Boolean hasScanResult;
    /**
     * Holds the processes list of the most recent JunkItemHolder item whose id is 2.
     */
    private List pathsList;
    private ProcessInfoHelper fileScanner;
    /**
     * When false, showResultFragment hands the finished groups to the application, or clears them
     * when restoring.
     */
    private boolean keepResult;
    /**
     * Filled by buildJunkGroups with exactly five groups: cache, obsolete APKs, residual files, ad
     * cache and memory boost. The index of each group must match the same index in sizeViews.
     */
    ArrayList<BaseJunk> junkGroups = new ArrayList<>();  // List of junk groups
    /**
     * A boxed Boolean that is compared through auto-unboxing. showResultFragment sets it to true.
     * After that, notifyScanComplete sends nothing and BeanWrapper events are ignored, so the
     * result is built only once.
     */
    private Boolean scanFinished=new Boolean(false);
    private Boolean junkEventSeen=new Boolean(false);
    /**
     * Index i shows the size of junkGroups.get(i), so initViews must fill them in the same order
     * that buildJunkGroups adds the groups.
     */
    private TextView[] sizeViews = new TextView[5];  // Array for category size texts
    private BroadcastReceiver idleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    private boolean isRestoring;
    private final Handler resultTimer = new Handler(Looper.getMainLooper());
    /**
     * Fallback for categories that never report. After 15 seconds it posts a JunkPreview and
     * forces completion. showResultFragment and onDestroy cancel it, so it cannot fire after the
     * result is shown or after the activity is gone.
     */
    private final Runnable resultTimeout = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new JunkPreview());
            notifyScanComplete();
        }
    };


    /**
     * Builds a removable child entry whose size is the process's cache size, copying two text
     * fields from the bean.
     */
    public static JunkChildItem toProcessItem(RunningProcessBean deviceData) {
        JunkChildItem processItem = new JunkChildItem();
        processItem.removable = true;
        processItem.size = deviceData.cacheSize;
        processItem.label = deviceData.packageName;
        processItem.path = deviceData.label;
        return processItem;
    }
    /**
     * Animates an int property of the root view from mainColor to scanBgColor, running once.
     * ArgbEvaluator blends each colour channel separately. A plain int evaluator would step
     * through unrelated colours.
     */
    private void animateRootColor(int startColor, int endColor, long duration) {
        View rootLayout = findViewById(R.id.root);
        ValueAnimator colorAnim = ObjectAnimator.ofInt(rootLayout, StringDecoder.decode(""),
                mainColor, scanBgColor);
        colorAnim.setDuration(duration);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatCount(0);
        colorAnim.setRepeatMode(ValueAnimator.RESTART);
        colorAnim.start();
        // Keeps an unstarted copy of the animator, not the one that is running.
        colorAnimator = colorAnim.clone();
    }
    public static void postFinishEvent(boolean showAds) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new ActivityLaunchConfig(MyCleanFinishActivity.class, showAds, launchedFromResult));
    }

    /**
     * flags comes from JCResultFragment.selectionStates and must have at least five entries.
     * Indexes 0 to 4 map to cache, APK, residual, ad and clipboard. A null array marks all five as
     * pending.
     */
    private void startScan(boolean[] flags) {
        if (flags != null) {
            if (flags[0]) {
                cacheScanDone = true;

            } else {
                cacheScanDone = false;

            }
            if (flags[1]) {
                apkScanDone = true;

            } else {
                apkScanDone = false;

            }
            if (flags[2]) {
                residualScanDone = true;

            } else {
                residualScanDone = false;

            }
            if (flags[3]) {
                adScanDone = true;

            } else {
                adScanDone = false;

            }
            if (flags[4]) {
                clipboardScanDone = true;

            } else {
                clipboardScanDone = false;

            }
        } else {
            clipboardScanDone = false;
            cacheScanDone = false;
            residualScanDone = false;
            apkScanDone = false;
            adScanDone = false;
        }

        // Drops any cached groups and their timestamp in the application, so an earlier result is
        // not reused while this scan runs.
        app.onProcessesLoaded(null);
        app.setLastTime(0);
        Thread scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 200 ms until both completion events have been seen. onDestroy sets
                // stopRequested, which ends the thread within one iteration so it does not keep
                // restarting the service for a dead activity.
                while (!cacheEventReceived || !adEventReceived) {
                    if (stopRequested) {
                        return;
                    }
                    SystemClock.sleep(200);
                    // Calling startService again on a running service delivers another start
                    // request. Together with the two re-posted events, this repeats the scan
                    // request until it is acknowledged.
                    startService(new Intent(MyJunkCleanActivity.this, MyCleanLocalService.class));
                    EventBus.getDefault().post(new JunkSortOrder());
                    EventBus.getDefault().post(new JunkScanListener());
                }

                // The clipboard stub is posted only when clipboard scanning was not already marked
                // done by the seed flags.
                EventBus.getDefault().post(new JunkPlaceholder());
                if (!clipboardScanDone) {
                    EventBus.getDefault().post(new JunkStub());
                }
            }
        });
        // The timeout is scheduled right after the thread starts, so results appear after 15
        // seconds even if the loop is still waiting.
        scanThread.start();

        // Schedule result display
        resultTimer.postDelayed(resultTimeout, 15000L);
        }
    /**
     * Returns true when, below any storage root plus a decoded separator, the first path segment
     * (or the whole remainder if there is no further separator) is a key of the application's
     * process map. A path equal to the root-plus-separator prefix, with nothing after it, never
     * matches.
     */
    private boolean matchesJunkPath(String path) {
boolean match =false;
        try {
            for (String storagePath : fileScanner.getStoragePaths()) {

                    String pathWithSeparator = storagePath + StringDecoder.decode("");
                    if (path.startsWith(pathWithSeparator) && path.length() > pathWithSeparator.length()) {
                        String relativePath = path.substring(pathWithSeparator.length());
                        if (relativePath.indexOf(StringDecoder.decode("")) != -1) {
                            if(app.getProcessMap().containsKey(relativePath.substring(0, relativePath.indexOf(StringDecoder.decode(""))))){
                                match =true;
                            }
                        } else if(app.getProcessMap().containsKey(relativePath)){
                            match =true;
                        }
                    }
                }
        } catch (Exception ignored) {
        }
        // Any exception thrown during the scan leaves the result as it was at that point, which is
        // false unless an earlier root had already matched.
        return match;

    }


    public static void postSizeEvent(long size) {
        EventBus.getDefault().post(new SizedValue(size));
    }
    /**
     * Must run before startScan, because the scan handlers and showScanResult use these views.
     */
    private void initViews() {
        resultBox = (LinearLayout) findViewById(R.id.jc_result_box);
        findViewById(R.id.junk_clear_bottom_button).setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        findViewById(R.id.ll_clean_bottom).setOnClickListener(this);
        junkSizeText = (TextView) findViewById(R.id.junk_size_text);
        unitText = (TextView) findViewById(R.id.unit);
        // The arguments are unused here, and the colour fade runs for 5 seconds.
        animateRootColor(mainColor, scanBgColor, 5000);
        sizeViews[0] = (TextView) findViewById(R.id.cache_size);
        sizeViews[1] = (TextView) findViewById(R.id.spare_apk_size);
        sizeViews[2] = (TextView) findViewById(R.id.residual_files_size);
        sizeViews[3] = (TextView) findViewById(R.id.ad_files_size);
        sizeViews[4] = (TextView) findViewById(R.id.the_cache_size);
        scanLayout = (LinearLayout) findViewById(R.id.ll_junk_clean_scan);
        scanSizeLayout = (RelativeLayout) findViewById(R.id.rl_junkscan_size);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        scanResultLayout = (LinearLayout) findViewById(R.id.ll_junk_clean_scanresult);
        scanResultDivider = findViewById(R.id.junk_scan_result_divi);
    }

/**
 * Resets junkGroups to five empty, checked groups. The first four are opened with resume() and the
 * memory group is closed. Their order fixes the indexes that sizeViews, showResultFragment and the
 * JunkCategory handler rely on.
 */
private void buildJunkGroups() {
        junkGroups.clear();

        long currentTime = System.currentTimeMillis();
        long isTrue = currentTime-app.getLastTime();
        JunkFlags.flagOne =false;
    JunkMergeGroup cacheGroup = new JunkMergeGroup();
    JunkStats cacheStats = new JunkStats();
    cacheStats.type = R.string.cache_junk;
    cacheStats.totalSize = 0L;
    cacheGroup.setJunkData(cacheStats);
    cacheGroup.setChecked(true);
    cacheGroup.resume();
    junkGroups.add(cacheGroup);

    JunkMergeGroup apkGroup = new JunkMergeGroup();
    JunkStats apkStats = new JunkStats();
    apkStats.type = R.string.obsolete_apks;
    apkStats.totalSize = 0L;
    apkGroup.setJunkData(apkStats);
    apkGroup.setChecked(true);
    apkGroup.resume();
    junkGroups.add(apkGroup);

    JunkMergeGroup residualGroup = new JunkMergeGroup();
    JunkStats residualStats = new JunkStats();
    residualStats.type = R.string.redisual_junk_files;
    residualStats.totalSize = 0L;
    residualGroup.setJunkData(residualStats);
    residualGroup.setChecked(true);
    residualGroup.resume();
    junkGroups.add(residualGroup);

    JunkMergeGroup adGroup = new JunkMergeGroup();
    JunkStats adStats = new JunkStats();
    adStats.type = R.string.ad_cache;
    adStats.totalSize = 0L;
    adGroup.setJunkData(adStats);
    adGroup.setChecked(true);
    adGroup.resume();
    junkGroups.add(adGroup);

    JunkMergeGroup memoryGroup = new JunkMergeGroup();
    JunkStats memoryStats = new JunkStats();
    memoryStats.type = R.string.memory_boost;
    memoryStats.totalSize = 0L;
    memoryGroup.setJunkData(memoryStats);
    memoryGroup.setChecked(true);
    memoryGroup.close();
    junkGroups.add(memoryGroup);
}

/**
 * A bucket that is created holding its first item, so showResultFragment can add a new level to
 * its map in a single put.
 */
private final class JunkBucket extends ArrayList<BaseJunk> {

    private JunkBucket(BaseJunk firstItem) {
        this.add(firstItem);
    }

}

    /**
     * Sends message 6 to the handler at most until showResultFragment marks the scan finished.
     * Repeated completions before that point are not filtered here.
     */
    private void notifyScanComplete() {
        if (scanFinished) {
            return;
        }
        uiHandler.sendEmptyMessage(6);
    }
    /**
     * Uses android.text.ClipboardManager below API 11 and android.content.ClipboardManager
     * otherwise. Returns the trimmed text, or an empty string when there is no clipboard, no text,
     * or an exception occurs.
     */
    private String readClipboard() {
        String text="";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasText()) {
                     text = String.valueOf(clipboard.getText());
                    if (text == null) {
                        text = "";
                    }
                }
                return text.trim();
            }
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasText()) {
                text = String.valueOf(clipboard.getText());
                if (text == null) {
                    text = "";
                }
            }
            return text.trim();
        } catch (Exception ignored) {
        }
        return text.trim();

    }

    private void showScanResult() {
        // A value of 0 is View.VISIBLE, so the layout switch happens only the first time.
        if (resultBox.getVisibility() != 0) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int realScanResultLayoutHeight = outMetrics.heightPixels;
            // Calculate remaining height the result layout can use;
            LinearLayout.LayoutParams risLayoutParams= (LinearLayout.LayoutParams) this.resultBox.getLayoutParams();
            // The result box takes whatever height is left below the title and the size header.
            // For example, 1920 px minus a 72 px status bar, a 150 px title and a 600 px header
            // leaves 1098 px.
            risLayoutParams.height = realScanResultLayoutHeight - DisplayUtil.getStatusBarHeight(this) - this.titleLayout.getHeight() - this.scanSizeLayout.getHeight();
            this.resultBox.setVisibility(View.VISIBLE);
            this.resultBox.setLayoutParams(risLayoutParams);

            this.scanLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.scanSizeLayout.setBackground(getResources().getDrawable(R.drawable.junk_scan_result));
                View rootlayout = findViewById(R.id.root);
                rootlayout.setBackground(getResources().getDrawable(R.drawable.clean_bg));
            } else {
                this.scanSizeLayout.setBackgroundResource(R.drawable.junk_scan_result);
                View rootlayout = findViewById(R.id.root);
                rootlayout.setBackgroundResource(R.drawable.clean_bg);
            }
            this.junkSizeText.setTextColor(getResources().getColor(R.color.junk_size));
            this.unitText.setTextColor(getResources().getColor(R.color.junk_size_unit));
            this.scanResultDivider.setVisibility(View.VISIBLE);
            slideResultIn(1.0f, -5.0f);
        }
    }

    /**
     * Order matters here. scanFinished and the timer removal come first, so that neither the
     * timeout nor another message 6 can rebuild the result while it is being shown.
     */
    void showResultFragment() {
        scanFinished = true;
        resultTimer.removeCallbacks(resultTimeout);
        clearButton = findViewById(R.id.junk_clear_bottom_button);
        // The button is shown through post, so the change runs on the view's next pass on the UI
        // thread.
        clearButton.post(new Runnable() {
            @Override
            public void run() {
                clearButton.setVisibility(View.VISIBLE);
            }
        });
        try {
            EventBus.getDefault().post(new JunkSelection());
            resultFragment = new JCResultFragment();
            resultFragment.setData(junkGroups, sourceTag);
            FragmentManager transaction = getFragmentManager();
            // Committing after the activity starts finishing would fail, so the fragment is
            // attached only while the activity is still alive.
            if (!resultFragment.isAdded() && !isFinishing()) {
                transaction.beginTransaction().replace(R.id.content, resultFragment).commit();
            }
            showScanResult();
            try {
                // Regroups the cache group's items by the level of their JunkItem data. This works
                // because the fragment holds the same group objects, so reordering them changes
                // what it shows.
                Map<Integer, List<BaseJunk>> itemsByLevel = new HashMap<>();

                if(junkGroups!=null&&junkGroups.get(0)!=null){
                    List<BaseJunk> items = ((JunkMergeGroup)junkGroups.get(0)).getItems();
                    if(items!=null){
                        for (BaseJunk item:items
                        ) {
                            if(itemsByLevel.keySet().contains(((JunkItem)item.getJunkData()).level)){
                                itemsByLevel.get(((JunkItem)item.getJunkData()).level).add(item);
                            }else {
                                itemsByLevel.put(((JunkItem)item.getJunkData()).level,new JunkBucket(item));
                            }
                        }
                    }
                }


                                // The sizes are read before clearItems and written back into the
                                // group's JunkStats after the items are re-added.
                                long checkedSize=((JunkMergeGroup)junkGroups.get(0)).getCheckedSize();
                Long totalSize =((JunkMergeGroup)junkGroups.get(0)).getTotalSize();
                ((JunkMergeGroup)junkGroups.get(0)).clearItems();
                // Items with level 1 and 7 come first, then 41, then 0, then every other level.
                // Within one pass, the order follows the HashMap's iteration order, not the order
                // in which the items were found.
                for (Integer level:itemsByLevel.keySet()
                     ) {
                    if(level==1||level==7){
                        ((JunkMergeGroup)junkGroups.get(0)).getItems().addAll(itemsByLevel.get(level));
                    }
                }
                for (Integer level:itemsByLevel.keySet()
                ) {
                    if(level==41){
                        ((JunkMergeGroup)junkGroups.get(0)).getItems().addAll(itemsByLevel.get(level));
                    }
                }
                for (Integer level:itemsByLevel.keySet()
                ) {
                    if(level==0){
                        ((JunkMergeGroup)junkGroups.get(0)).getItems().addAll(itemsByLevel.get(level));
                    }
                }
                for (Integer level:itemsByLevel.keySet()
                ) {
                    if(level!=0&&level!=1&&level!=41&&level!=7){
                        ((JunkMergeGroup)junkGroups.get(0)).getItems().addAll(itemsByLevel.get(level));
                    }
                }

                ((JunkStats)((JunkMergeGroup)junkGroups.get(0)).getJunkData()).totalSize=checkedSize;
                ((JunkStats)((JunkMergeGroup)junkGroups.get(0)).getJunkData()).selectedSize = totalSize;
                ((JunkMergeGroup)junkGroups.get(0)).resume();

                ((JunkMergeGroup)junkGroups.get(0)).checked=true;
            }catch (Exception ignored){}
            // Any exception during the reorder is swallowed just above, so the fragment and this
            // caching step still run even with malformed items.
            if (!this.keepResult) {
                if (isRestoring) {
                    app.onProcessesLoaded(null);
                    app.setLastTime(0);
                } else {
                    // The application keeps the groups and the time they were found. Setting
                    // StorageUtil.scanned to true also makes the BeanWrapper handler ignore later
                    // running-app events.
                    app.onProcessesLoaded(junkGroups);
                    app.setLastTime(System.currentTimeMillis());
                    StorageUtil.scanned=true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides the result list from its current Y position to just below the title bar over one
     * second. Both arguments are ignored.
     */
    public void slideResultIn(float startY, float endY) {
        ObjectAnimator clickAnimator = ObjectAnimator.ofFloat(scanResultLayout, StringDecoder.decode(""),
                scanResultLayout.getY(), titleLayout.getY()+titleLayout.getHeight());
        clickAnimator.setDuration(1000);
        clickAnimator.start();
    }

    /**
     * Message code 1 carries the size as a boxed Long.
     */
    public void sendSizeMessage(long size) {
        Message msg = Message.obtain(null, 1);
        msg.obj = size;
        uiHandler.sendMessage(msg);
    }

    /**
     * Does nothing until showResultFragment has created the fragment, so a clean click during
     * scanning has no effect on the fragment.
     */
    protected void refreshResultFragment() {
        if (resultFragment != null) {
            resultFragment.postCleanRequest();
        }
    }

    /**
     * Uses binary thresholds and right shifts, so the number is truncated. For example, 5,000,000
     * bytes is at least 1,048,576, so it shows 5,000,000 >> 20 = 4, not 4.77.
     */
    public void updateSizeText() {
        if (junkBytes >= 1073741824L) {
            junkSizeText.setText((junkBytes >> 30)+"");
            unitText.setText(StringDecoder.decode(""));
        } else if (junkBytes >= 1048576L) {
            junkSizeText.setText((junkBytes >> 20)+"");
            unitText.setText(StringDecoder.decode(""));
        } else if (junkBytes >= 1024L) {
            junkSizeText.setText((junkBytes >> 10)+"");
            unitText.setText(StringDecoder.decode(""));
        } else {
            junkSizeText.setText(junkBytes +"");
            unitText.setText(StringDecoder.decode(""));
        }
    }

    /**
     * If sourceTag matches none of three decoded values, the screen just closes. If it matches
     * one, MainActivity is brought to the top with CLEAR_TOP and a decoded extra. A null sourceTag
     * never matches, so it only closes.
     */
    @Override
    public void onBackPressed() {
        // Handle back based on source
        if (!StringDecoder.decode("").equals(sourceTag) && !StringDecoder.decode("")
                .equals(sourceTag) && !StringDecoder.decode("").equals(sourceTag)) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same routing as onBackPressed.
            case R.id.ll_title:
                // Handle back button
                if (!StringDecoder.decode("").equals(sourceTag) && !StringDecoder.decode("")
                        .equals(sourceTag) && !StringDecoder.decode("").equals(sourceTag)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.ll_clean_bottom:
            // Both the bottom area and the button request a clean and log an analytics event with
            // the location.
            case R.id.junk_clear_bottom_button:
                // Start cleaning and report the click; the button is disabled for 3 seconds
                refreshResultFragment();
                Map<String,String> map =new HashMap<>();
                map.put(StringDecoder.decode(""),locationInfo.getLocation());
                MobclickAgent.onEvent(this, IntentKeys.EVENT_JUNK_CLEAN_CLICK,map);
                // Disabling the view for 3 seconds keeps repeated taps from posting several clean
                // requests at once.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 3000L);
                break;
        }
    }

    /**
     * Reads the launch extras and builds the groups. It registers with EventBus and the receiver
     * before any scan starts, so early results are not lost, then sets up the views and chooses
     * how to scan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clear);
        sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        launchedFromResult = getIntent().getBooleanExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, false);
        locationInfo = new LocationInfoBean(this);
        app = (McApplication) getApplication();
        uiHandler = new JunkCleanHandler(this);
        launchFlagA = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        launchFlagB = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        launchFlagC = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        // Must run before any scan event arrives, because the handlers and the size views index
        // into junkGroups.
        buildJunkGroups();
        fileScanner = new ProcessInfoHelper(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter junkFilter = new IntentFilter();
        junkFilter.addAction(StringDecoder.decode(""));
        junkFilter.addDataScheme(StringDecoder.decode(""));
        junkReceiver=new PlaceholderReceiver();
        registerReceiver(junkReceiver, junkFilter);
        // For one decoded sourceTag value, stores the current time under a decoded preference key.
        if (StringDecoder.decode("").equals(sourceTag)) {
            long timestamp = System.currentTimeMillis();
            AppUtil.putPreference(this, IntentKeys.PREFS_NAME,
                    StringDecoder.decode(""), timestamp);
        }
        Map<String,String> map =new HashMap<>();
        map.put(StringDecoder.decode(""),locationInfo.getLocation());
        MobclickAgent.onEvent(this, IntentKeys.EVENT_JUNK_CLEAN_SHOW,map);
        initViews();
        // A result from less than 300,000 ms (5 minutes) ago reuses the previous selection instead
        // of starting a full scan.
        long storedTime = AppUtil.getStoredLong(this);
        boolean timeCheck = System.currentTimeMillis() - storedTime < 300000;
        if (timeCheck) {
            if (JCResultFragment.selectionStates != null) {
                int count = 0;
                // selectionStates has five entries here, so a count of 5 means every category was
                // already selected.
                for (int i = 0; i < JCResultFragment.selectionStates.length; i++) {
                    if (JCResultFragment.selectionStates[i]) {
                        count++;
                    }
                }
                // With everything already handled, this skips scanning and goes straight to the
                // finish screen through the synchronous event.
                if (count == 5) {
                    postFinishEvent(true);
                    finish();
                } else {
                    startService(new Intent(this, MyCleanLocalService.class));
                    startScan(JCResultFragment.selectionStates);
                }
            }
        } else {
            // After 5 minutes the old selection is discarded, and all five categories are scanned
            // again.
            JCResultFragment.selectionStates = null;
            startService(new Intent(this, MyCleanLocalService.class));
            startScan(null);
        }


    }
    /**
     * Releases everything that could call back into a destroyed activity: the scan thread, queued
     * handler messages, the timeout, EventBus and the broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRequested = true;
        uiHandler.removeCallbacksAndMessages(null);
        resultTimer.removeCallbacks(resultTimeout);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(junkReceiver);

    }


    /**
     * Forwards the name as message 5, the same code the BeanWrapper handler uses for app titles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder evt) {
        if (!ignoreEvents) {
            final String path = evt.getName();
            Message msg = Message.obtain(null, 5);
            msg.obj = path;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Values 1 to 5 each mark one category done: clipboard, cache, residual, APK and ad. Each case
     * then checks the other four flags, so only the report that completes the set triggers
     * notifyScanComplete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder evt) {

        switch (evt.getValue()) {
            case 1:
                // A non-empty clipboard becomes one checked item, sent as message 7. The clipboard
                // category is marked done whether or not there was any text.
                final String clipboardText = readClipboard();
                if (!TextUtils.isEmpty(clipboardText)) {
                                    // Uses the same constructor layout as the running-app item
                                    // below, with the text length where that item passes its
                                    // memory size.
                                    JunkItem junkItem = new JunkItem(4, null,
                            clipboardText.length(), null, 2, true, "",
                            getString(R.string.clipboard), null, null);
                    junkItem.checked = true;
                    junkItem.label = clipboardText;

                    Message msg = Message.obtain(null, 7);
                    msg.obj = junkItem;
                    uiHandler.sendMessage(msg);
                }
                clipboardScanDone = true;
                if (cacheScanDone && residualScanDone && apkScanDone && adScanDone) {
                    notifyScanComplete();
                }
                break;

            case 2:
                if (adScanDone) {

                }
                cacheScanDone = true;
                if (clipboardScanDone && residualScanDone && apkScanDone && adScanDone) {
                    notifyScanComplete();
                }
                break;

            case 3:
                residualScanDone = true;
                if (cacheScanDone && clipboardScanDone && apkScanDone && adScanDone) {
                    notifyScanComplete();
                }
                break;

            case 4:
                apkScanDone = true;
                if (cacheScanDone && residualScanDone && clipboardScanDone && adScanDone) {
                    notifyScanComplete();
                }
                break;

            case 5:
                if (cacheScanDone) {

                }
                adScanDone = true;
                if (cacheScanDone && residualScanDone && clipboardScanDone && apkScanDone) {
                    notifyScanComplete();
                }
                break;
        }
    }

    /**
     * hasScanResult is set even when events are being ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkItemHolder evt) {
        int what = 0;
            hasScanResult =true;
        if (!ignoreEvents) {
            // Maps the item id to a handler message code: 1 gives 3, 2 gives 2 (and keeps its
            // processes), 3 gives 4, 5 gives 8, 8 gives 12, and 10 gives 16. Any other id leaves
            // the code at 0 and still sends the item.
            switch (evt.getItem().id) {
                case 1:
                    what = 3;
                    break;
                case 2:
                    what = 2;
                    pathsList = evt.getItem().processes;
                    break;
                case 3:
                    what = 4;
                    break;
                // An id-5 item is dropped when its summary path lies under a top-level folder
                // known to the process map.
                case 5:
                    if(evt.getItem().summary!=null) {
                        if (matchesJunkPath(evt.getItem().summary))
                            return;
                    }
                    what = 8;
                    break;
                case 8:
                    what = 12;
                    break;
                case 10:
                    what = 16;
                    break;
            }
            Message msg = Message.obtain(null, what);
            msg.obj = evt.getItem();
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Each running app produces two messages: its title as code 5, then a JunkItem as code 7. The
     * float memory value is truncated to a long size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BeanWrapper evt) {
        // Ignores apps after this result is finished, or once a completed scan has been marked in
        // StorageUtil.
        if (!scanFinished&&!StorageUtil.scanned) {
            junkEventSeen=true;
            float appSize = evt.getBean().getMemory();
            String packageName = evt.getBean().getPackageName();
            String appTitle = evt.getBean().getLabel();
            boolean isSelected = evt.getBean().isIgnored();

            Message titleMessage = Message.obtain(null, 5);
            titleMessage.obj = appTitle;
            uiHandler.sendMessage(titleMessage);

            JunkItem runningApp = new JunkItem(4, null,
                    (long) appSize, packageName, 2, true, "", appTitle, null, null);
            runningApp.running = isSelected;
            runningApp.state = evt.getBean().getPid();
            runningApp.selected = evt.getBean().isSelected();

            Message msg = Message.obtain(null, 7);
            msg.obj = runningApp;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread. With ads it opens the given
     * class, passing the shown size with its unit. Otherwise it opens MyCleaningActivity. Both
     * paths pass launchedFromResult and then close this screen.
     */
    @Subscribe
    public void onEventMainThread(ActivityLaunchConfig activityLaunchConfig) {
        if (activityLaunchConfig.isShowAds()) {
            Intent cleanFinishIntent = new Intent(MyJunkCleanActivity.this,
                    activityLaunchConfig.getActivityClass());
            cleanFinishIntent.putExtra(StringDecoder.decode(""), junkSizeText.getText().toString() +
                    unitText.getText().toString());
            cleanFinishIntent.putExtra(StringDecoder.decode(""),
                    MyJunkCleanActivity.class.getSimpleName());
            cleanFinishIntent.putExtra(StringDecoder.decode(""),
                    activityLaunchConfig.isShowAds());
            cleanFinishIntent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT,
                    activityLaunchConfig.isFinishOnLaunch());
            startActivity(cleanFinishIntent);
            finish();

        } else {

            Intent cleaningIntent = new Intent(MyJunkCleanActivity.this, MyCleaningActivity.class);
            // Integer.valueOf throws unless junkSizeText holds a plain integer, as updateSizeText
            // and the SizedValue handler write it.
            cleaningIntent.putExtra(StringDecoder.decode(""),
                    Integer.valueOf(junkSizeText.getText().toString()));
            cleaningIntent.putExtra(StringDecoder.decode(""),
                    unitText.getText().toString());
            cleaningIntent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT,
                    activityLaunchConfig.isFinishOnLaunch());
            startActivity(cleaningIntent);
            finish();
        }
    }
    /**
     * Refreshes each of the five size labels from the group with the same index, passing the
     * label's current text to JunkSizeUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkCategory cat) {
        if(junkGroups!=null) {
            for (int i =0;i<sizeViews.length;i++
            ) {
                        TextView tv = sizeViews[i];
                        // This stops only when the index is greater than the group count. An index
                        // equal to the count still reaches get().
                        if(junkGroups.size()<i){
                            return;
                        }
                        JunkMergeGroup jg = (JunkMergeGroup) junkGroups.get(i);
                        if(tv!=null) {
                            // Posting defers the text change until after the current event has
                            // been handled.
                            tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setText(JunkSizeUtil.formatJunkSize(jg, tv.getText().toString(), MyJunkCleanActivity.this));
                                }
                            });
                        }

            }
        }
    }

    /**
     * One of the two signals the scan thread waits for. The loop ends only after this one and the
     * JunkViewHolder signal have both arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkCleanResult result) {
        cacheEventReceived = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkViewHolder junkViewHolder) {
        adEventReceived = true;
    }

    /**
     * No thread mode is given, so this runs on the poster's thread, and it touches views directly.
     * It must therefore be posted from the main thread, as postSizeEvent callers must ensure. It
     * uses the same truncating binary thresholds as updateSizeText.
     */
    @Subscribe
    public void onEventMainThread(SizedValue sizeEvent) {

        String unit = StringDecoder.decode("");
        long value = sizeEvent.value;
        if (sizeEvent.value >= 1073741824L) {
            value = sizeEvent.value >> 30;
            unit = StringDecoder.decode("");
        } else if (sizeEvent.value >= 1048576L) {
            value = sizeEvent.value >> 20;
            unit = StringDecoder.decode("");
        } else if (sizeEvent.value >= 1024L) {
            value = sizeEvent.value >> 10;
            unit = StringDecoder.decode("");
        } else {
            value = sizeEvent.value;
            unit = StringDecoder.decode("");
        }
        junkSizeText.setText("" + value);
        unitText.setText(unit);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
       McApplication.instance.sendScreenView(TAG);
        // Re-register to EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration is also done in onCreate. This check avoids registering twice while
            // restoring the subscription after a pause.
            EventBus.getDefault().register(MyJunkCleanActivity.this);
        }

        // Asks the application to post its refresh event each time this screen comes to the front.
        McApplication.postRefreshEvent();


    }


}
