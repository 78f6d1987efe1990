/*
 * Opens the boost screen with no fake running apps registered and checks that it lists no rows and
 * shows a count of 0. Unlike the other boost tests, it installs no RunningApps shadow.
 */
package com.teltavo.my.clean.booster.boost;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyBoostTest {

    @Test
    public void noRunningAppLeavesTheListEmpty() {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.fl_phone_boost).performClick();
        MyBoostActivity boost = AppDriver.followStarted();
        AppDriver.settle(3000);
        ListView list = (ListView) boost.findViewById(R.id.swipProcessList);
        // Headers and footers are subtracted, so only real rows are counted.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("0", ((TextView) list.findViewById(R.id.tv_runningProcessCount)).getText().toString());
    }
}
