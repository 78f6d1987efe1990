/*
 * Shows the about screen: onCreate fills the version text from AppUtil.getVersionName(), and the
 * title bar acts as a back control because onClick finishes the activity when it is tapped.
 */
package com.teltavo.my.clean.booster.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.util.AppUtil;

public class MyAboutActivity extends AnalyticsActivity implements View.OnClickListener {
    private LinearLayout layoutTitle;
    private TextView versionNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        layoutTitle = (LinearLayout) findViewById(R.id.ll_title);
        // The activity is its own click listener, so onClick must match on the view id to tell
        // what was tapped.
        layoutTitle.setOnClickListener(this);
        versionNameView = (TextView) findViewById(R.id.tv_version_name);
        versionNameView.setText(AppUtil.getVersionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            // Taps from any other view that reaches this listener are ignored.
            default:
                break;
        }
    }
}
