/*
 * Plays a cleaning animation launched from a home-screen shortcut, then hands off to the start
 * screen. onCreate first kills running processes through ProcessManager and reports a
 * shortcut-open event, then places the rocket view over the shortcut's on-screen bounds and starts
 * its animation. When the animation ends it opens MyStartActivity with the kill result and
 * MyQuickFinishActivity's simple name as extras, and finishes with no transition.
 */
package com.teltavo.my.clean.booster.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.MyQuickFinishActivity;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.ProcessManager;
import com.teltavo.my.clean.booster.common.view.CircleCleanView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyShortCutActivity extends AnalyticsActivity {

    private static final String TAG = MainActivity.class.getSimpleName();


    /**
     * Returns the offset to subtract from screen coordinates. From KitKat it makes the status and
     * navigation bars translucent, so content is laid out under the status bar, and returns 0;
     * below that it looks up a dimension resource by name and returns its pixel size, or 0 when no
     * id is found. Calling it also changes window flags.
     */
    private int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//全屏模式下：导航栏半透明
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            int resourceId = getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Places the square rocket over the shortcut icon. Example: bounds (100, 300, 244, 444) with a
     * 50 px offset give topMargin 250, leftMargin 100 and a 144 x 144 view.
     */
    private RelativeLayout.LayoutParams updateRocketLayout(View rocketView, Rect rect) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rocketView.getLayoutParams();
        if (null != rect) {
            params.topMargin = rect.top - getStatusBarHeight();
            params.leftMargin = rect.left;
            params.width = rect.right - rect.left;
            params.height = params.width;
        } else {
            // With no source bounds from the launcher, the view keeps its layout width, becomes
            // square and is centred.
            params.width = params.width;
            params.height = params.width;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Processes are killed before the intent is checked, so this runs even on the path that
        // only finishes.
        final String result = ProcessManager.killProcesses(ProcessManager.listRunningProcesses(this), this);
        LocationInfoBean infoBean = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), infoBean.getLocation());
        MobclickAgent.onEvent(this, IntentKeys.EVENT_SHORTCUT_OPEN, map);

        if (null != intent) {
            overridePendingTransition(0, 0);
            setContentView(R.layout.activity_shortcut);
            CircleCleanView mRocketView = (CircleCleanView) findViewById(R.id.rocket_view);
            // Source bounds are in screen coordinates and may be null; updateRocketLayout handles
            // both cases.
            final Rect rect = intent.getSourceBounds();
            RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root);
            rootView.updateViewLayout(mRocketView, updateRocketLayout(mRocketView, rect));

            // The 360 is passed to CircleCleanView unchanged.
            mRocketView.startCleanAnimation(360, new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Intent mMainIntent = new Intent(MyShortCutActivity.this, MyStartActivity.class);
                    mMainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mMainIntent.putExtra(StringDecoder.decode(""), result);
                    mMainIntent.putExtra(StringDecoder.decode(""), MyQuickFinishActivity.class.getSimpleName());
                    startActivity(mMainIntent);
                    finish();
                    // Called after finish() to suppress the exit animation as well.
                    overridePendingTransition(0, 0);
                }
            });

        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without an animation; the key event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
