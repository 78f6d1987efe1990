package com.teltavo.my.clean.booster.osdgs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.ImpressionLimit;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.MyCleanSupportService;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.main.McApplication;


/**
 * 应用卸载 安装 监听
 *
 */

public class MyAppChangeReceiver extends BroadcastReceiver {
    private String appLabel;

    private String tag = MyAppChangeReceiver.class.getSimpleName();

    private Context lastContext;

    private final ReceiverHandler handler = new ReceiverHandler(this);



    private void launchActivity(Intent intent) {
        if (lastContext == null || intent == null) return;
        lastContext.startActivity(intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            Log.i("", "" + Math.random());
        }
        String result  = AdPrefs.getAppCleanSwitch(context);
        ImpressionLimit pair = new ImpressionLimit(result);
        int switchValue = pair.impressions;
        int clicks = pair.clicks;
        int windowHours = pair.windowHours;
        if (switchValue==0){
            return;
        }
        if (switchValue == 1) {
            boolean isNet = AppUtil.isNetworkAvailable(context);
            boolean limitsDiffer = clicks != windowHours;
            if (!isNet || !limitsDiffer) {
                return;
            }
        } else if (!AdPrefs.isAppCleanEnabled(context)) {
            return;
        }
        context.startService(new Intent(context, MyCleanSupportService.class));
        lastContext = context;
        Uri uri = intent.getData();
        // 获取⼴播携带的包名
        final String pkgName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkgName) || context.getPackageName().equals(pkgName)) {
            return;
        }

        new AsyncTask<Void, Void, String>() {
            // 使⽤doInBackground返回结果
            @Override
            protected String doInBackground(Void... params) {
                if (intent.getAction().equals(IntentKeys.stringKey01)) {
                    McApplication.launchSource = 3;
                } else {
                    McApplication.launchSource = 2;
                }
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        appLabel = applicationInfo.loadLabel(packageManager).toString();
                     } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Intent launchIntent = buildActivityIntent(pkgName, appLabel, StringDecoder.decode(""));
                    sendDelayedIntent(launchIntent);
                    AppUtil.storeEntryIfAbsent(context, pkgName, appLabel);
                }
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    appLabel = AppUtil.removeStoredValue(context, pkgName);
                    Intent launchIntent = buildActivityIntent(pkgName, appLabel, StringDecoder.decode(""));
                    sendDelayedIntent(launchIntent);
                }
                if (intent.getAction().equals("")) {

                }
                return null;
            }

            private Intent buildActivityIntent(String pkgName, String appLabel, String value) {
                Intent i = new Intent(context, MyAppCleanActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(StringDecoder.decode(""), value);
                i.putExtra(StringDecoder.decode(""), appLabel);
                i.putExtra(StringDecoder.decode(""), pkgName);
                return i;
            }

            private void sendDelayedIntent(Intent launchIntent) {
                Message msg = new Message();
                msg.what = ReceiverHandler.WHAT_LAUNCH_ACTIVITY;
                msg.obj = launchIntent;
                handler.sendMessageDelayed(msg, ReceiverHandler.DELAY_TIME);
            }

            // 接收doInBackground的返回结果
            @Override
            protected void onPostExecute(String result) {

            }
        }.execute();

    }


    private static class ReceiverHandler extends Handler {


        private static final int WHAT_LAUNCH_ACTIVITY = 0x2001;
        private static final int DELAY_TIME = 200;
        // held until the delayed start: the system drops a manifest receiver after onReceive
        public ReceiverHandler(MyAppChangeReceiver receiver) {
            this.receiver = receiver;
        }
        final MyAppChangeReceiver receiver;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_LAUNCH_ACTIVITY:
                    Intent intent = (Intent) msg.obj;
                    receiver.launchActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
