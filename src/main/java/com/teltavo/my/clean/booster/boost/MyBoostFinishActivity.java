package com.teltavo.my.clean.booster.boost;

import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.main.BaseFinishActivity;

public class MyBoostFinishActivity extends BaseFinishActivity {

	@Override
	public int getTitleResId() {
		return R.string.memory_speed;
	}

	@Override
	public int getSourceType() {
		return 3;
	}

}
