/*
 * Finish screen for junk cleaning; gives BaseFinishActivity the junk-clean title and source type
 * 4.
 */
package com.teltavo.my.clean.booster.jefe;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.main.BaseFinishActivity;

public class MyCleanFinishActivity extends BaseFinishActivity {
    @Override
    public int getTitleResId() {
        return R.string.junk_clean;
    }

    @Override
    public int getSourceType() {
        return 4;
    }
}
