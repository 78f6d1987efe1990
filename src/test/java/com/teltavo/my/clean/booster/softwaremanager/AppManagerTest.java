/*
 * Drives the app manager end to end under Robolectric. It installs two user apps and one flagged
 * FLAG_SYSTEM, opens the manager from the main screen, and checks that the user and system tabs
 * list them apart. It then taps the uninstall control on the first row and checks that the started
 * intent's data ends with that row's package. Last, it checks that the back control destroys the
 * activity.
 */
package com.teltavo.my.clean.booster.softwaremanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.ListView;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.RunningApps;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Casts every adapter row to AppItem, so this throws ClassCastException if the adapter holds
     * any other item type.
     */
    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((AppItem) list.getAdapter().getItem(i)).getLabel());
        }
        return labels;
    }

    @Test
    public void listsUserAndSystemAppsAndStartsTheUninstall() {
        RunningApps.install("com.example.notes", "Notes", 0);
        RunningApps.install("com.example.maps", "Maps", 0);
        RunningApps.install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.fl_app_manager).performClick();
        MyAppManagerActivity manager = AppDriver.followStarted();
        // Runs pending work before the list is read; the assertions below assume the list is
        // filled by then.
        AppDriver.settle(1500);

        ListView list = (ListView) manager.findViewById(R.id.user_listview);
        List<String> userApps = labels(list);
        assertEquals(2, userApps.size());
        assertTrue(userApps.contains("Notes") && userApps.contains("Maps"));

        manager.findViewById(R.id.system_app).performClick();
        // The same user_listview object is read again after the tab click, so both tabs share one
        // list whose contents are replaced.
        assertEquals(java.util.Collections.singletonList("Clock"), labels(list));
        manager.findViewById(R.id.user_app).performClick();
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.riple_uninstall).performClick();
        Intent uninstall = AppDriver.nextStarted();
        String first = ((AppItem) list.getAdapter().getItem(0)).getPackageName();
        assertTrue(uninstall.getDataString().endsWith(first));

        manager.findViewById(R.id.user_back).performClick();
        AppDriver.settle(200);
        assertTrue(manager.isDestroyed());
    }
}
