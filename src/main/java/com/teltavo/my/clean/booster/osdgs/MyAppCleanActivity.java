package com.teltavo.my.clean.booster.osdgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.main.MyStartActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyAppCleanActivity extends AnalyticsActivity implements View.OnClickListener {
    private Dialog dialog;
    private View dialogView = null;
    private View adView = null;
    private String packageName = null;
    private String action = null;
    private String appName = null;
    private LinearLayout adContainer;
    private long currentTime;
    private long lastShownTime;
    private long autoCloseMillis;
    private boolean paused = false;
    private Intent nextIntent;
    private LocationInfoBean locationInfo;

    //安装dialog
    private void showInstallDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.diolog_install, null);
        if (dialogView != null) {
            TextView tvCom = dialogView.findViewById(R.id.tv_below);
            TextView tvExit = dialogView.findViewById(R.id.tv_cancle);
            TextView tvClean = dialogView.findViewById(R.id.tv_clean);
            if (StringDecoder.decode("").equals(action)) {
                if (appName != null) {
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecoder.decode("") + appName + StringDecoder.decode("") + getString(R.string.install_name1);
                    SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                    // 将 name 设置为蓝色
                    spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + appName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvCom.setText(spanString);
                } else {
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.install_name1);
                    SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                    // 将 packageName 设置为蓝色
                    spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + packageName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvCom.setText(spanString);
                }
            } else {
                if (appName != null) {
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecoder.decode("") + appName + StringDecoder.decode("") + getString(R.string.uninstall_name1);
                    SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                    // 将 name 设置为蓝色
                    spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + appName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvCom.setText(spanString);
                } else {
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.uninstall_name1);
                    SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                    // 将 packageName 设置为蓝色
                    spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + packageName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvCom.setText(spanString);
                }
            }
            tvExit.setOnClickListener(this);
            tvClean.setOnClickListener(this);
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.mystyle);

            if (!this.isFinishing()) {
                //show dialog
                dialog.show();
            }
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = dpToPx(290);
            dialog.getWindow().setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBackPressed();
                }
            });
        }
    }

    // dp转px
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    //广告dialog
    private void showAdDialog() {
        adView = LayoutInflater.from(this).inflate(R.layout.diolog_install_ad, null);
        TextView tvName = adView.findViewById(R.id.tv_name);
        if (StringDecoder.decode("").equals(action)) {
            if (appName != null) {
                String prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + appName + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                // 将 name 设置为蓝色
                spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + appName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvName.setText(spanString);
            } else {
                String prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                // 将 packageName 设置为蓝色
                spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + packageName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvName.setText(spanString);
            }
        } else {
            if (appName != null) {
                String prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + appName + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                // 将 name 设置为蓝色
                spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + appName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvName.setText(spanString);
            } else {
                String prefix = getString(R.string.install_name_clean);
                String message = prefix + StringDecoder.decode("") + packageName + StringDecoder.decode("") + getString(R.string.install_name_clean1);
                SpannableStringBuilder spanString = new SpannableStringBuilder(message);
                // 将 packageName 设置为蓝色
                spanString.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + packageName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvName.setText(spanString);
            }
        }
        onDialogReady();
        if (adView != null) {
            dialog.setContentView(adView);
            dialog.getWindow().setWindowAnimations(R.style.mystyle);
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = AppUtil.getScreenSize(this)[0];
            dialog.getWindow().setAttributes(lp);
            adContainer = adView.findViewById(R.id.advertisement);
            AdCacheService.showAd(8, adContainer);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });
    }

    private void checkAdAndProceed() {
        if (AdPrefs.isResultDialogEnabled(getApplicationContext())) {
            showAdDialog();
        } else {
            if (nextIntent != null) {
                startActivity(nextIntent);
            }
            finish();
        }
    }

    private void onDialogReady() {

    }


    public void initDialog() {
        dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showInstallDialog();
        AdCacheService.preloadAd(8);
    }

    @Override
    public void onBackPressed() {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        MobclickAgent.onEvent(this, IntentKeys.EVENT_APP_CLEAN_DIALOG, map);
        dialogView = null;
        adView = null;
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            //关闭
            case R.id.tv_cancle:
                Map<String, String> map = new HashMap<>();
                if (locationInfo != null) {
                    map.put(StringDecoder.decode(""), locationInfo.getLocation());
                }
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                MobclickAgent.onEvent(MyAppCleanActivity.this, IntentKeys.EVENT_APP_CLEAN_DIALOG, map);
                dialogView = null;
                if (dialog != null && dialog.isShowing()) {
                    // closed here already: not again through onBackPressed
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
                dialog = null;
                finish();
                break;
            //进入清理界面
            case R.id.tv_clean:
                dialogView = null;
                Map<String, String> cleanEvent = new HashMap<>();
                if (locationInfo != null) {
                    cleanEvent.put(StringDecoder.decode(""), locationInfo.getLocation());
                }
                cleanEvent.put(StringDecoder.decode(""), StringDecoder.decode(""));
                MobclickAgent.onEvent(MyAppCleanActivity.this, IntentKeys.EVENT_APP_CLEAN_DIALOG, cleanEvent);
                checkAdAndProceed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_outclean);
        Log.i("", "" + Math.random());
        locationInfo = new LocationInfoBean(this);
        Intent intent = getIntent();
        packageName = intent.getStringExtra(StringDecoder.decode(""));
        action = intent.getStringExtra(StringDecoder.decode(""));
        appName = intent.getStringExtra(StringDecoder.decode(""));
        autoCloseMillis = 60000;
        long value = AdPrefs.getLongByIndex(this,1);
        if (value>0) {
            autoCloseMillis = 1000 * value;
        }

        nextIntent = new Intent(this, MyStartActivity.class);
        nextIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        nextIntent.putExtra(StringDecoder.decode(""), MyAppCleanFinishActivity.class.getSimpleName());
        nextIntent.putExtra(StringDecoder.decode(""), 8);
        initDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.releaseAd(8);
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        Log.i("", "" + Math.random());
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        if (!paused && (currentTime - lastShownTime) >= autoCloseMillis) {
            lastShownTime = currentTime;
        }
        Log.i("", "" + Math.random());
    }


}
