/*
 * Drives the memory boost screen from the main screen against a faked list of running apps, and
 * checks what it lists, how unchecking a row works and which processes the boost kills. setUp
 * empties the fake app list and the record of killed processes before each test, so pids from one
 * test never show up in the next. openBoostFrom is also used by the leave test in the same
 * package.
 */
package com.teltavo.my.clean.booster.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.RunningApps;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class BoostTest {

    @Before
    public void setUp() {
        RunningApps.reset();
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Clicks the main screen's boost entry, takes the activity that click started, and waits 3000
     * ms so the list is filled before callers read it.
     */
    static MyBoostActivity openBoostFrom(Activity main) {
        main.findViewById(R.id.fl_phone_boost).performClick();
        MyBoostActivity boost = AppDriver.followStarted();
        AppDriver.settle(3000);
        return boost;
    }

    /**
     * Rows are counted from the first real item. The list's header views come first in the
     * adapter, so index 0 maps to adapter position getHeaderViewsCount().
     */
    private static RunningProcessBean row(ListView list, int index) {
        return (RunningProcessBean) list.getAdapter().getItem(index + list.getHeaderViewsCount());
    }

    @Test
    public void boostKillsTheCheckedAppsAndOpensTheFinishPage() {
        RunningApps.run("com.example.small", "Small", 4002, 20 * 1024);
        RunningApps.run("com.example.big", "Big", 4001, 300 * 1024);
        // the app itself is protected from the list
        RunningApps.running(AppDriver.app().getPackageName(), 4003, 50 * 1024);
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        MyBoostActivity boost = openBoostFrom(main);

        ListView list = (ListView) boost.findViewById(R.id.swipProcessList);
        // Only real rows are counted, with headers and footers taken off. The two fake apps remain
        // and the app's own process is not among them.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Big comes first although it was added second, after the 20 MB Small.
        assertEquals("com.example.big", row(list, 0).label);
        // The 300 * 1024 given to run comes back as 300 * 1024 * 1024 = 314,572,800 bytes, so the
        // fake takes its size in kilobytes.
        assertEquals(300L * 1024 * 1024, row(list, 0).getMemorySize());
        // The header's count shows the same 2 rows.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_runningProcessCount)).getText().toString());
        // laid out at a phone's width, the row leaves room for the app's name
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_processname).getWidth() > 0);

        // getView builds the second row afresh with no convert view, so its check area can be
        // clicked outside the laid-out list.
        View smallRow = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        smallRow.findViewById(R.id.check_layout).performClick();
        assertFalse(row(list, 1).checked);

        boost.findViewById(R.id.speedupBoost).performClick();
        // 6000 ms of settle time lets the boost run through before the finish page it started is
        // followed.
        AppDriver.settle(6000);
        assertEquals(MyBoostFinishActivity.class, AppDriver.followStarted().getClass());
        // Only pid 4001 was still checked, so only it is killed. The unchecked 4002 is left
        // running.
        assertTrue(ShadowProcess.wasKilled(4001));
        assertFalse(ShadowProcess.wasKilled(4002));
    }
}
