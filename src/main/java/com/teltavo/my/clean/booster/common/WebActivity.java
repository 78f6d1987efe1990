/*
 * Shows a web page in a WebView under a title bar with a back icon. The URL key comes from an
 * extra on the launching intent, and only a matching value loads a page and sets the
 * privacy-policy title.
 */
package com.teltavo.my.clean.booster.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.util.CommonUtil;

public class WebActivity extends AnalyticsActivity {
    private ImageView backIcon;
    private WebView webView;
    private ImageButton settingButton;
    private String url;
    private TextView titleView;

    /**
     * Looks up the views from activity_web, hides the settings button and makes the back icon
     * close the activity; it must run after setContentView.
     */
    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.wb_privacy);
        settingButton = (ImageButton) findViewById(R.id.ib_setting);
        settingButton.setVisibility(View.GONE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadPrivacyPage() {
        // The isEmpty check runs first, so equals is reached only when url is not empty.
        if (!CommonUtil.isEmpty(url) && url.equals(StringDecoder.decode(""))) {
            webView.loadUrl("");
            titleView.setText(R.string.Privacy_Policy);
        } else if (!CommonUtil.isEmpty(url) && url.equals(StringDecoder.decode(""))) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(StringDecoder.decode(""));
        }
        // Views are bound before loading because loadPrivacyPage uses webView and titleView.
        bindViews();
        loadPrivacyPage();
    }

}
