/*
 * A result-screen variant that supplies the boost-finish title and source type 6 to the shared
 * finish-screen base class.
 */
package com.teltavo.my.clean.booster.common;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.main.BaseFinishActivity;

public class MyQuickFinishActivity extends BaseFinishActivity {
    @Override
    public int getTitleResId() {
        return R.string.boost_finish_clean;
    }

    @Override
    public int getSourceType() {
        return 6;
    }
}
