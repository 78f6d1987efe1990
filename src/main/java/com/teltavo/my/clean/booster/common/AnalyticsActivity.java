/*
 * Base activity that reports each screen to the analytics agent as a page named after the concrete
 * subclass, and keeps a process-wide count of started activities.
 */
package com.teltavo.my.clean.booster.common;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsActivity extends Activity {

    private static final String TAG = AnalyticsActivity.class.getSimpleName();
    // 在前台的页面数量
    protected static int activeCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The page name comes from getClass(), so each subclass is logged under its own simple
        // name, matching the name opened in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ++activeCount;
    }

    @Override
    protected void onStop() {
        super.onStop();
        --activeCount;
    }
}
