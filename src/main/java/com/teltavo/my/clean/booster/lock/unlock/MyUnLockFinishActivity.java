/*
 * Finish screen for the unlock cleaning flow; it gives the base finish activity its title and
 * reads the source type from the launching intent, falling back to 9 when the extra is absent.
 */
package com.teltavo.my.clean.booster.lock.unlock;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.BaseFinishActivity;

public class MyUnLockFinishActivity extends BaseFinishActivity {
	@Override
	public int getTitleResId() {
		return R.string.finish_unlock_clean;
	}

	@Override
	public int getSourceType() {
		return getIntent().getIntExtra(StringDecoder.decode(""), 9);
	}
}
