package com.teltavo.my.clean.booster.osdgs;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.BaseFinishActivity;

public class MyAppCleanFinishActivity extends BaseFinishActivity {

    @Override
    public int getTitleResId() {
        return R.string.finish_unlock_clean;
    }

    @Override
    public int getSourceType() {
        int i = getIntent().getIntExtra(StringDecoder.decode(""), 8);
        return i;
    }
}
