/*
 * Shows the turn-off screen as its own activity. onCreate loads the layout, reads the source
 * extra, wires the two buttons and logs a show event with location and source. Disable stores the
 * lock setting as off through AdPrefs, logs a disable event, returns result code 2 and finishes;
 * not now just finishes.
 */
package com.teltavo.my.clean.booster.lock;

import static com.teltavo.my.clean.booster.common.StringDecoder.decode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.main.McApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyLockExitActivity extends AnalyticsActivity implements View.OnClickListener {
    private static final String TAG = MyLockExitActivity.class.getSimpleName();
    private TextView tvTurnOffTitle;
    private TextView tvTurnOffDesc;
    private TextView tvDisable;
    private LinearLayout llNotNow;
    /**
     * Created in onCreate before the buttons are wired, so click handling can read the location.
     */
    private LocationInfoBean locationInfoBean;
    /**
     * Read from the launching intent; when the extra is absent it stays null and goes into both
     * events unchanged.
     */
    private String fromSource;


    private void initViews() {

        tvDisable = (TextView) this.findViewById(R.id.tv_disable);
        llNotNow = (LinearLayout) this.findViewById(R.id.ll_not_now);
        tvTurnOffTitle = (TextView) this.findViewById(R.id.tv_turnoff_title);
        tvTurnOffDesc = (TextView) this.findViewById(R.id.tv_turnoff_desc);


        tvDisable.setOnClickListener(this);
        llNotNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disable:
                AdPrefs.setLockEnabledAndApply(this, false);
                HashMap<String, String> maps = new HashMap<>();
                maps.put(decode(""), locationInfoBean.getLocation());
                maps.put(decode(""), fromSource);
                MobclickAgent.onEvent(this, IntentKeys.EVENT_TURN_OFF_DISABLE, maps);
                // Result code 2 is what a caller that started this screen for a result receives
                // after a disable.
                this.setResult(2, new Intent());
                finish();
                break;

            // Finishes without setResult, so a caller gets the default canceled result.
            case R.id.ll_not_now:
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_off);
        locationInfoBean = new LocationInfoBean(this);

        // Read before the show event below, so that event can include the source.
        fromSource = getIntent().getStringExtra(decode(""));
        initViews();

        HashMap<String, String> maps = new HashMap<>();
        maps.put(decode(""), locationInfoBean.getLocation());
        maps.put(decode(""), fromSource);
        MobclickAgent.onEvent(this, IntentKeys.EVENT_TURN_OFF_SHOW, maps);
        McApplication.instance.sendScreenView(TAG);
    }
}
