/*
 * Lists installed apps in two tabs, user and system, that share one ListView. onCreate creates the
 * lists, the adapter and a removal receiver, then loadApps shows a spinner and runs scanPackages
 * on a background thread. scanPackages sorts every package except this app into userApps or
 * systemApps and asks for each package's sizes through a method looked up by reflection. Back on
 * the UI thread, the user list fills the adapter and the spinner closes, while size callbacks only
 * refresh rows later. fromPackage decides whether an ad is shown and where back leads.
 */
package com.teltavo.my.clean.booster.softwaremanager;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.factory.analytics.AdManager;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyAppManagerActivity extends AnalyticsActivity implements
        View.OnClickListener {
    private TextView userAppTab;
    private TextView systemAppTab;
    private ListView listView;
    private AppListAdapter adapter;
    private ProgressDialog progressDialog;

    private PackageChangeReceiver packageReceiver;

    private String fromPackage;

    private View userView;
    private View systemView;

    /**
     * Filled only by scanPackages and trimmed by the receiver. The adapter is given their items
     * through addApps, so a removal must update the adapter and both lists.
     */
    private List<AppItem> userApps, systemApps;

    /**
     * Looked up by name on each scan with String and IPackageStatsObserver parameters. If the
     * lookup throws NoSuchMethodException it stays null, each invoke below then throws, and its
     * catch leaves that item's size at 0.
     */
    private Method packageStatsMethod;

    /**
     * The scan runs off the main thread because loading icons and labels for every package can
     * take a while. The results come back through runOnUiThread, which returns early if the
     * activity is finishing.
     */
    private void loadApps() {
        showLoadingDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    scanPackages();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            // The ad is shown only when fromPackage equals neither of two values.
                            // onDestroy uses the same test to release the ad, and onBackPressed
                            // uses its inverse.
                            if (!TextUtils.equals(fromPackage, StringDecoder.decode("")) && !TextUtils.equals(fromPackage, StringDecoder.decode(""))) {
                                showAd();
                            }

                            // The first fill always uses userApps, matching the user tab marked as
                            // selected in onCreate. notifyDataSetInvalidated makes the ListView
                            // rebuild from the new content.
                            if (listView != null && adapter != null) {
                                adapter.clear();
                                adapter.addApps(userApps);
                                adapter.notifyDataSetInvalidated();
                                // Setting the dialog to null after dismissing it means onDestroy
                                // will not dismiss it a second time.
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Loads ad slot 12 with an empty dismiss listener. It is the same slot preloaded in onCreate
     * and released in onDestroy.
     */
    private void showAd() {
        AdCacheService.loadAd(12, getApplicationContext(), new AdManager.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
    }

    /**
     * The dialog is not cancelable, so the user cannot close the spinner before the list arrives.
     * It is only shown while the activity is not finishing, so it is never attached to a closing
     * window.
     */
    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(
                R.string.progress_loading));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs on the background thread. It clears both lists first, so a repeated scan does not
     * duplicate entries.
     */
    private void scanPackages() {
        userApps.clear();
        systemApps.clear();

        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        try {
            packageStatsMethod = getPackageManager()
                    .getClass()
                    .getMethod(
                            StringDecoder.decode(""),
                            String.class,
                            IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // This app's own package is skipped, so it never lists itself.
        final String myPackageName = getApplicationContext().getPackageName();
        for (PackageInfo packageInfo : packageInfos) {
            String packageName = packageInfo.packageName;
            if (TextUtils.equals(myPackageName, packageName)) {
                continue;
            }

            final AppItem item = new AppItem();

            item.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
            int flags = packageInfo.applicationInfo.flags;
            item.setUid(packageInfo.applicationInfo.uid);
            // FLAG_SYSTEM decides user versus system, and FLAG_EXTERNAL_STORAGE decides internal
            // versus external. For example, flags with only FLAG_SYSTEM set give userApp false and
            // internal true.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                item.setUserApp(false);
            } else {
                item.setUserApp(true);
            }
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                item.setInternal(false);
            } else {
                item.setInternal(true);
            }

            item.setLabel(packageInfo.applicationInfo.loadLabel(packageManager)
                    .toString());
            item.setPackageName(packageName);
            item.setVersionName(packageInfo.versionName);

            // The size query is asynchronous. Its callback later stores cache plus code plus data
            // bytes, for example 2000 + 5000 + 3000 = 10000, while locked on the item. It then
            // posts notifyDataSetChanged to the UI thread so the row redraws. A failed invoke
            // leaves the size at 0.
            try {
                packageStatsMethod.invoke(getPackageManager(), packageName,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats stats,
                                                            boolean succeeded) {
                                synchronized (item) {
                                    item.setCacheSize(stats.cacheSize
                                            + stats.codeSize + stats.dataSize);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
            } catch (Exception e) {
            }

            // userApp is set again from the same flag test used above, and then the item joins the
            // matching list.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                item.setUserApp(false);
                systemApps.add(item);
            } else {
                item.setUserApp(true);
                userApps.add(item);
            }
        }
    }

    /**
     * Only package removals are received. The data scheme is needed because these broadcasts carry
     * the package in the intent data, and a filter without a scheme matches only intents that have
     * no data.
     */
    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme(StringDecoder.decode(""));
        registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Removing through the iterator lets entries be dropped during the loop without a
     * ConcurrentModificationException. Every entry with that package name is removed, not just the
     * first.
     */
    private static void removeByPackage(List<AppItem> apps, String packageName) {
        Iterator<AppItem> iterator = apps.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getPackageName(), packageName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes a package from the list when its broadcast arrives.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getDataString returns the whole data string. When it contains the marker string,
            // only the text after the first character of that marker's first occurrence is kept.
            // The adapter and both lists are all updated, so a later tab switch cannot bring the
            // removed app back.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getDataString();
                if (!TextUtils.isEmpty(packageName) && adapter != null) {
                    if (packageName.contains(StringDecoder.decode(""))) {
                        packageName = packageName.substring(packageName.indexOf(StringDecoder.decode("")) + 1);
                    }
                    adapter.removeByPackage(packageName);
                    removeByPackage(userApps, packageName);
                    removeByPackage(systemApps, packageName);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        try{
            Log.i("","" + Math.random());
        } catch (Exception e){
            e.printStackTrace();
        }

        AdCacheService.preloadAd(12);

        // This intent extra decides three things: whether loadApps shows an ad, whether onDestroy
        // releases slot 12, and whether back opens MainActivity.
        fromPackage = getIntent().getStringExtra(StringDecoder.decode(""));

        userApps = new ArrayList<AppItem>();
        systemApps = new ArrayList<AppItem>();

        userView = findViewById(R.id.view1);
        userView.setVisibility(View.VISIBLE);
        systemView = findViewById(R.id.view2);
        systemView.setVisibility(View.INVISIBLE);
        listView = (ListView) findViewById(R.id.user_listview);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        userAppTab = (TextView) findViewById(R.id.user_app);
        systemAppTab = (TextView) findViewById(R.id.system_app);
        userAppTab.setOnClickListener(this);
        systemAppTab.setOnClickListener(this);
        findViewById(R.id.user_back).setOnClickListener(this);

        LocationInfoBean locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(MyAppManagerActivity.this, IntentKeys.APP_MANAGER_EVENT, map);

        // The adapter is set before the receiver is registered and the scan starts, so both find a
        // non-null adapter.
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);

        registerPackageReceiver();

        loadApps();
    }

    /**
     * Unregisters the receiver registered in onCreate and closes a spinner that is still showing,
     * so the window is not leaked. The ad slot is released under the same fromPackage test that
     * controls showing the ad in loadApps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("","" + Math.random());

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        if (!TextUtils.equals(fromPackage, StringDecoder.decode("")) && !TextUtils.equals(fromPackage, StringDecoder.decode(""))) {
            AdCacheService.releaseAd(12);
        }
    }

    /**
     * When fromPackage matches either of the two values, MainActivity is started with CLEAR_TOP,
     * which brings an existing instance forward and closes the activities above it, and an ad is
     * shown. In every case the normal back handling then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (StringDecoder.decode("").equals(fromPackage) || StringDecoder.decode("").equals(fromPackage)) {
            Intent i = new Intent(MyAppManagerActivity.this,
                    MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            startActivity(i);
            showAd();
        }

        super.onBackPressed();
    }

    /**
     * The back view reuses onBackPressed, so both ways of leaving behave the same. A tab click
     * shows that tab's indicator view and refills the one adapter from userApps or systemApps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_back:
                onBackPressed();
                break;

            case R.id.user_app:
                userView.setVisibility(View.VISIBLE);
                systemView.setVisibility(View.INVISIBLE);

                if (adapter != null) {
                    adapter.clear();
                    adapter.addApps(userApps);
                    adapter.notifyDataSetInvalidated();
                }

                break;

            case R.id.system_app:
                userView.setVisibility(View.INVISIBLE);
                systemView.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    adapter.clear();
                    adapter.addApps(systemApps);
                    adapter.notifyDataSetInvalidated();
                }
                break;
            default:
                break;
        }
    }
}
