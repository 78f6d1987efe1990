/*
 * Runs the junk clean flow end to end. Two fake running apps are registered and the junk screen is
 * opened from the main screen. The scan is left to time out, then the cleaning and finish screens
 * are followed in turn. The running apps appear in the memory boost group of the junk list, each
 * as a row whose path holds the app's label. Unchecking the small app's row before cleaning shows
 * that only checked rows are killed.
 */
package com.teltavo.my.clean.booster.jefe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.RunningApps;
import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class JunkCleanTest {

    @Test
    public void scanListsTheJunkAndCleanReachesTheFinishPage() {
        RunningApps.reset();
        RunningApps.run("com.example.big", "Big", 5001, 300 * 1024);
        RunningApps.run("com.example.small", "Small", 5002, 20 * 1024);
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.fl_junk_clean_upper).performClick();
        MyJunkCleanActivity junk = AppDriver.followStarted();
        // the scan rules cannot be read here, so the result comes from the 15-second timeout
        AppDriver.settle(17000);

        ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) junk.findViewById(R.id.list);
        ListView rows = list.getWrappedList();
        ListAdapter adapter = rows.getAdapter();
        // Two rows, one per fake app. The group title is read separately from the outer list's
        // sticky header adapter.
        assertEquals(2, adapter.getCount());
        // The bigger app comes first, and its label, not its package name, is in the item's path
        // field.
        assertEquals("Big", ((JunkItem) ((BaseJunk) adapter.getItem(0)).getJunkData()).path);
        // The 300 * 1024 given to run becomes 314,572,800 bytes, the same kilobyte scaling the
        // boost test sees.
        assertEquals(300L * 1024 * 1024, ((JunkItem) ((BaseJunk) adapter.getItem(0)).getJunkData()).size);
        TextView header = (TextView) ((StickyListHeadersAdapter) list.getAdapter()).getHeaderView(0, null, list).findViewById(R.id.tv_title);
        assertEquals(junk.getString(R.string.memory_boost), header.getText().toString());

        // Unchecks row 1, the 20 MB Small app, through a freshly built row view.
        adapter.getView(1, null, rows).findViewById(R.id.check_layout).performClick();
        assertFalse(((BaseJunk) adapter.getItem(1)).checked);

        // The clear button leads first to the cleaning screen within 4000 ms, then to the finish
        // page after another 8000 ms.
        junk.findViewById(R.id.junk_clear_bottom_button).performClick();
        AppDriver.settle(4000);
        assertEquals(MyCleaningActivity.class, AppDriver.followStarted().getClass());
        AppDriver.settle(8000);
        assertEquals(MyCleanFinishActivity.class, AppDriver.followStarted().getClass());
        // Pid 5001 stayed checked and is killed. 5002 was unchecked and is left running.
        assertTrue(ShadowProcess.wasKilled(5001));
        assertFalse(ShadowProcess.wasKilled(5002));
    }
}
